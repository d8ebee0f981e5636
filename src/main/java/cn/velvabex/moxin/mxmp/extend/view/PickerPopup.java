/*
 * Shows a bottom sheet with up to three wheel pickers and cancel and confirm buttons, over a
 * dimmed overlay on the page activity's root layout. The constructor wires the buttons, and
 * initPickerViews builds the overlay, adds it hidden to the root layout and makes the wheels
 * non-cyclic. Callers fill the wheels with the data setters or setWheelAdapters, choose positions
 * with setWheelValue, then call show. show attaches the popup to the overlay on first use and
 * animates it in, and dismiss animates it out and hides both. Confirm dismisses and then calls the
 * listener given to setConfirmListener.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.WXPageActivity;
import cn.velvabex.moxin.mxmp.AppResourceIds;
import cn.velvabex.moxin.mxmp.commons.util.ScreenUtils;
import cn.velvabex.moxin.mxmp.extend.view.pickerview.ArrayWheelAdapter;
import cn.velvabex.moxin.mxmp.extend.view.pickerview.WheelView;
import cn.velvabex.moxin.mxmp.extend.view.pickerview.WheelAdapter;

import java.util.ArrayList;

/**
 * Description:选择器弹出组件
 */
public class PickerPopup extends ViewBase {
    RelativeLayout overlayLayout;
    /**
     * Field initializers run after the ViewBase constructor returns, so these lookups find views
     * only if that constructor has already set up this view's children.
     */
    TextView titleText = (TextView) findViewById(AppResourceIds.Ids.picker_title);
    public WheelView firstWheel = (WheelView) findViewById(AppResourceIds.Ids.wheel_first);
    public WheelView secondWheel = (WheelView) findViewById(AppResourceIds.Ids.wheel_second);
    public WheelView thirdWheel = (WheelView) findViewById(AppResourceIds.Ids.wheel_third);
    LinearLayout buttonLayout = (LinearLayout) findViewById(AppResourceIds.Ids.button_bar);
    Button cancelButton = (Button) findViewById(AppResourceIds.Ids.btn_cancel);
    Button confirmButton = (Button) findViewById(AppResourceIds.Ids.btn_confirm);
    RelativeLayout panelLayout = (RelativeLayout) findViewById(AppResourceIds.Ids.picker_panel);

    /**
     * Called with this popup as its argument after a confirm tap; null means confirm only
     * dismisses.
     */
    View.OnClickListener confirmListener;

