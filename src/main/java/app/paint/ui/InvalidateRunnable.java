/*
 * Wraps ViewPaint.invalidate in a Runnable, so a redraw of the held view can be passed to any API
 * that takes a Runnable.
 */
package app.paint.ui;

import com.ixnelor.android.melnono.paint.ViewPaint;

public final class InvalidateRunnable implements Runnable
{
    public final ViewPaint view;
    
    public InvalidateRunnable(ViewPaint view1) {
        view = view1;
        
    }

    @Override
    public final void run()
    {
        view.invalidate();
    }
}
