/*
 * A wheel picker that draws a list of strings around a highlighted middle row, shrinking and
 * fading the text with distance from the center. A drag adds to offsetY, and each time offsetY
 * passes half a row (a row is 2.8 small text sizes) the selection shifts by one row. In loop mode
 * the list itself is rotated under a fixed selectedIndex; otherwise selectedIndex moves. On
 * release a Timer ticks every 10 ms and posts to a Handler, which steps offsetY back to zero and
 * then reports the centered item to the OnSelectListener.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velvabex.moxin.mxmp.AppResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    /**
     * Used only to look up the two text colors in initPaints.
     */
    private Context context;
    /**
     * 显示的选项内容
     * */
    private List<String> items;

    private Paint centerPaint;
    private Paint otherPaint;

    /**
     * 是否循环滚动
     * */
    private boolean loop=true;

    /** * 选中文字的大小 */
    private float maxTextSize = 80;
    /** * 文字的大小 */
    private float minTextSize = 40;

    /**
     * Index in items of the centered row. In loop mode it stays put while the list rotates under
     * it; otherwise it follows the drag.
     */
    private int selectedIndex;
    /**
     * 选中文字的透明度
     * */
    private float maxAlpha = 255;
    /**
     * 不选中文字的透明度
     * */
    private float minAlpha = 120;
    /**
     * After each move the touch handling pulls this back within half a row, except at the ends of
     * the list, where the overshoot stays until the settle.
     */
    private float offsetY=0;//手指滑动的距离

    private int viewHeight;
    private int viewWidth;

    /**
     * Created on the first release that needs a settle and cancelled on detach; scrollTask is the
     * settle in progress, which each new touch or release replaces.
     */
    private Timer timer;
    private ScrollTask scrollTask;

    /**
     * Set only by onMeasure; the text sizes and row spacing are derived there.
     */
    private boolean measured=false;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initPaints();
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
    private void notifySelected() {
        if (listener != null) {
            // Reports the item at the centered index, which in loop mode is whatever the rotation
            // has put there.
            listener.onSelect(items.get(selectedIndex));
        }
    }

    public void setItems(List<String> items) {
        // The list is kept, not copied, and loop mode reorders it in place, so the caller's list
        // changes too and must allow removal and insertion.
        this.items = items;
        // Starts the selection a quarter of the way in, for example index 3 for 12 items.
        this.selectedIndex=items.size()/4;
        invalidate();
    }

    /**
     * 设置选中项
     * */
    public void setSelectedIndex(int index){
        // In loop mode the list is rotated until the chosen item sits at size/2, leaving items on
        // both sides. For 12 items and index 9, offset is -3, so three forward rotations bring the
        // item to index 6.
        this.selectedIndex=index;
        if(loop) {
            int offset = items.size() / 2 - this.selectedIndex;
            if (offset < 0) {
                for (int i = 0; i < -offset; i++) {
                    rollForward();
                    selectedIndex--;
                }
            } else if (offset > 0) {
                for (int i = 0; i < offset; i++) {
                    rollBack();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first item equal to the text; a text not in the list leaves the selection
     * unchanged.
     */
    public void selectItem(String selectedItem){
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).equals(selectedItem)){
                setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Moves the first item to the end, so every item moves up one index. Nothing happens unless
     * loop is set, and an empty list throws here.
     */
    private void rollForward(){
        if(loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }
    private void rollBack(){
        if(loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight=getMeasuredHeight();
        viewWidth=getMeasuredWidth();
        // Example: a view 400 px tall gives 40 px centered text, 25 px text for the other rows,
        // and rows 70 px apart.
        maxTextSize=viewHeight/10.0F;
        minTextSize= maxTextSize/1.6F;
        measured=true;
        invalidate();
    }

    private void initPaints(){
        items=new ArrayList<>();

        centerPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTypeface(Typeface.SANS_SERIF);
        centerPaint.setColor(ContextCompat.getColor(context, AppResourceIds.Colors.pickerSelectedText));

        otherPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setTypeface(Typeface.SANS_SERIF);
        otherPaint.setColor(ContextCompat.getColor(context, AppResourceIds.Colors.pickerUnselectedText));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before the first measure, because all sizes come from it, nor without
        // items.
        if(measured && !items.isEmpty()){
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas){
        // scale is 1 at the center and reaches 0 a quarter of the view height away. An offset of
        // 50 in a 400 px view gives 1 - (50/100)^2 = 0.75.
        float maxY=viewHeight/4.0F;
        float scale = calcScale(maxY, offsetY);//得到缩放的系数

        float textSize=minTextSize+(maxTextSize-minTextSize)*scale;
        centerPaint.setTextSize(textSize);

        float alpha=(maxAlpha-minAlpha)*scale+minAlpha;
        centerPaint.setAlpha((int) alpha);

        double x=viewWidth/2.0;
        float y=(float) (viewHeight/2.0+offsetY);

        Paint.FontMetricsInt fontMetrics = centerPaint.getFontMetricsInt();
        // Subtracting the average of the font's top and bottom centers the glyphs on y instead of
        // resting them on the baseline.
        canvas.drawText(items.get(selectedIndex), (float) x, (float) (y-(fontMetrics.bottom/2.0+fontMetrics.top/2.0)), centerPaint);

        // Every item above and below is drawn, not only those inside the view; rows beyond a
        // quarter of the height get the smallest size and alpha.
        for (int i = 1; ; i++) {
            if(selectedIndex-i>=0){
                drawItem(canvas, i, -1);
            }else{
                break;
            }
        }

        for (int i = 1; ; i++) {
            if(selectedIndex+i<items.size()){
                drawItem(canvas, i, 1);
            }else{
                break;
            }
        }
    }

    private void drawItem(Canvas canvas,int index,int orient){

        // Items sit 2.8 small text sizes apart, shifted by the finger offset on their side.
        float scale = calcScale(viewHeight/4.0F, minTextSize*2.8f*index+offsetY*orient);

        float textSize=minTextSize+(maxTextSize-minTextSize)*scale;
        otherPaint.setTextSize(textSize);

        float alpha=(maxAlpha-minAlpha)*scale+minAlpha;
        otherPaint.setAlpha((int) alpha);

        // Places the row index rows from the center, pushed by the drag. With 70 px rows and
        // offsetY 20, the row above lands 50 px above the center and the row below 90 px below it.
        float y=(float) (viewHeight/2.0+orient*(minTextSize*2.8f*index+offsetY*orient));

        Paint.FontMetricsInt fontMetrics = otherPaint.getFontMetricsInt();

        canvas.drawText(items.get(selectedIndex+index*orient), (float) (viewWidth/2.0), (float) (y-(fontMetrics.bottom/2.0+fontMetrics.top/2.0)), otherPaint);
    }

    private float calcScale(float max,float offset){
        // The falloff is quadratic and clamped at 0, so the sign of the offset makes no
        // difference.
        float scale=(float) (1-Math.pow((offset/max),2));
        if(scale<0){
            scale=0;
        }
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch(event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's travel since the last event; the first move measures from the
                // down position stored in onTouchDown.
                offsetY+=event.getY()-lastTouchY;
                // Past half a row downward, the previous item becomes centered and offsetY drops
                // by a full row: with 70 px rows, 40 becomes -30.
                if(offsetY>minTextSize*2.8f/2){
                    // A non-looping list at its first item does not step, and the overshoot is
                    // left for the release to settle.
                    if(!loop&&this.selectedIndex==0){
                        lastTouchY=event.getY();
                        invalidate();
                        return true;
                    }else{
                        if(!loop){
                            this.selectedIndex--;
                        }
                        rollBack();
                        offsetY-=minTextSize*2.8f;
                    }
                }else if(offsetY<-minTextSize*2.8f/2){
                    // At the last index no step is taken, in loop mode as well as without it.
                    if(this.selectedIndex==items.size()-1){
                        lastTouchY=event.getY();
                        invalidate();
                        return true;
                    }
                    if(!loop){
                        this.selectedIndex++;
                    }

                    rollForward();
                    offsetY+=minTextSize*2.8f;
                }

                lastTouchY=event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
        }
        return true;
    }

    private float lastTouchY;

    private void onTouchDown(MotionEvent event) {
        // A new touch stops the settle that is running, so no further ticks are scheduled for it
        // and it reports no selection.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY=event.getY();
    }
    //松开时，启动回弹滚动
    private void onTouchUp() {

        // The finger came back to the center, so there is nothing to settle.
        if(Math.abs(offsetY)<0.0001){
            offsetY=0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // Ticks every 10 ms on the timer thread; the handler applies each step on the thread that
        // created the view. The timer's thread lives while the view is in a window.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(scrollTask, 0, 10);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer thread; the next release creates a new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves offsetY 10 px toward zero. Within 10 px it snaps to 0, stops the
            // task and reports the selection; 35 settles through 25, 15 and 5 to 0.
            if (Math.abs(offsetY) < 10f) {
                offsetY = 0;
                // Only the tick that finds the task still set reports the selection; any tick
                // already queued after that only redraws.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;

                    notifySelected();
                }
            } else {
                offsetY = offsetY - offsetY / Math.abs(offsetY) * 10;
            }
            invalidate();
        }
    };

    /**
     * Runs on the Timer's thread and only posts an empty message, so every state change happens in
     * handleMessage.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler){
            this.handler=handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private boolean touchEnabled=true;

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch disabled every event is refused, so no drag or new settle can start.
        if(touchEnabled){
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }
    /**
     * Changing loop neither rotates the list nor changes selectedIndex.
     */
    public void setLoop(boolean loop){
        this.loop=loop;
    }
}
