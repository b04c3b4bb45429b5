/*
 * A RelativeLayout that, while geziBg is set, paints a 20-pixel light-gray and white checkerboard
 * in onDraw behind its children, using one Paint built by createGridPaint when the view is
 * constructed. setGeziBg does not call invalidate, so a change shows only on the next redraw.
 */
package com.ixnelor.android.melnono.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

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
     * Being a ViewGroup, this view runs onDraw only when it draws itself, for instance when it has
     * a background or setWillNotDraw(false) has been called.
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
            int columnColor = Color.WHITE;
            paint.setColor(Color.WHITE);
            for (int x = 0; x < width; x += gridSize) {
                // The colour flips before each column, so the first column
                // starts light gray and the top-left cell is gray. The last row and column of 20
                // px cells may run past the canvas and be clipped.
                if (columnColor == Color.WHITE) {
                    columnColor = Color.LTGRAY;
                } else {
                    columnColor = Color.WHITE;
                }
                paint.setColor(columnColor);
                int cellColor = columnColor;
                for (int y = 0; y < height; y += gridSize) {
                    canvas.drawRect(x, y, x + gridSize, y + gridSize, paint);
                    // Flipping per cell makes each row alternate as well, since each column starts
                    // on the colour opposite to the one before it.
                    if (cellColor == Color.WHITE) {
                        cellColor = Color.LTGRAY;
                    } else {
                        cellColor = Color.WHITE;
                    }
                    paint.setColor(cellColor);
                }
            }
        }

    }


    public static Paint createGridPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // FILL_AND_STROKE with a 1 px stroke widens each cell by half a pixel on every side, so
        // neighbouring cells overlap slightly and later ones draw on top.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(1.0f);
        return paint;
    }


    public void setGeziBg(boolean geziBg) {
        this.geziBg = geziBg;
    }
}
