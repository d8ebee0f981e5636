package com.lqr.dropdownLayout.ref;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text view for one list entry. The constructor applies gravity, text size and the unchecked look;
 * setChecked switches between textColor/backgroundColor and selectedTextColor/selectedBackgroundColor.
 * -1 marks no arrow or icon resource (neither is drawn).
 */
public class LQRDropdownListItemView extends TextView {

	/**
	 * 7sp is converted to pixels at construction.
	 */
	private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7, getResources().getDisplayMetrics());
	private int textColor = Color.BLACK;
	private int selectedTextColor = Color.BLACK;
	private int backgroundColor = Color.WHITE;
	private int selectedBackgroundColor = Color.parseColor("#ffe4e4e4");
	private int arrowId = -1;
	private int iconId = -1;
	private int gravity = Gravity.CENTER;

	public LQRDropdownListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public LQRDropdownListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setGravity(gravity);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setChecked(false);
	}

	/**
	 * Checked marks the entry shown on the button.
	 */
	public void setChecked(boolean checked) {
		setSelected(checked);
		setTextColor(checked ? selectedTextColor : textColor);
		setBackgroundColor(checked ? selectedBackgroundColor : backgroundColor);
	}
}
