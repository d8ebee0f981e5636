package cn.velvabex.moxin.mxmp.extend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HostViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void drawerLayoutViewInflatesItsLayoutAndFillsItsPanels() {
        DrawerLayoutView view = new DrawerLayoutView(activity);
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
    public void loadingDialogShowsItsTextAndDismisses() {
        LoadingDialog loading = new LoadingDialog(activity);
        FreeDialog dialog = new FreeDialog(activity, loading);
        loading.dialog = dialog;
        loading.messageText.setText("加载中");
        dialog.show();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        TextView shown = (TextView) dialog.findViewById(loading.messageText.getId());
        assertEquals("加载中", shown.getText().toString());
        assertTrue(shown.isShown());

        loading.dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
