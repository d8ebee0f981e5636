/*
 * Opens pages through PageNavigator and the Intent it starts, then checks how they behave. A known
 * URL renders a WXFrameLayout into rootLayout whose first text contains the page title. A
 * "refresh" AppEvent renders a new frame in its place, and a CloseEvent finishes the activity. A
 * URL the server does not have shows a 404 in the error view.
 */
package cn.velvabex.moxin.mxmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.event.AppEvent;
import cn.velvabex.moxin.mxmp.event.CloseEvent;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.PageNavigator;

import com.taobao.weex.ui.view.WXFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A page opened as PageNavigator opens it, rendered from the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

    /**
     * Builds a caller activity, lets openPage start the page from it, and builds WXPageActivity
     * from the Intent that was started.
     */
    private ActivityController<WXPageActivity> open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPage(url, caller, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup();
    }

    @Test
    public void rendersItsUrlIntoRootLayoutAgainOnRefreshAndClosesOnCloseEvent() {
        ActivityController<WXPageActivity> controller = open("http://203.0.113.10:7766/js/view/repair/index.js");
        WXPageActivity page = controller.get();
        // Rendering is asynchronous, so the test waits until a frame appears at index 0.
        Wait.until(() -> page.rootLayout.getChildAt(0) instanceof WXFrameLayout);
        View first = page.rootLayout.getChildAt(0);
        assertTrue(((TextView) ((WXFrameLayout) first).getChildAt(0)).getText().toString().contains("报事报修"));

        EventBus.getDefault().post(new AppEvent("refresh"));
        // Waits until a new view has replaced the first one at index 0, which shows the page
        // rendered again rather than keeping the old frame.
        Wait.until(() -> page.rootLayout.getChildAt(0) != first);
        assertTrue(page.rootLayout.getChildAt(0) instanceof WXFrameLayout);
        // After the refresh, rootLayout holds the new frame at index 0 plus one other child.
        assertEquals(2, page.rootLayout.getChildCount());

        EventBus.getDefault().post(new CloseEvent(0));
        // Checked right after posting with no wait, so the CloseEvent is handled while post runs.
        assertTrue(page.isFinishing());
        controller.destroy();
    }

    @Test
    public void unknownUrlShowsTheError() {
        ActivityController<WXPageActivity> controller = open("http://203.0.113.10:7766/js/view/nope.js");
        TextView error = controller.get().findViewById(AppResourceIds.Ids.wxpage_error);
        // The load fails asynchronously, so the test waits for the error view to become visible
        // before reading its text.
        Wait.until(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString().contains("404"));
        controller.destroy();
    }
}
