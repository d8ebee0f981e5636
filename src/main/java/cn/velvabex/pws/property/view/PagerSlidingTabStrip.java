/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout held by this scroll
 * view, and draws a sliding indicator, a full-width underline and dividers between tabs.
 * setViewPager listens to the pager. Scrolling stores the page position and fraction and redraws,
 * so the indicator glides between tabs. Selecting a page restyles every tab so the selected one
 * takes selectedTextColor. Tapping a tab sets the pager's current item. Style setters store a
 * value and then either redraw or restyle all tabs.
 */
package cn.velvabex.pws.property.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：标题取自适配器的 getPageTitle，选中标签下方画指示条、文字用选中颜色，点标签切换页面。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; tabs are added in adapter order, so child index i is page i.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * currentPosition is the page at the left of a scroll and currentPositionOffset is the
     * fraction from 0 to 1 toward the next page; onDraw reads both to place the indicator.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private int indicatorColor = 0xFF666666;
    /**
     * Set in the constructor from dp values, while the setters below take raw pixels.
     */
    private int indicatorHeight;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int dividerColor = 0x1A000000;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * When true, tabs share the width equally; otherwise each tab is only as wide as its text plus
     * padding.
     */
    private boolean shouldExpand = false;
    private boolean allCaps = true;

    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the scroll view's width, so weighted tabs in
        // expand mode can fill it instead of collapsing to zero width.
        setFillViewport(true);
        // Keeps onDraw running for this view, since the indicator, underline and dividers are
        // drawn there rather than by child views.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // dp() truncates to an int. For example, at density 1.5, dp(8) gives 12 px and dp(1) gives
        // 1 px.
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(24);
        // Converted from 12 sp to pixels once here; updateTabStyles then applies it with
        // COMPLEX_UNIT_PX so it is not scaled twice.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        // The divider thickness is fixed here from dividerWidth; no setter changes it later.
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The pager must already have an adapter, because notifyDataSetChanged at the end reads its
     * count and titles. Each call adds another page-change listener.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Only redraws the indicator; text colors change later, in onPageSelected.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentPositionOffset = 0f;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the tabs right away and syncs the selection to the pager's current item.
        notifyDataSetChanged();
    }

    /**
     * 按适配器重建标签
     */
    public void notifyDataSetChanged() {
        // Needs setViewPager first, since it reads the pager; all old tabs are dropped and rebuilt
        // from the adapter.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A final copy of i, so each click listener captures its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title shows as an empty tab rather than failing.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // In expand mode the width is 0 with weight 1, so for example 4 tabs each get a
            // quarter of the container; shouldExpand is read only here, at rebuild time.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Resets the indicator to the current page with no scroll offset, because the old tabs and
        // their positions are gone.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Falls back to index 0 when no pager is set, for example if a style setter runs before
        // setViewPager.
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setAllCaps(allCaps);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
            tab.setSelected(i == selected);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Stops early in the layout editor or when there are no tabs, since
        // getChildAt(currentPosition) would return null.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();

        // 指示条：当前标签，滑动时向下一个标签过渡
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Blends the edges toward the next tab. With the current tab at 0–100, the next at 100–220
        // and an offset of 0.25, left = 0.25·100 + 0.75·0 = 25 and right = 0.25·220 + 0.75·100 =
        // 130. The last tab has no next tab, so it is skipped.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator fills the bottom indicatorHeight pixels of the strip, below the tab text.
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        // 底线
        rectPaint.setColor(underlineColor);
        // Drawn after the indicator, so where the two overlap at the bottom the underline paints
        // over the indicator; it spans the whole container, not just the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 标签之间的分隔线
        dividerPaint.setColor(dividerColor);
        // Draws count − 1 lines, one at the right edge of every tab but the last, inset by
        // dividerPadding at top and bottom.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        // No redraw or rebuild here; the new mode takes effect only at the next
        // notifyDataSetChanged.
        this.shouldExpand = shouldExpand;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles();
    }

    /**
     * @param textSizePx 像素
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }
}
