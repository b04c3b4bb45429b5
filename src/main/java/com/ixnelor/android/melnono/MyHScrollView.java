/*
 * Horizontal scroll view that weakens flings, ignores child focus requests instead of scrolling to
 * the focused child, and intercepts touches only while touchInterceptEnabled is set.
 */
package com.ixnelor.android.melnono;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MyHScrollView extends HorizontalScrollView {
	public MyHScrollView(Context context) {
		super(context);
	}

	public MyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts false, so by default every touch goes to the children.
	 */
	public boolean touchInterceptEnabled = false;

	@Override
	public final void fling(int velocityX) {
		// Integer division: any velocity whose magnitude is under 10000 becomes 0. For example,
		// 8000 gives 0 and 25000 gives 2.
		super.fling(velocityX / 10000);
	}

	@Override
	public final void requestChildFocus(View child, View focused) {
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!this.touchInterceptEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	} 
}
