/*
 * Draws a filled pie wedge in a color given as text, starting at startAngle and sweeping
 * sweepAngle degrees. Only setSweepAngle triggers a redraw, so setColor and setStartAngle take
 * effect on the next draw that something else requests. Color.parseColor throws on null or
 * malformed text, so a color must be set before the view first draws.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcView extends View{
    private String color;
    private float startAngle;

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }
    void drawArc(Canvas canvas){
        Paint paint=new Paint();
        paint.setColor(Color.parseColor(color));
        // The view's width is used for both sides, so the wedge sits in a square at the top-left
        // corner.
        int width= getWidth();
        RectF rectF=new RectF(0,0,width,width);
        // useCenter is true, so the arc is closed through the oval's center and forms a wedge;
        // angles are in degrees, measured clockwise from the 3 o'clock position.
        canvas.drawArc(rectF,startAngle,sweepAngle,true,paint);
    }

    private float sweepAngle;

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle){
        this.sweepAngle=sweepAngle;
        invalidate();
    }

    public void setColor(String color) {
        this.color = color;
    }
}
