/*
 * Holds list entries in contentLayout, which is inflated from the dropdown_list_view layout,
 * inside a ScrollView whose measured height can be capped at maxHeight. initView styles
 * contentLayout once with vertical padding and a divider drawable between children, and addItem
 * then appends rows of fixed itemHeight. Style fields take effect only as their values stand when
 * initView runs inside the constructor.
 */
package com.lqr.dropdownLayout.ref;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lqr.dropdownLayout.R2;

/**
 * Scroll container that can cap its own measured height at maxHeight, so taller content scrolls.
 * Entries go into contentLayout, one itemHeight row each, with dividerHeight lines in dividerColor
 * between them and paddingTop/paddingBottom around them. The other style fields are not applied.
 */
public class LQRDropdownListView extends ScrollView {

	private Context hostContext;

	private boolean scrollable = false;
	private String titleText = null;
	private String subtitleText = null;
	/**
	 * -1 means no cap.
	 */
	private int maxHeight = -1;
	/**
	 * 3 dp at density 2.0 gives 6 px above and below the entries.
	 */
	private int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
	private int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
	private int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
	private int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
	private int marginLeft = 0;
	private int marginRight = 0;
	private int dividerColor = Color.parseColor("#ffe4e4e4");
	private int textSize = -1;
	private int textColor = -1;
	private int selectedTextColor = -1;
	private int backgroundColor = -1;
	private int selectedBackgroundColor = -1;
	private int arrowId = -1;
	private int iconId = -1;
	private int gravity = -1;

	public LQRDropdownListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public LQRDropdownListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.hostContext = context;
		initView();

	}

	/**
	 * Public so the dropdown layout can walk its children to update the checked entry.
	 */
	public LinearLayout contentLayout;

	/**
	 * A bounded size above maxHeight is lowered while the mode is kept; an AT_MOST 1000 px spec
	 * with maxHeight 600 becomes AT_MOST 600, and an UNSPECIFIED spec stays unbounded with only
	 * its size hint changed.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//高度超出之后增加滚动
		if (maxHeight != -1) {
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			if (mode == MeasureSpec.EXACTLY && height > maxHeight) {
				height = maxHeight;
			}
			if (mode == MeasureSpec.UNSPECIFIED && height > maxHeight) {
				height = maxHeight;
			}
			if (mode == MeasureSpec.AT_MOST && height > maxHeight) {
				height = maxHeight;
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}


	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R2.layout.dropdown_list_view, this, true);
		contentLayout = view.findViewById(R2.id.content);
		contentLayout.setPadding(0, paddingTop, 0, paddingBottom);
		GradientDrawable divider = new GradientDrawable();
		divider.setColor(dividerColor);
		// LinearLayout takes the divider's thickness from the drawable's intrinsic size, set here.
		divider.setSize(0, dividerHeight);
		contentLayout.setDividerDrawable(divider);
		// Divider lines appear only between children, so n items get n-1 lines.
		contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
	}

	public void addItem(LQRDropdownListItemView item) {
		// At density 2.0, five 48 dp rows take 5×96 = 480 px, plus four 2 px dividers and 6 + 6 px
		// padding, for 500 px in all.
		contentLayout.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
	}
}
