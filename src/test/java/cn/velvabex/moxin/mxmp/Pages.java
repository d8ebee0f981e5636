/*
 * Opens a page the way the app does. openPage is called from a throwaway Activity, the Intent it
 * started is taken, and a WXPageActivity is built and fully set up from that Intent. instance()
 * then reaches the page's WXSDKInstance, so tests can call modules as a script would.
 */
package cn.velvabex.moxin.mxmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.velvabex.pws.property.util.PageNavigator;

import com.taobao.weex.WXSDKInstance;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a page as PageNavigator.openPage does, and gives the Weex instance its script calls modules through. */
public final class Pages {

    private Pages() {
    }

    public static ActivityController<WXPageActivity> open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPage(url, caller, caller);
        // getNextStartedActivity takes the Intent that openPage started, so the page gets the
        // exact extras and data the navigator set.
        return Robolectric.buildActivity(WXPageActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    public static WXSDKInstance instance(WXPageActivity activity) {
        return activity.page.sdkInstance;
    }
}
