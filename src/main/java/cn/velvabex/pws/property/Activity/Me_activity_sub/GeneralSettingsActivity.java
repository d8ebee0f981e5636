/*
 * Settings screen that lays its content under a transparent status bar, tints that bar, and wires
 * four touch targets: back closes the screen, two rows open remote pages through PageNavigator,
 * and the button clears WebView data. Clearing deletes two app databases, then raises the cleared
 * flag on the CacheManager singleton so other code can react, and finally shows a toast.
 */
package cn.velvabex.pws.property.Activity.Me_activity_sub;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.velvabex.moxin.mxmp.theme.StatusBarUtil;
import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.util.CacheManager;
import cn.velvabex.pws.property.util.PageNavigator;
import cn.velvabex.pws.property.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsActivity extends AppCompatActivity {

    /** 返回 */
    private LinearLayout backLayout;
    /** 清除缓存 */
    private Button clearCacheButton;

    private LinearLayout aboutLayout;
    private LinearLayout userAgreementLayout;

    private List<ClearCacheCallback> callbacks = new ArrayList<ClearCacheCallback>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 21 and up the bar is made transparent with content drawn beneath it; on 19 and 20
        // the older translucent flag is used instead; below 19 the window is left alone.
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= 21) {
            //21表示5.0
            Window window = getWindow();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN表示全屏显示
            //SYSTEM_UI_FLAG_LAYOUT_STABLE 保持稳定状态（状态栏不会因为activity全屏发生改变）
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be set before any findViewById call below, or every lookup returns null
        // and the listener setup throws.
        setContentView(R.layout.activity_general_settings);
        //设置颜色
        StatusBarUtil.setColor(GeneralSettingsActivity.this, this.getResources().getColor(R.color.color_bule_title), 0);
        // Ids are looked up once here; the anonymous listeners below only reach the views through
        // the activity.
        userAgreementLayout=(LinearLayout)findViewById(R.id.useragree);
        backLayout = (LinearLayout) this.findViewById(R.id.home_promotion_layout_back);

        clearCacheButton = (Button) this.findViewById(R.id.clearWebViewCache);
        aboutLayout = (LinearLayout) this.findViewById(R.id.about);

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed twice because openPage takes it in two separate
                // parameters.
                PageNavigator.openPage("http://203.0.113.10:7766/js/view/my/agreement.js",GeneralSettingsActivity.this,GeneralSettingsActivity.this);
            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PageNavigator.openPage("http://203.0.113.10:7766/js/view/my/about.js",GeneralSettingsActivity.this,GeneralSettingsActivity.this);

            }
        });

        clearCacheButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clearCache();

            }
        });

    }


    /**
     * The flag and the toast run even if a deletion throws, because the try block catches and only
     * logs; deleteDatabase reports a missing file through its boolean result, which is ignored.
     */
    public void clearCache() {
            try {
                deleteDatabase("webview.db");
                deleteDatabase("webviewCache.db");

            } catch (Exception e) {
                e.printStackTrace();
            }
        CacheManager.getInstance().setCacheCleared(true);
        ToastUtil.show(GeneralSettingsActivity.this, "清除成功");
    }

    /**
     * One-method contract for reporting whether a cache clear succeeded.
     */
    public interface ClearCacheCallback{
        void onResult(boolean isSuccess);
    }
}
