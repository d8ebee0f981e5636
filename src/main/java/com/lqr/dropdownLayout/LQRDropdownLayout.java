package com.lqr.dropdownLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.lqr.dropdownLayout.ref.LQRDropdownButton;
import com.lqr.dropdownLayout.ref.LQRDropdownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame container whose look is read from the LQRDropdownLayout styleable attributes. Fields set
 * to -1 mean the matching attribute was not given, and they stay -1 until it is. The button, list
 * view and data lists start empty and are not filled here.
 */
public class LQRDropdownLayout extends FrameLayout {
    private Context context;

    private boolean clickToDismiss = true;//布尔值，点击非view区域是否dismiss
    private boolean expandable = false;//布尔值，是否可展开
    public class Placeholder {
        //占位符
    }
    public Placeholder placeholder = new Placeholder();
    //显示模式
    private int mode = 1;

    private String leftText = null; //左文本
    private String rightText = null; //颜色提示框文本

    //左文本颜色
    private int leftTextColor = Color.WHITE;
    /**
     * Starts at 0, the first entry.
     */
    private int currentIndex = 0;
    /**
     * Converted from 48dp to pixels once, at construction. For example, a density of 2.0 gives 96
     * px.
     */
    private int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());//弹出框列表项高度
    private int itemBackgroundColor = Color.LTGRAY;//弹出框列表项背景
    /**
     * The int cast truncates. 0.5dp gives 0 px at density 1.0 and 1 px at density 3.0, so the
     * divider can vanish on low-density screens.
     */
    private int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());//弹出框列表项分隔线高度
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
    /**
     * -1 until itemTextBackgroundColor is set in XML. When read, it falls back to white.
     */
    private int itemTextBackgroundColor = -1;
    //颜色提示框左、右文本颜色
    private int buttonTextColor = -1;

    //颜色提示框背景
    private int buttonBackgroundId = -1;
    //颜色提示框箭头
    private int buttonArrowId = -1;

    /**
     * Stored as the raw int from the attribute, with no mapping to android.view.Gravity here.
     */
    private int gravity = -1;//颜色提示框显示文本及箭头的对齐方式
    /**
     * These padding values are held only in these fields. Nothing in this class passes them to
     * setPadding.
     */
    private int paddingTop = -1;
    private int paddingBottom = -1;
    private int paddingLeft = -1;

    //颜色提示框边框颜色
    private int buttonBorderColor = -1;

    //list button
    private List<LQRDropdownButton> buttons = new ArrayList<LQRDropdownButton>();
    //list listview
    private List<LQRDropdownListView> listViews = new ArrayList<LQRDropdownListView>();
    //list data layers
    private List<List<Object>> dataLists = new ArrayList<List<Object>>();

    /**
     * This is the only declared constructor, so creating the view needs an AttributeSet. Field
     * initializers have already run, so attribute values below override them.
     */
    public LQRDropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.LQRDropdownLayout);

        // Only attributes actually present in XML are visited. Absent ones keep the field defaults
        // above, not the fallbacks given to each getter.
        final int N = typedArray.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);

            if (attr == R2.styleable.LQRDropdownLayout_expandable) {
                expandable = typedArray.getBoolean(attr, false);
            } else if (attr == R2.styleable.LQRDropdownLayout_mode) {
                // Stays 1 unless mode is set.
                mode = typedArray.getInt(attr, 1);
            } else if (attr == R2.styleable.LQRDropdownLayout_leftText) {
                leftText = typedArray.getString(attr);
            } else if (attr == R2.styleable.LQRDropdownLayout_rightText) {
                rightText = typedArray.getString(attr);
            } else if (attr == R2.styleable.LQRDropdownLayout_leftTextColor) {
                leftTextColor = typedArray.getColor(attr, Color.WHITE);
            } else if (attr == R2.styleable.LQRDropdownLayout_itemHeight) {
                // getDimension already returns pixels scaled for the display, and the cast drops
                // the fraction. For example, 0.5dp at density 2.75 is 1.375, which is stored as 1
                // px.
                itemHeight = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_itemBackgroundColor) {
                itemBackgroundColor = typedArray.getColor(attr, Color.LTGRAY);
            } else if (attr == R2.styleable.LQRDropdownLayout_dividerHeight) {
                dividerHeight =  (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextSize) {
                itemTextSize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_leftTextSize) {
                // Stored in pixels even though the attribute is in sp. getDimension applies
                // density and font scale, so 18sp at density 2.0 with font scale 1.0 gives 36.
                leftTextSize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_rightTextColor) {
                rightTextColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_rightTextSelectedColor) {
                rightTextSelectedColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_arrowSelectedDrawable) {
                // getResourceId returns the -1 fallback when the value is not a resource
                // reference, which matches the unset marker.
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
                // The Color.GRAY fallback applies only when a present value can't be read. Without
                // the attribute, the field keeps #80000000, black at 128/255 alpha.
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
                // Like leftTextSize, this holds pixels converted from sp.
                listTextSize = (int) typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, attr, getResources().getDisplayMetrics()));
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextColor) {
                itemTextColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextSelectedColor) {
                itemTextSelectedColor = typedArray.getColor(attr, Color.BLACK);
            } else if (attr == R2.styleable.LQRDropdownLayout_itemTextBackgroundColor) {
                // When present but unreadable, this falls back to white, while the field stays -1
                // if the attribute is absent.
                itemTextBackgroundColor = typedArray.getColor(attr, Color.WHITE);
            } else if (attr == R2.styleable.LQRDropdownLayout_buttonTextColor) {
                buttonTextColor = typedArray.getColor(attr, Color.GRAY);
            } else if (attr == R2.styleable.LQRDropdownLayout_buttonBackground) {
                // -1 means no background resource was given.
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

    }


}
