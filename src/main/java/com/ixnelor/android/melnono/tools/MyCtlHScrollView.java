/*
 * A horizontal scroll view that takes no gesture from its children until an ACTION_DOWN has
 * reached its intercept step. touchBlocked starts true and the first down clears it. From then on,
 * interception falls through to HorizontalScrollView, and nothing in this class sets the flag
 * back.
 */
package com.ixnelor.android.melnono.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyCtlHScrollView extends HorizontalScrollView {
    public boolean touchBlocked = true;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down always reaches the base class so it can record the gesture start; every other
        // action is refused while blocked.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchBlocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchBlocked)
                    return false;
                break;
            default:
                if (touchBlocked)
                    return false;
        }

        return super.onInterceptTouchEvent(ev);
    }


    public MyCtlHScrollView(Context context) {
        super(context);
    }

    public MyCtlHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCtlHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
