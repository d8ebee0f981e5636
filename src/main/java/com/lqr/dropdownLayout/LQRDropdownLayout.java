/*
 * Builds a horizontal bar of dropdown buttons from styleable attributes and per-layer key/value
 * data, and shows one layer's entry list at a time in a full-size focusable popup anchored below
 * the bar. The constructor reads the present attributes into fields and adds the empty bar.
 * setData rebuilds the buttons, list views and entry lists in step, so index i in buttons,
 * listViews and dataLists always refers to the same layer. open builds the popup around a mask on
 * first use and swaps in the chosen layer's list, and choose marks the entry, retitles the button
 * and dismisses. openLayer ties the popup's state to the button drawn as opened, and the popup's
 * dismiss listener resets it.
 */
package com.lqr.dropdownLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lqr.dropdownLayout.ref.LQRDropdownButton;
import com.lqr.dropdownLayout.ref.LQRDropdownListItemView;
import com.lqr.dropdownLayout.ref.LQRDropdownListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dropdown bar whose look is read from the LQRDropdownLayout styleable attributes. Fields set
 * to -1 mean the matching attribute was not given, and they stay -1 until it is. The button, list
 * view and data lists start empty and are filled by setData: one button per data layer, showing the
 * chosen entry (the first at start). Tapping a button opens that layer's list over a mask below
 * the bar; tapping an entry closes it, shows the entry on the button and calls
 * {@link OnDropdownSelectListener#onSelect}; tapping the mask closes it.
 */
public class LQRDropdownLayout extends FrameLayout {
    /**
     * Kept so that setData and open can create buttons, list views, items and popup views after
     * construction.
     */
    private Context context;

    /**
     * Read only by the mask's click listener. When false, tapping the mask leaves the list open,
     * while back still closes it because the popup is focusable.
     */
    private boolean clickToDismiss = true;//布尔值，点击非view区域是否dismiss
    private boolean expandable = false;//布尔值，是否可展开
    //显示模式
    private int mode = 1;

    private String leftText = null; //左文本
    private String rightText = null; //颜色提示框文本

    //左文本颜色
    private int leftTextColor = Color.WHITE;
    private int currentIndex = 0;
    /**
     * Pixel sizes in these initialisers are converted from dp once, with the display metrics at
     * construction; for example, 48 dp at density 2.0 gives 96 px.
     */
    private int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());//弹出框列表项高度
    private int itemBackgroundColor = Color.LTGRAY;//弹出框列表项背景
    /**
     * The int cast truncates, so 0.5 dp at density 1.0 becomes 0.5 px and then 0 px, while at
     * density 3.0 it becomes 1 px.
     */
    private int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());//弹出框列表项分隔线高度
    /**
     * Stored in pixels and applied to items with COMPLEX_UNIT_PX, so it is not scaled a second
     * time; 18 dp at density 3.0 gives 54 px.
     */
    private int itemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());//弹出框列表项文字大小
    //左文本大小，单位sp
    private int leftTextSize = -1;
    //颜色提示框文本颜色（默认选项状态）
    private int rightTextColor = -1;
    //颜色提示框文本颜色（选中状态）
    private int rightTextSelectedColor = -1;
    //显示在颜色提示框中的箭头（默认选项状态）
    private int arrowDrawableId = -1;
    //显示在颜色提示框中的箭头（选中状态）
    private int arrowSelectedDrawableId = -1;
    //弹出框列表左边距
    private int listPaddingLeft = -1;
    //弹出框列表右边距
    private int listPaddingRight = -1;

    //弹出框左右列表分隔线颜色
    private int listDividerColor = -1;

    //弹出框边框颜色
    private int dropdownBorderColor = Color.LTGRAY;
    //弹出框边框宽度
    private int dropdownBorderWidth = -1;
    //弹出框左右列表分隔线宽度
    private int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());

    //蒙版颜色
    private int maskColor = Color.parseColor("#80000000");

    //弹出框列表的最大高度
    private int listMaxHeight = -1;

    //弹出框左右列表顶部边距
    private int listMarginTop = -1;
    //弹出框左右列表左边距
    private int listMarginLeft = -1;
    //弹出框左右列表右边距
    private int listMarginRight = -1;
    //弹出框左右列表项文字大小
    private int listTextSize = -1;
    //弹出框左右列表、颜色提示框列表项文字颜色(默认选项状态)
    private int itemTextColor = -1;
    //弹出框左右列表、颜色提示框列表项文字颜色（选中状态）
    private int itemTextSelectedColor = -1;
    private int itemTextBackgroundColor = -1;
    //颜色提示框左、右文本颜色
    private int buttonTextColor = -1;

    //颜色提示框背景
    private int buttonBackgroundId = -1;
    //颜色提示框箭头
    private int buttonArrowId = -1;

    private int gravity = -1;//颜色提示框显示文本及箭头的对齐方式
    private int paddingTop = -1;
    private int paddingBottom = -1;
    private int paddingLeft = -1;

    //颜色提示框边框颜色
    private int buttonBorderColor = -1;

    //list button
    private List<LQRDropdownButton> buttons = new ArrayList<LQRDropdownButton>();
    //list listview
    private List<LQRDropdownListView> listViews = new ArrayList<LQRDropdownListView>();
    //list data layers: the entries (Map.Entry key -> name) of each layer
    private List<List<Object>> dataLists = new ArrayList<List<Object>>();

    //row holding the left text and the buttons
    private LinearLayout bar;
    //mask and open list, shown below the bar
    private FrameLayout popupContent;
    /**
     * Null until the first open, then reused for every layer; setData checks for null before
     * dismissing.
     */
    private PopupWindow popup;
    //layer whose list is open, -1 when closed
    private int openLayer = -1;
    /**
     * May be null; every call site checks it before calling back.
     */
    private OnDropdownSelectListener onDropdownSelectListener;

    /**
     * Callbacks of the dropdown.
     */
    public interface OnDropdownSelectListener {
        /**
         * An entry was chosen.
         *
         * @param layer index of the data layer (the button)
         * @param index index of the entry in that layer
         * @param key   the entry's key in the layer's map
         * @param name  the entry's value, the name shown on the button
         */
        void onSelect(int layer, int index, String key, String name);

        /** A list was opened. */
        void onShow();

        /** The open list was closed (after a choice, a tap on the mask or back). */
        void onDismiss();
    }

    public LQRDropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        // Only attributes actually present in the layout are visited below, through getIndexCount
        // and getIndex, so fields for absent attributes keep their initial values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.LQRDropdownLayout);

        final int N = typedArray.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);

            // Each index matches at most one branch of this chain, and indices matching no branch
            // are ignored.
            if (attr == R2.styleable.LQRDropdownLayout_expandable) {
                expandable = typedArray.getBoolean(attr, false);
            } else if (attr == R2.styleable.LQRDropdownLayout_mode) {
                mode = typedArray.getInt(attr, 1);
            } else if (attr == R2.styleable.LQRDropdownLayout_leftText) {
                leftText = typedArray.getString(attr);
            } else if (attr == R2.styleable.LQRDropdownLayout_rightText) {
                rightText = typedArray.getString(attr);
            } else if (attr == R2.styleable.LQRDropdownLayout_leftTextColor) {
                leftTextColor = typedArray.getColor(attr, Color.WHITE);
            } else if (attr == R2.styleable.LQRDropdownLayout_itemHeight) {
                // getDimension returns a value already converted to pixels for the unit written in
                // XML; the int cast drops the fraction.
                itemHeight = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_itemBackgroundColor) {
                itemBackgroundColor = typedArray.getColor(attr, Color.LTGRAY);
            } else if (attr == R2.styleable.LQRDropdownLayout_dividerHeight) {
                dividerHeight =  (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextSize) {
                itemTextSize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_leftTextSize) {
                // The value stored is in pixels, as getDimension returns, not in sp.
                leftTextSize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_rightTextColor) {
                rightTextColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_rightTextSelectedColor) {
                rightTextSelectedColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_arrowSelectedDrawable) {
                arrowSelectedDrawableId = typedArray.getResourceId(attr, -1);
            } else if (attr == R2.styleable.LQRDropdownLayout_arrowDrawable) {
                arrowDrawableId = typedArray.getResourceId(attr, -1);
            } else if (attr == R2.styleable.LQRDropdownLayout_listDividerColor) {
                listDividerColor = typedArray.getColor(attr, Color.LTGRAY);
            } else if (attr == R2.styleable.LQRDropdownLayout_listPaddingLeft) {
                listPaddingLeft = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_listPaddingRight) {
                listPaddingRight = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_dropdownBorderColor) {
                dropdownBorderColor = typedArray.getColor(attr, Color.LTGRAY);
            } else if (attr == R2.styleable.LQRDropdownLayout_dropdownBorderWidth) {
                dropdownBorderWidth = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_dividerWidth) {
                dividerWidth = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_maskColor) {
                maskColor = typedArray.getColor(attr, Color.GRAY);
            } else if (attr == R2.styleable.LQRDropdownLayout_listMaxHeight) {
                listMaxHeight = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_listMarginTop) {
                listMarginTop = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_listMarginLeft) {
                listMarginLeft = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_listMarginRight) {
                listMarginRight = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_listTextSize) {
                listTextSize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextColor) {
                itemTextColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextSelectedColor) {
                itemTextSelectedColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextBackgroundColor) {
                itemTextBackgroundColor = typedArray.getColor(attr, Color.WHITE);
            } else if (attr == R2.styleable.LQRDropdownLayout_buttonTextColor) {
                buttonTextColor = typedArray.getColor(attr, Color.GRAY);
            } else if (attr == R2.styleable.LQRDropdownLayout_buttonBackground) {
                buttonBackgroundId = typedArray.getResourceId(attr, -1);
            } else if (attr == R2.styleable.LQRDropdownLayout_buttonArrow) {
                buttonArrowId = typedArray.getResourceId(attr, -1);
            } else if (attr == R2.styleable.LQRDropdownLayout_gravity) {
                gravity = typedArray.getInt(attr, -1);
            } else if (attr == R2.styleable.LQRDropdownLayout_paddingTop) {
                paddingTop = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_paddingBottom) {
                paddingBottom = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_paddingLeft) {
                paddingLeft = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_buttonBorderColor) {
                buttonBorderColor = typedArray.getColor(attr, Color.GRAY);
            }

        }
        // Returns the TypedArray to the framework, so it must not be read after this call.
        typedArray.recycle();

        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The bar fills this layout; setData places the label and the buttons inside it.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param mode display mode; 1 (the only one drawn): a row of buttons, one per data layer, each
     *             opening a single list
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnDropdownSelectListener(OnDropdownSelectListener listener) {
        // The field is read when each callback fires, so a listener replaced or cleared while a
        // list is open takes effect at once.
        this.onDropdownSelectListener = listener;
    }

    /**
     * Replaces the data. Each map is one data layer (one button); its values are the names shown,
     * in the map's order.
     *
     * @param leftView label put left of the buttons
     */
    public void setData(TextView leftView, List<Map<String, String>> data) {
        // Dismissing before the lists are cleared lets the dismiss listener reset the open button
        // and openLayer while the old buttons are still present. dismiss does nothing when the
        // popup is not showing.
        if (popup != null) {
            popup.dismiss();
        }
        // This also detaches the previous label, so the same TextView can be passed again; a
        // leftView that already has some other parent would make addView throw.
        bar.removeAllViews();
        buttons.clear();
        listViews.clear();
        dataLists.clear();

        if (leftView != null) {
            bar.addView(leftView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        // An empty data list leaves the bar holding only the label.
        for (int i = 0; i < data.size(); i++) {
            // These are final copies, so each click listener captures its own layer and index.
            final int layer = i;
            // Entries keep the map's iteration order, and position j here is the index later given
            // to onSelect, so the map's ordering decides both the display order and the reported
            // indices.
            List<Object> entries = new ArrayList<Object>(data.get(i).entrySet());
            dataLists.add(entries);

            LQRDropdownButton button = new LQRDropdownButton(context, null);
            // An empty map gives a blank title and a list with no items; otherwise the first entry
            // is shown as chosen, matching the checked item below.
            button.setTitle(entries.isEmpty() ? "" : entryName(entries.get(0)));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openLayer equals layer only after open has run, so popup is non-null here.
                    // Tapping the open layer's button closes it, and tapping any other button
                    // switches to that layer.
                    if (openLayer == layer) {
                        popup.dismiss();
                    } else {
                        open(layer);
                    }
                }
            });
            buttons.add(button);
            // Zero width with weight 1 splits the space left after the label equally; three
            // buttons sharing 300 px get 100 px each.
            bar.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

            // Each layer's list view is built once here and reused on every open, so its checked
            // state persists between openings until the next setData.
            LQRDropdownListView listView = new LQRDropdownListView(context, null);
            listView.setBackgroundColor(Color.WHITE);
            for (int j = 0; j < entries.size(); j++) {
                final int index = j;
                LQRDropdownListItemView item = new LQRDropdownListItemView(context, null);
                item.setText(entryName(entries.get(j)));
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                item.setChecked(j == 0);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(layer, index);
                    }
                });
                listView.addItem(item);
            }
            listViews.add(listView);
        }
    }

    /**
     * Entries are stored as Object and cast back here. The + "" turns a null value into the text
     * "null".
     */
    private static String entryName(Object entry) {
        return ((Map.Entry<?, ?>) entry).getValue() + "";
    }

    private void open(int layer) {
        // The mask and popup are built once and reused, so maskColor is read only on the first
        // open.
        if (popup == null) {
            popupContent = new FrameLayout(context);
            View mask = new View(context);
            mask.setBackgroundColor(maskColor);
            mask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickToDismiss) {
                        popup.dismiss();
                    }
                }
            });
            // The mask is child 0 and fills the popup. The layer's list is added later as child 1
            // at the top, so the mask covers the area below the list.
            popupContent.addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            popup = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A focusable popup takes key events, so back dismisses it and runs the dismiss
            // listener.
            popup.setFocusable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The listener runs on every dismissal, and openLayer may already be -1.
                    if (openLayer != -1) {
                        buttons.get(openLayer).setOpened(false);
                    }
                    openLayer = -1;
                    if (onDropdownSelectListener != null) {
                        onDropdownSelectListener.onDismiss();
                    }
                }
            });
        }
        // Switching from an open layer first dismisses it, which resets the previous button and
        // fires onDismiss, followed by onShow below.
        if (popup.isShowing()) {
            popup.dismiss();
        }
        // Removes the list of the previously opened layer, which may still be attached even after
        // setData. A view can have only one parent, so re-adding a list that is still attached
        // would throw.
        if (popupContent.getChildCount() > 1) {
            popupContent.removeViewAt(1);
        }
        popupContent.addView(listViews.get(layer), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // openLayer is set before the popup is shown, so a tap on the same button while it is open
        // takes the dismiss branch.
        openLayer = layer;
        buttons.get(layer).setOpened(true);
        // Anchors the popup's top edge at the bottom edge of this layout.
        popup.showAsDropDown(this);
        if (onDropdownSelectListener != null) {
            onDropdownSelectListener.onShow();
        }
    }

    /**
     * Assumes child i of contentLayout is item i, because setData appends the items through
     * addItem in entry order. Every child is re-marked, so only the chosen index stays checked.
     */
    private void choose(int layer, int index) {
        List<Object> entries = dataLists.get(layer);
        LinearLayout content = listViews.get(layer).contentLayout;
        for (int i = 0; i < content.getChildCount(); i++) {
            ((LQRDropdownListItemView) content.getChildAt(i)).setChecked(i == index);
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entries.get(index);
        buttons.get(layer).setTitle(entryName(entry));
        // Dismissing first means onDismiss fires before onSelect, and the listener sees the list
        // already closed.
        popup.dismiss();
        if (onDropdownSelectListener != null) {
            // The key is turned into text with + "", so a null key arrives as "null".
            onDropdownSelectListener.onSelect(layer, index, entry.getKey() + "", entryName(entry));
        }
    }
}
