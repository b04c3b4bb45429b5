/*
 * Runnable that switches activity.panelView's width and the tool root's height between an expanded
 * and a collapsed layout. Expanded makes the panel 50 pixels wider than the top tool view and
 * gives the tool layout zero height. Collapsed sets the panel to three quarters of one side of the
 * real display, chosen by activity.landscape, and lets the tool layout wrap its content.
 */
package app.melnono.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

public final class LayoutResizeTask implements Runnable {
    public final ActivityMain activity;
    public final boolean expanded;

    public LayoutResizeTask(ActivityMain act, boolean expand) {
        activity = act;
        expanded = expand;
    }

    @Override
    public final void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        ViewGroup.LayoutParams layoutParams = activity.panelView.getLayoutParams();
        View topToolView = activity.findViewById(R.id.settopview);
        View toolLayout = activity.findViewById(R.id.settoolrootview);
        ViewGroup.LayoutParams toolLayoutParams = toolLayout.getLayoutParams();

        if (expanded) {
            // Reads the top view's current width, so it needs a laid-out view. Before layout
            // getWidth is 0, and the panel would get 50.
            layoutParams.width = topToolView.getWidth() + 50;
            toolLayoutParams.height = 0;
        } else {
            if (activity.landscape) {
                int shorterSide = metrics.heightPixels;
                // Dividing before multiplying truncates first. A 1080-pixel side gives 270*3 =
                // 810, and a 1082-pixel side also gives 810.
                layoutParams.width = (shorterSide / 4) * 3;
            } else {
                int shorterSide = metrics.widthPixels;
                layoutParams.width = (shorterSide / 4) * 3;
            }
            toolLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        toolLayout.setLayoutParams(toolLayoutParams);
        activity.panelView.setLayoutParams(layoutParams);
    }
}
