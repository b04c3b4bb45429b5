/*
 * Moves a window by the finger's travel, adding the raw-screen difference since the last event to
 * the window's x and y.
 */
package app.paint.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// 对话框拖动：记录按下位置，ACTION_MOVE 时累计偏移并更新窗口 attributes。
public final class WindowDragListener implements View.OnTouchListener {
    public Integer downX = null;
    public Integer downY = null;
    public Window window;
    public WindowManager.LayoutParams params;
    public WindowDragListener(Window window) {
        this.window = window;
        // Keeps the attributes object from construction and edits it on every move, so x and y
        // accumulate across drags.
        params = window.getAttributes();
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int)motionEvent.getRawX();
                downY = (int)motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves without a preceding down, or after up, are ignored.
                if (downX == null) {
                    break;
                }
                int differenceX = (int)motionEvent.getRawX()-downX;
                int differenceY = (int)motionEvent.getRawY()-downY;
                params.x += differenceX;
                params.y += differenceY;
                window.setAttributes(params);
                // Re-basing on the current point makes each step add only new travel; for example,
                // a down at 100 followed by moves to 110 and 115 adds 10 and then 5.
                downX = (int)motionEvent.getRawX();
                downY = (int)motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                downX = null;
                break;
        }
        return true;
    }
}
