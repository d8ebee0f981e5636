/*
 * Checks that a WheelView over four items selects by index, ignores an index outside the list, and
 * moves by whole items when dragged, stopping at the ends unless it is cyclic. The view is
 * measured at 300 pixels wide with free height and then laid out, so that a fifth of its measured
 * height can serve as the drag distance for one item.
 */
package cn.velvabex.moxin.mxmp.extend.view.pickerview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Sends down, move and up events at the same x. The move and up are offset by dy from y 200,
     * so a negative dy drags the wheel upward.
     */
    private static void drag(WheelView wheel, float dy) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    @Test
    public void selectsByIndexAndByDragging() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("一", "二", "三", "四")));
        wheel.setCyclic(false);
        wheel.setTextSize(20);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // One item's height is taken as a fifth of the measured height, and every drag below is a
        // multiple of it.
        float item = wheel.getMeasuredHeight() / 5f;

        wheel.setCurrentItem(2);
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCurrentItem(7);
        assertEquals("out of range is ignored", 2, wheel.getCurrentItem());

        drag(wheel, -item);
        assertEquals("dragging up brings the next item", 3, wheel.getCurrentItem());
        // Item 3 is the last, so dragging two more items upward leaves the selection at 3.
        drag(wheel, -2 * item);
        assertEquals("stops at the last item", 3, wheel.getCurrentItem());
        // Dragging down by two items goes from 3 to 1.
        drag(wheel, item * 2);
        assertEquals(1, wheel.getCurrentItem());

        wheel.setCyclic(true);
        // From 1 with cyclic on, two items down wraps past 0 to the last item: 1, 0, 3.
        drag(wheel, item * 2);
        assertEquals("cyclic goes round", 3, wheel.getCurrentItem());
    }
}
