/*
 * Vertical scroll view that weakens flings, ignores child focus requests, and can switch
 * interception off entirely. From a down event on, it hands each move to ScrollView's interception
 * only when that step travelled at least as far vertically as horizontally.
 */
package com.ixnelor.android.melnono;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyVScrollView extends ScrollView {
	public MyVScrollView(Context context) {
		super(context);
	}

	public MyVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public float lastX = 0;
	public float lastY = 0;
	/**
	 * true until the first ACTION_DOWN; until then, moves and other events are never intercepted.
	 * A down sets it to false.
	 */
	public boolean gestureDecided = true;
	public boolean interceptEnabled = true; 
	@Override
	public final void fling(int velocityY) {
		super.fling(velocityY / 10000);
	}  

	@Override
	public final void requestChildFocus(View child, View focused) {
	}  

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!interceptEnabled) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				gestureDecided = false;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float nowX = ev.getX();
				float nowY = ev.getY();
				// The offsets measure from the previous event, not from the down. A step from
				// (10,10) to (40,20) gives 30 against 10, so the child keeps it; a tie goes on to
				// super.
				float xOffset = Math.abs(nowX - lastX);
				float yOffset = Math.abs(nowY - lastY);
				lastX = nowX;
				lastY = nowY;
				if (xOffset > yOffset || gestureDecided) {
					return false;
				}
				break;
			}
			default: {
				if (gestureDecided) {
					return false;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
