package com.ixnelor.android.melnono.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * Container that can paint a checkerboard behind its children to show transparency.
 */
public class LayoutTransparentBg extends RelativeLayout {
    public boolean geziBg = false;
    public Paint gridPaint = createGridPaint();


    public LayoutTransparentBg(Context context) {
        super(context);
    }

    public LayoutTransparentBg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutTransparentBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A ViewGroup skips onDraw unless it has a background or setWillNotDraw(false) has been
     * called, so the board appears only in those cases.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (geziBg) {
            // checkerboard of white and light gray cells
            int gridSize = 20;
            Paint paint = gridPaint;

            int width = canvas.getWidth();
            int height = canvas.getHeight();
            int offsetH = -1;
            paint.setColor(Color.WHITE);
            for (int i = 0; i < width; i += gridSize) {
                // -1 is Color.WHITE. The colour flips before each column, so the first column
                // starts light gray and the top-left cell is gray. The last row and column of 20
                // px cells may run past the canvas and be clipped.
                if (offsetH == -1) {
                    offsetH = Color.LTGRAY;
                } else {
                    offsetH = -1;
                }
                paint.setColor(offsetH);
                int offsetV = offsetH;
                for (int i2 = 0; i2 < height; i2 += gridSize) {
                    canvas.drawRect((float) i, (float) i2, (float) (i + gridSize), (float) (i2 + gridSize), paint);
                    if (offsetV == -1) {
                        offsetV = Color.LTGRAY;
                    } else {
                        offsetV = -1;
                    }
                    paint.setColor(offsetV);
                }
            }
        }

    }


    /**
     * FILL_AND_STROKE with a 1 px stroke widens each cell by half a pixel per side, so
     * neighbouring cells overlap by 1 px.
     */
    public static Paint createGridPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(1.0f);
        return paint;
    }


    /**
     * Does not invalidate, so the change shows on the next redraw.
     */
    public void setGeziBg(boolean geziBg) {
        this.geziBg = geziBg;
    }
}