    /**
     * initPickerViews runs last, after the button listeners are set, and needs the wheels, the
     * panel and a context that is a WXPageActivity.
     */
    public PickerPopup(Context context) {
        super(context);

        if (cancelButton!=null){
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onCancelClick();
                }
            });
        }

        if (confirmButton!=null){
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onConfirmClick();
                }
            });
        }

        initPickerViews();
    }

    /**
     * Each wheel gets its own adapter, including wheels hidden by setWheelCount.
     */
    public void setWheelAdapters(WheelAdapter adapter1, WheelAdapter adapter2, WheelAdapter adapter3) {
        firstWheel.setAdapter(adapter1);
        secondWheel.setAdapter(adapter2);
        thirdWheel.setAdapter(adapter3);

    }

    /**
     * Both strings go through Color.parseColor, which throws IllegalArgumentException on text it
     * cannot parse. The toolbar color becomes the buttons' resting text color, and #eeeeee covers
     * the pressed, focused and window-focused states.
     */
    public void setThemeColors(String themecolor, String toolbarColor) {
        panelLayout.setBackgroundColor(Color.parseColor(themecolor));
        cancelButton.setTextColor(createTextColorStateList(Color.parseColor(toolbarColor), Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee")));
        confirmButton.setTextColor(createTextColorStateList(Color.parseColor(toolbarColor), Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee"), Color.parseColor("#eeeeee")));
    }

    /**
     * ColorStateList uses the first row whose states all match, so row order decides the color.
     * Tracing the rows: pressed and enabled gives defaultColor, enabled and focused gives
     * disabledColor, enabled alone gives pressedColor, focused alone gives disabledColor,
     * window-focused gives windowFocusedColor, and the empty row, which matches anything, gives
     * pressedColor. So an enabled button at rest shows pressedColor and a pressed one shows
     * defaultColor.
     */
    private ColorStateList createTextColorStateList(int pressedColor, int defaultColor, int disabledColor, int windowFocusedColor) {
        int[] colors = new int[]{
                defaultColor,
                disabledColor,
                pressedColor,
                disabledColor,
                windowFocusedColor,
                pressedColor
        };
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }



    @Override
    public int getLayoutId() {
        return AppResourceIds.Layouts.picker_popup;
    }

    /**
     * Each call adds a new overlay to the root layout and replaces the overlayLayout reference.
     * The cast to WXPageActivity throws ClassCastException for any other context.
     */
    public void initPickerViews() {
        firstWheel.setCyclic(false);
        secondWheel.setCyclic(false);
        thirdWheel.setCyclic(false);
        firstWheel.setTextSize(25);
        secondWheel.setTextSize(25);
        thirdWheel.setTextSize(25);
        // Makes the panel clickable, so taps on it are handled here and do not reach the overlay's
        // dismiss listener.
        panelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //背景变暗
        overlayLayout = new RelativeLayout(getContext());
        // An alpha of 153 out of 255 gives black at 60% opacity.
        overlayLayout.setBackgroundColor(Color.argb(153, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(lp);
        // A tap on the dimmed area outside the panel dismisses the popup.
        overlayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((WXPageActivity)getContext()).rootLayout.addView(overlayLayout);
        overlayLayout.setVisibility(GONE);

    }

    /**
     * Only hides wheels. A count of 2 hides the third and a count of 1 hides the second and third.
     * Any other count, or a later larger count, leaves visibility as it is.
     */
    public void setWheelCount(int count) {
        if (count == 2) {
            thirdWheel.setVisibility(GONE);
        }
        if (count == 1) {
            thirdWheel.setVisibility(View.GONE);
            secondWheel.setVisibility(View.GONE);
        }
    }

    /**
     * The wheel number is 1-based, numbers other than 1 to 3 are ignored, and value is passed to
     * the wheel unchecked.
     */
    public void setWheelValue(int wheel, int value) {
        if (wheel == 1) {
            firstWheel.setCurrentItem(value);
        } else if (wheel == 2) {
            secondWheel.setCurrentItem(value);
        } else if (wheel == 3) {
            thirdWheel.setCurrentItem(value);
        }
    }

    public void show() {
        // On the first call the popup is added to the overlay, 270dp high at the bottom. Either way
        // it is shown before its animation starts, since a hidden view does not animate.
        setVisibility(GONE);
        overlayLayout.setVisibility(GONE);
        // getParent is null only before the first show, because dismiss hides the popup but keeps
        // it in the overlay.
        if (getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(270.0F));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(params);
            overlayLayout.addView(this);
            setVisibility(VISIBLE);
            overlayLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(VISIBLE);
            overlayLayout.setVisibility(VISIBLE);
        }
        Animation anim = AnimationUtils.loadAnimation(getContext(), AppResourceIds.Anims.popup_show);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The root touch listener is installed only after the show animation ends, so a
                // touch during the animation does not dismiss. It reacts to ACTION_DOWN only and
                // returns false, so the touch is not consumed here.
                setVisibility(VISIBLE);
                ((WXPageActivity) getContext()).rootLayout.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            // A press outside the popup's screen bounds, including one on the
                            // overlay, dismisses the popup.
                            if(!isTouchInside(PickerPopup.this,event)){
                                dismiss();
                            }
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        startAnimation(anim);

    }


    /**
     * Returns false for null or for any view that is not a PickerPopup. Example: a popup at left 0
     * and top 1000, sized 1080 by 810 pixels, has right 1080 and bottom 1810. A touch at raw (500,
     * 1200) is inside and one at (500, 1000) is not.
     */
    private boolean isTouchInside(View v, MotionEvent event) {
        if(v != null && v instanceof PickerPopup){
            int[] leftTop = {0, 0};
            //获取view当前在屏幕中的位置
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The bounds and the touch are both screen coordinates. The comparisons are strict, so
            // a touch on the exact edge counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 触摸点在view的范围内
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Visibility changes wait until the dismiss animation ends, so the popup stays visible while
     * the animation plays.
     */
    public void dismiss() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), AppResourceIds.Anims.popup_dismiss);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides both views but leaves the popup attached to the overlay, which lets show
                // reuse it. Clearing the root touch listener stops outside presses from calling
                // dismiss again.
                setVisibility(GONE);
                overlayLayout.setVisibility(GONE);
                ((WXPageActivity) getContext()).rootLayout.setOnTouchListener(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(anim);

    }

    /**
     * Wraps the list in a new ArrayWheelAdapter that replaces the wheel's previous adapter; the
     * second and third setters work the same way.
     */
    public void setFirstWheelData(ArrayList data) {
        firstWheel.setAdapter(new ArrayWheelAdapter(data));
    }

    public void setSecondWheelData(ArrayList data) {
        secondWheel.setAdapter(new ArrayWheelAdapter(data));
    }

    public void setThirdWheelData(ArrayList data) {
        thirdWheel.setAdapter(new ArrayWheelAdapter(data));
    }


    /**
     * Replaces any earlier listener; null turns confirm into a plain dismiss.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Cancel only dismisses and notifies no listener.
     */
    public void onCancelClick() {
        dismiss();
    }

    /**
     * dismiss only starts the exit animation, so the listener runs while the popup is still
     * visible and the wheels still hold the chosen items.
     */
    public void onConfirmClick() {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(this);
        }
    }
}
