/*
 * Drives LQRDropdownLayout as inflated from the home fragment layout: one layer of two entries is
 * set, a click on the title's parent opens a popup listing them, and a click on the second entry
 * closes it and shows that entry's name as the title. The listener records each callback as text,
 * so one comparison checks their order and arguments.
 */
package com.lqr.dropdownLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velvabex.pws.property.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LQRDropdownLayoutTest {

    @Test
    public void choosingTheSecondEstateShowsItAndCallsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_home_fragment);
        LQRDropdownLayout dropdown = activity.findViewById(R.id.dl);
        final List<String> calls = new ArrayList<>();
        dropdown.setOnDropdownSelectListener(new LQRDropdownLayout.OnDropdownSelectListener() {
            @Override
            public void onSelect(int layer, int index, String key, String name) {
                calls.add(layer + " " + index + " " + key + " " + name);
            }

            @Override
            public void onShow() {
                calls.add("show");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
        // A LinkedHashMap keeps insertion order, so the first key becomes the initial title and
        // the second is the popup's child at index 1.
        Map<String, String> estates = new LinkedHashMap<>();
        estates.put("东区", "东区");
        estates.put("西区", "西区");
        dropdown.setData(new TextView(activity), Collections.singletonList(estates));

        TextView title = dropdown.findViewById(R.id.title);
        assertEquals("东区", title.getText().toString());

        ((View) title.getParent()).performClick();
        // Runs the main-looper work queued by the click before the popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout list = popup.getContentView().findViewById(R.id.content);
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals("西区", title.getText().toString());
        // The dismiss is reported before the selection, which arrives as layer 0, index 1, and the
        // entry's key and name.
        assertEquals("[show, dismiss, 0 1 西区 西区]", calls.toString());
    }
}
