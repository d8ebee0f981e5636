/*
 * Opens a Weex page, puts a PickerPopup over it and checks the popup's overlay through show,
 * confirm and a tap on the overlay. animate advances the main looper by 500 ms so that show and
 * hide animations finish before visibility is checked. The three wheels are filled with data, two
 * are positioned with setWheelValue, and the confirm listener reads the first wheel when it is
 * clicked.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.velvabex.moxin.mxmp.Pages;
import cn.velvabex.moxin.mxmp.WXPageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PickerPopupTest {

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void showsOverThePageConfirmsAndDismisses() {
        ActivityController<WXPageActivity> controller = Pages.open("http://203.0.113.10:7766/js/view/index.js");
        WXPageActivity page = controller.get();
        PickerPopup popup = new PickerPopup(page);
        // Constructing the popup attaches its overlay to the page's rootLayout, and the overlay
        // stays hidden until show.
        assertSame(page.rootLayout, popup.overlayLayout.getParent());
        assertEquals(View.GONE, popup.overlayLayout.getVisibility());

        popup.setFirstWheelData(new ArrayList<>(Arrays.asList("1号楼", "2号楼", "3号楼")));
        popup.setSecondWheelData(new ArrayList<>(Arrays.asList("1单元", "2单元")));
        popup.setThirdWheelData(new ArrayList<>(Arrays.asList("101", "102")));
        // The first argument is a 1-based wheel number. Wheel 1 set to 2 moves firstWheel to item
        // 2, and wheel 2 set to 1 moves secondWheel to item 1.
        popup.setWheelValue(1, 2);
        popup.setWheelValue(2, 1);
        assertEquals(2, popup.firstWheel.getCurrentItem());
        assertEquals(1, popup.secondWheel.getCurrentItem());

        AtomicInteger confirmed = new AtomicInteger(-1);
        // The listener reads firstWheel at click time, so confirmed becomes 2 and not its starting
        // -1.
        popup.setConfirmListener(v -> confirmed.set(popup.firstWheel.getCurrentItem()));
        popup.show();
        animate();
        assertSame(popup.overlayLayout, popup.getParent());
        assertEquals(View.VISIBLE, popup.overlayLayout.getVisibility());
        assertEquals(View.VISIBLE, popup.getVisibility());

        // The listener runs during the click itself. Hiding waits for the animation that follows.
        popup.confirmButton.performClick();
        assertEquals(2, confirmed.get());
        animate();
        assertEquals(View.GONE, popup.overlayLayout.getVisibility());

        popup.show();
        animate();
        assertEquals(View.VISIBLE, popup.overlayLayout.getVisibility());
        // Tapping the overlay dismisses both the popup and its overlay, as confirm does.
        popup.overlayLayout.performClick();
        animate();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.GONE, popup.overlayLayout.getVisibility());
        controller.destroy();
    }
}
