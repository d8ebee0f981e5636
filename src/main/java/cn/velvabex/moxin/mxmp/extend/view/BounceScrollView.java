/*
 * A ScrollView that lets its first child be dragged past the top or bottom and springs it back on
 * release. dispatchTouchEvent tracks the finger, and once a move is clearly vertical it also sends
 * every later event of that gesture to handleMove, before the normal scroll handling. handleMove
 * shifts the child by half the finger's travel while the scroll sits at either end, recording the
 * child's first layout in originalRect. On release resetPosition animates the child back and
 * restores that layout. An empty originalRect means the child is not displaced.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView{
	// touch控制
	private Rect originalRect = new Rect();
	private float lastY;
	private View contentView;
	private boolean hasMoved = false;
	
	private float prevX = 0;
	private float prevY = 0;
	private float curX = 0;
	private float curY = 0;
	private float deltaX = 0;
	private float deltaY = 0;
	
	private boolean isVerticalScroll = false;
	
	public BounceScrollView(Context context) {
		super(context, null);
	}
	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// Only the first child is moved; with no child contentView stays null and no bounce
		// happens.
		if (getChildCount() > 0) 
			contentView = getChildAt(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		curX = ev.getX();
		curY = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// prevX and prevY are updated after every event, down included, so these are the
			// deltas between successive events.
			deltaX = curX - prevX;
			deltaY = curY - prevY;
			
			// Example: a step of 3 px across and 15 px down sets the flag. It stays set for the
			// rest of the gesture until resetTouchState runs on release.
			if (Math.abs(deltaX) < Math.abs(deltaY)
					&& Math.abs(deltaY) > 12) {
				isVerticalScroll = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		prevX = curX;
		prevY = curY;
		
		if (isVerticalScroll && contentView != null) {
			handleMove(ev);
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
	
	public void handleMove(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// 移动前和移动中都在拉伸这里的逻辑(与抬起手指发生之间)
			int dy = (int) (lastY - ev.getY());
			lastY = ev.getY();
			// The first move of a drag has no valid lastY, so its step is zeroed; later steps are
			// the finger's travel since the previous move.
			dy = hasMoved ? dy : 0;
			if (isAtEdge()) {
				// The undisplaced layout is saved once per drag, so later moves keep the starting
				// position to return to.
				if (originalRect.isEmpty()) 
					originalRect.set(contentView.getLeft(), 
					contentView.getTop(), 
					contentView.getRight(), 
					contentView.getBottom());
				// Moves the child by half the finger's travel: dragging 20 px down gives dy = -20
				// and lowers the child by 10 px.
				contentView.layout(contentView.getLeft(), contentView.getTop() - dy / 2, 
						contentView.getRight(), contentView.getBottom() - dy / 2);
			}
			hasMoved = true;
			break;
			
		case MotionEvent.ACTION_UP:
			// 手指抬起事件
			if (hasOffset()) {
				resetPosition();
			}
			// Every release ends the drag, so the next drag's first move starts afresh.
			hasMoved = false;
			resetTouchState();
		}
	}

	public void resetPosition() {
		// Builds a 200 ms vertical translation from the displaced top and the saved top, snaps the
		// layout back, then clears originalRect so hasOffset turns false.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 
				contentView.getTop(), originalRect.top);
		ta.setDuration(200);
		contentView.startAnimation(ta);
		contentView.layout(originalRect.left , originalRect.top, 
				originalRect.right, originalRect.bottom);
		originalRect.setEmpty();
	}
	
	public boolean hasOffset() {
		return !originalRect.isEmpty();
	}
	
	public boolean isAtEdge() {
		boolean atEdge = false;
		// offset is the largest scrollY: a 1500 px child in a 1000 px view is at its bottom at
		// scrollY 500. A child shorter than the view only counts as at the edge at scrollY 0.
		int offset = contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		atEdge = scrollY == 0 || scrollY == offset;
		return atEdge;
	}
	
	private void resetTouchState() {
		prevX = 0;
		prevY = 0;
		deltaX = 0;
		deltaY = 0;
		isVerticalScroll = false;
	}
}
