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
 * Button row inflated from the dropdown_button layout: the title shows the chosen entry, the arrow
 * points down while closed and up while open. textSize, textColor/selectedTextColor (closed/open)
 * and backgroundColor are applied; the other style fields keep their defaults and are not applied.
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
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setBackgroundColor(backgroundColor);
		setOpened(false);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * Open: selected text colour and the arrow turned up; closed: text colour and the arrow down.
	 */
	public void setOpened(boolean opened) {
		setSelected(opened);
		titleView.setTextColor(opened ? selectedTextColor : textColor);
		arrowView.setRotation(opened ? 180f : 0f);
	}


}
