/*
 * Background job that positions a SizedShape from an ImageSetDialog's values, fits the bitmap to
 * the shape's size, and renders it with the dialog's style settings. It then posts the
 * loading-dialog close and finishPaint to activity.handler. All dialog values are read into locals
 * before the shape is changed.
 */
package app.melnono.core;

import android.graphics.Bitmap;
import android.graphics.PointF;

import app.paint.ui.ImageSetDialog;
import app.paint.ui.SizedShape;
import app.util.LoadingDialog;
import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.paint.PaintShape;

public final class RenderThread extends Thread {
    public final ActivityMain activity;
    public final SizedShape state;
    public final Bitmap bitmap;
    public final ImageSetDialog settings;
    public final LoadingDialog task;

    public RenderThread(ActivityMain act, SizedShape shape, Bitmap bmp, ImageSetDialog dialog,
                           LoadingDialog loading) {
        activity = act;
        state = shape;
        bitmap = bmp;
        settings = dialog;
        task = loading;
    }

    @Override
    public final void run() {
        int x = settings.getLeftValue();
        int y = settings.getTopValue();
        int width = settings.readWidth();
        int height = settings.readHeight();
        int lineColor = settings.getLineColor();
        int lineWidth = settings.getLineWidth();
        int fillColor = settings.getFillColor();
        boolean filled = settings.isFilled();
        int shadowColor = settings.getShadowColor();
        int shadowRadius = settings.getShadowRadius();
        int alpha = settings.getAlphaValue();
        int blendMode = settings.blendMode;

        state.startPoint = new PointF(x, y);
        state.endPoint = new PointF(x, y);
        // Multiplies the dialog size by state.scale and truncates. For example, width 300 at scale
        // 1.5 gives 450.
        state.scaledWidth = (int) (width * state.scale);
        state.scaledHeight = (int) (state.scale * height);
        // Ratios of bitmap size to dialog size. For example, a 600-pixel-wide bitmap with dialog
        // width 300 gives scaleX 2.0.
        float scaleX = bitmap.getWidth() / (float) width;
        float scaleY = bitmap.getHeight() / (float) height;
        // Scales the bitmap to the shape's own size times those ratios. For example, state.width
        // 200 with scaleX 2.0 gives an image 400 pixels wide.
        state.image = PaintShape.scaleBitmap((int) (state.width * scaleX), (int) (state.height * scaleY), bitmap);
        // Renders with the scaling flag set and the bitmap's own size in the two size slots. These
        // are the slots PaintThread fills from painter.isScaled() and params[4], params[5].
        state.render(activity, true, bitmap.getWidth(), bitmap.getHeight(),
                lineColor,
                lineWidth,
                fillColor,
                filled,
                shadowColor,
                shadowRadius,
                alpha,
                blendMode);

        activity.handler.post(new Runnable() {
            public void run() {
                task.cancel();
                activity.finishPaint();
            }
        });
    }
}
