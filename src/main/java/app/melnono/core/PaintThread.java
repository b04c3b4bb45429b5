/*
 * Background job that renders a PaintShape with the painter's style settings, flags it changed
 * when scaling or an offset altered its size, and refreshes the canvas when the shape asks for it.
 * It then posts to activity.handler to close the loading dialog and call finishPaint.
 */
package app.melnono.core;

import app.paint.ui.ShapeAction;
import app.util.LoadingDialog;
import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.paint.PaintShape;

public final class PaintThread extends Thread {
    public final ActivityMain activity;
    public final PaintShape shape;
    public final ShapeAction painter;
    public final int[] params;
    public final int offsetX;
    public final int offsetY;
    public final LoadingDialog task;

    public PaintThread(ActivityMain act, PaintShape paintShape, ShapeAction paint, int[] sizes,
                              int dx, int dy, LoadingDialog loading) {
        activity = act;
        shape = paintShape;
        painter = paint;
        params = sizes;
        offsetX = dx;
        offsetY = dy;
        task = loading;
    }

    @Override
    public final void run() {
        shape.render(
                activity, painter.isScaled(), params[4], params[5],
                painter.getLineColor(), painter.getLineWidth(), painter.getFillColor(), painter.isFilled(),
                painter.getShadowColor(), painter.getShadowRadius(), painter.getAlphaValue(), painter.blendMode
        );

        // The changed flag is set only when scaling or a nonzero offset applies and the sizes
        // differ. For example, offset (5,0) with params[2..5] = 800,600,800,600 leaves the flag
        // alone, because 800,600 equals 800,600.
        if (painter.isScaled() || offsetX != 0 || offsetY != 0) {
            if (params[2] != params[4] || params[3] != params[5])
                shape.changed = true;
        }

        // Canvas refresh is skipped when the shape reports no update is needed.
        if (shape.needsCanvasUpdate()) activity.viewPaint.updateShape();

        activity.handler.post(new Runnable() {
            public void run() {
                task.cancel();
                // A current style with a texture marks the shape changed regardless of the earlier
                // checks. This happens just before finishPaint runs.
                if (activity.currentStyle != null && activity.currentStyle.texture != null) {
                    shape.changed = true;
                }
                activity.finishPaint();
            }
        });
    }
}
