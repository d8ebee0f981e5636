package cn.velvabex.moxin.mxmp.extend.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velvabex.moxin.mxmp.AppResourceIds;

/**
 * A wheel of items: the current item in the centre, two more above and below it. Dragging moves
 * the wheel one item per item height; on release it rests on the item nearest the centre. Not
 * cyclic, it stops at the first and last item; cyclic, it goes round.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean cyclic = true;
    private int currentItem;
    private float textSize;
    /** How far the drag has moved the wheel from currentItem, in px; down is positive. */
    private float offset;
    private float lastY;
    private Paint selectedPaint;
    private Paint otherPaint;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, AppResourceIds.Colors.pickerSelectedText));
        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, AppResourceIds.Colors.pickerUnselectedText));
        setTextSize(18);
    }

    /**
     * Keeps the current item when the new adapter has it, else goes to the first item.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Text size in dp.
     */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().density;
        selectedPaint.setTextSize(textSize);
        otherPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    /**
     * An index out of range is ignored, unless the wheel is cyclic: then it counts round.
     */
    public void setCurrentItem(int index) {
        offset = 0;
        moveTo(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * 2;
    }

    private boolean moveTo(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        if (cyclic) {
            currentItem = (index % count + count) % count;
            return true;
        }
        if (index < 0 || index >= count) {
            return false;
        }
        currentItem = index;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float baseline = -(selectedPaint.ascent() + selectedPaint.descent()) / 2f;
        int half = getHeight() / (int) h / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h + offset;
            Paint paint = Math.abs(y - centerY) < h / 2 ? selectedPaint : otherPaint;
            canvas.drawText(adapter.getItem(index), x, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (Math.abs(offset) > h / 2) {
                    // Moving down brings the items above into the centre.
                    int step = offset > 0 ? -1 : 1;
                    if (!moveTo(currentItem + step)) {
                        offset = 0;
                        break;
                    }
                    offset += step * h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
