/*
 * Shows one page by rendering its URL with a Weex instance whose view goes into rootLayout. In
 * onCreate the URL from getPageUrl (which subclasses may override) is stored in page before render
 * runs. Weex then calls onViewCreated, followed by onRenderSuccess or onException. An AppEvent
 * "refresh" repeats render, and a CloseEvent finishes the activity. Activity results and
 * permission answers are passed on to the current instance, which exists from the first render in
 * onCreate onward.
 */
package cn.velvabex.moxin.mxmp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.event.AppEvent;
import cn.velvabex.moxin.mxmp.event.CloseEvent;
import cn.velvabex.moxin.mxmp.support.AppletPage;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one page: the URL in the intent's data, rendered by a Weex instance into rootLayout.
 * "refresh" renders it again, a CloseEvent closes it, and the activity's callbacks reach the
 * page's modules through the instance.
 */
public class WXPageActivity extends AppCompatActivity implements IWXRenderListener {
    public RelativeLayout rootLayout;
    private TextView errorText;
    protected AppletPage page = new AppletPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.Layouts.activity_wxpage);
        rootLayout = (RelativeLayout) findViewById(AppResourceIds.Ids.wxpage_root);
        errorText = (TextView) findViewById(AppResourceIds.Ids.wxpage_error);
        // render uses page.url both as the bundle URL and, through page.name, as the instance's
        // page name, so both must be set before render runs.
        page.url = getPageUrl();
        page.name = page.url;
        // EventBus holds the activity until onDestroy unregisters it. Without that the bus would
        // keep a finished activity as a subscriber.
        EventBus.getDefault().register(this);
        render();
    }

    /** The URL of the page to show. */
    protected String getPageUrl() {
        Uri data = getIntent().getData();
        return data == null ? null : data.toString();
    }

    /** Renders the page with a new instance; the old one, if any, is destroyed. */
    void render() {
        // On refresh the previous instance is destroyed before a new one replaces it in
        // page.sdkInstance.
        if (page.sdkInstance != null) {
            page.sdkInstance.onActivityDestroy();
        }
        // loaded stays false until onRenderSuccess of the new instance sets it.
        page.loaded = false;
        page.sdkInstance = new WXSDKInstance(this);
        page.sdkInstance.registerRenderListener(this);
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", page.url);
        page.sdkInstance.renderByUrl(page.name, page.url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Each render produces a new view, so the previous one is removed and rootLayout holds
        // only one page view.
        if (page.view != null) {
            rootLayout.removeView(page.view);
        }
        page.view = view;
        // Index 0 draws the page below the views rootLayout already holds from the layout.
        rootLayout.addView(view, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        page.loaded = true;
        // A successful render, including one after refresh, hides an error shown earlier.
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // The message stays on screen until a later render succeeds.
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent event) {
        // Any other event name, such as "reconnect", is ignored here.
        if ("refresh".equals(event.name)) {
            render();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        // Every registered page gets the event, and the code it carries is not read.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // sdkInstance is never null here, because render runs in onCreate.
        page.sdkInstance.onActivityDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the page's modules that started another activity, or asked
        // for a permission below, get the answer.
        page.sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        page.sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
