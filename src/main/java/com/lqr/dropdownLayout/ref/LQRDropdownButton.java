package com.lqr.dropdownLayout.ref;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lqr.dropdownLayout.R2;

/**
 * Button row inflated from the dropdown_button layout. The style fields below keep their defaults,
 * and nothing here applies them to titleView or arrowView.
 */
public class LQRDropdownButton extends RelativeLayout {

	TextView titleView;
	View arrowView;

	/**
	 * 12sp is converted to pixels once, using the density and font scale at construction.
	 */
	private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
	private int textColor = Color.BLACK;
	private int selectedTextColor = Color.BLACK;
	private int backgroundColor = Color.WHITE;
	private int borderColor = Color.WHITE;
	private int arrowColor = Color.WHITE;
	private int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
	private int paddingValue = 0;

	public LQRDropdownButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public LQRDropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();

	}

	private void initView(){
		// With attachToRoot true, the layout is added under this view and this view is returned,
		// so the lookups search the inflated children.
		View v = LayoutInflater.from(getContext()).inflate(R2.layout.dropdown_button, this, true);
		// This is null if dropdown_button has no title id.
		titleView = v.findViewById(R2.id.title);
		arrowView = v.findViewById(R2.id.arrow);
	}


}
