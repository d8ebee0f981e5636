/*
 * Checks where PageNavigator.openPage sends the caller: the target "index" starts IndexActivity,
 * and any other target starts WXPageActivity with the target as the intent's data, a fixed action
 * and category, and preload set to false.
 */
package cn.velvabex.pws.property.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.velvabex.moxin.mxmp.IndexActivity;
import cn.velvabex.moxin.mxmp.WXPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {

    @Test
    public void indexOpensIndexActivityAnyOtherTargetAPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PageNavigator.openPage("index", caller, caller);
        // getNextStartedActivity takes the intent off the recorded queue, so the next check sees
        // only the second start.
        assertEquals(IndexActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        PageNavigator.openPage("http://203.0.113.10:7766/js/view/notice/index.js", caller, caller);
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("cn.velvabex.android.intent.action.MXMP", page.getAction());
        assertTrue(page.hasCategory("cn.velvabex.android.intent.category.MXMP"));
        assertEquals("http://203.0.113.10:7766/js/view/notice/index.js", page.getDataString());
        // The default of true makes this pass only if the extra is present and false.
        assertFalse(page.getBooleanExtra("preload", true));
    }
}
