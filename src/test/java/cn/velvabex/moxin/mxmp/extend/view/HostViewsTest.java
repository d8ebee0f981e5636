/*
 * Builds several custom views directly against a plain Robolectric activity and checks their
 * layout, drawing, touch and lifecycle behaviour. Two helpers are shared by the view tests: layout
 * measures a view exactly and places it at the origin, and drag sends a down, move and up at x
 * 150. The tests cover DrawerLayoutView panels, ArcView pixels under native graphics, BitmapUtils
 * downsampling, a DatePickerView timer tied to its window, BounceScrollView starting each drag
 * afresh, a FragmentBase with keepView set, and LoadingDialog inside a FreeDialog.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.AppResourceIds;
import cn.velvabex.moxin.mxmp.commons.util.BitmapUtils;
import cn.velvabex.pws.property.testing.Wait;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HostViewsTest {

    /**
     * JUnit creates a new test object for each method, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void drawerLayoutViewInflatesItsLayoutAndFillsItsPanels() {
        DrawerLayoutView view = new DrawerLayoutView(activity);
        // Right after construction, both panels are already direct children of drawerLayout.
        assertSame(view.drawerLayout, view.leftPanel.getParent());
        assertSame(view.drawerLayout, view.rightPanel.getParent());

        LinearLayout content = new LinearLayout(activity);
        view.addToLeftPanel(content);
        view.addToRightPanel(new LinearLayout(activity));
        assertSame(content, view.leftPanel.getChildAt(0));
        assertEquals(1, view.rightPanel.getChildCount());

        view.setRightPanelWidth(321);
        assertEquals(321, view.rightPanel.getLayoutParams().width);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arcFillsTheWidthItIsLaidOutAt() {
        FrameLayout parent = new FrameLayout(activity);
        ArcView arc = new ArcView(activity);
        parent.addView(arc, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        arc.setColor("#FF0000");
        // A sweep of 360 from 0 draws a full circle. After the arc is laid out at 100 by 100, its
        // centre pixel at (50, 50) must be red.
        arc.setStartAngle(0);
        arc.setSweepAngle(360);
        layout(parent, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        arc.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(50, 50));
    }

    @Test
    public void aPhotoDecodesAboutTwoHundredWide() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.png");
        // The image is written at 800 by 600 and decodes 200 wide, a quarter of the original
        // width.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        assertEquals(200, BitmapUtils.decodeBitmap(photo.getPath()).getWidth());
    }

    @Test
    public void datePickerDrawsEmptyAndItsTimerLivesWhileItIsInAWindow() {
        // Timer threads are recorded before the picker exists, so a later check can tell whether
        // the picker's own timer has ended.
        Set<Thread> timers = Wait.timerThreads();
        DatePickerView picker = new DatePickerView(activity, null);
        FrameLayout root = activity.findViewById(android.R.id.content);
        root.addView(picker, new FrameLayout.LayoutParams(300, 400));
        layout(picker, 300, 400);
        picker.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));

        List<String> selected = new ArrayList<>();
        picker.setOnSelectListener(selected::add);
        picker.setItems(new ArrayList<>(Arrays.asList("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月")));
        // Dragging from y 200 to y 150 moves the items. The selection is reported later, so the
        // test waits for it.
        drag(picker, 200, 150);
        Wait.until(() -> selected.size() == 1);
        root.removeView(picker);
        // After the picker leaves the window, every live timer thread must be one from the first
        // snapshot, which means the picker's timer has stopped.
        Wait.until(() -> timers.containsAll(Wait.timerThreads()));
        // Adding the picker back must bring selection back: a second drag gives a second selected
        // value.
        root.addView(picker, new FrameLayout.LayoutParams(300, 400));
        drag(picker, 200, 150);
        Wait.until(() -> selected.size() == 2);
        root.removeView(picker);
    }

    @Test
    public void bounceScrollViewStartsEachDragAfresh() {
        BounceScrollView scroll = new BounceScrollView(activity);
        View content = new View(activity);
        scroll.addView(content, new FrameLayout.LayoutParams(MATCH_PARENT, 2000));
        // Called by hand because the view is built in code and not inflated.
        scroll.onFinishInflate();
        layout(scroll, 500, 800);
        scroll.scrollTo(0, 300);
        // The first drag starts from a scroll offset of 300.
        drag(scroll, 500, 480);
        scroll.scrollTo(0, 0);
        // The second drag starts at scroll 0 and moves down 30 px. Content top staying at 0 shows
        // that nothing from the earlier drag shifted the content.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 130, 0));
        assertEquals(0, content.getTop());
    }

    /** A FragmentBase that keeps its view. */
    public static class KeptPage extends FragmentBase {
        public KeptPage() {
            // keepView is set in the constructor so it is already in place before the fragment
            // creates its view.
            keepView = true;
        }

        @Override
        public int getLayoutId() {
            return AppResourceIds.Layouts.drawerLayoutView;
        }
    }

    @Test
    public void aKeptFragmentViewLeavesTheOtherViewsOfItsContainer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        View sibling = new View(host);
        container.addView(sibling);
        host.setContentView(container);
        KeptPage page = new KeptPage();
        // The sibling is already in the container. Removing the kept fragment must detach only the
        // fragment's root view and leave the sibling in place.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), page).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertSame(container, sibling.getParent());
        assertNull(page.rootView.getParent());
    }

    private static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** A vertical drag from one y to another, released there. */
    private static void drag(View view, float fromY, float toY) {
        // Event times are 0, 10 and 20 ms, and x stays at 150, so only y changes.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, toY, 0));
    }

    @Test
    public void loadingDialogShowsItsTextAndDismisses() {
        LoadingDialog loading = new LoadingDialog(activity);
        FreeDialog dialog = new FreeDialog(activity, loading);
        // The dialog field is set by hand, so that dismissing through loading.dialog acts on this
        // FreeDialog.
        loading.dialog = dialog;
        loading.messageText.setText("加载中");
        dialog.show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // Looking the text view up through the dialog by id shows that the LoadingDialog's views
        // are the dialog's content.
        TextView shown = (TextView) dialog.findViewById(loading.messageText.getId());
        assertEquals("加载中", shown.getText().toString());
        assertTrue(shown.isShown());

        loading.dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
