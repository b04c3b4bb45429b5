/*
 * An ImageView that draws one of two overlays over its image, chosen by state: 2 draws a red
 * dashed frame with two-tone handle bars on every edge, 1 draws concentric rings with a centre
 * crosshair, and 0 adds nothing. setScaleEnabled switches between 0 and 2, and when given a
 * listener it builds a ScaleGestureDetector. onTouchEvent feeds that detector only while the view
 * is visible and in state 2, and each pinch factor goes to the listener. setFixedSize stores
 * fractional sizes that the float getters prefer over the integer layout params. onDraw also
 * writes the static BrushConfig.handleSize.
 */
package com.ixnelor.android.melnono.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import brush.BrushConfig;

@SuppressLint("AppCompatCustomView")
public class ViewHuabi extends ImageView {
    public Paint framePaint;
    /**
     * Exact width from setFixedSize; while it is null, getFloatWidth falls back to the layout
     * params.
     */
    public Float fixedWidth;
    /**
     * Colour of the thick middle ring in state 1; the default 0 is fully transparent.
     */
    public int ovalColor;
    public Float fixedHeight;
    /**
     * Within this class only setScaleEnabled changes it after construction, and only to 0 or 2.
     */
    public int state;
    public OnScaleListener scaleListener;
    public ScaleGestureDetector scaleDetector;

    public interface OnScaleListener {
        void onScale(float scaleFactor);
    }

    public ViewHuabi(Context context) {
        super(context);
        state = 0;
        ovalColor = 0;
        initPaint();
    }

    public ViewHuabi(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        state = 0;
        ovalColor = 0;
        initPaint();
    }

    public ViewHuabi(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = 0;
        ovalColor = 0;
        initPaint();
    }

    public final void initPaint() {
        // In the layout editor this returns early, so framePaint stays null.
        if (isInEditMode()) {
            return;
        }
        // The dash is 10 px on, 10 px off.
        this.framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.framePaint.setAntiAlias(true);
        this.framePaint.setDither(true);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(5.0f);
        this.framePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f));
        this.framePaint.setColor(Color.WHITE);
        this.framePaint.setStrokeJoin(Paint.Join.MITER);
        this.framePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // handleSize is static and shared, so every draw resets it to 80, in any state, before it
        // is shrunk to fit this view.
        BrushConfig.handleSize = 80;
        if (state == 2) {
            Paint paint = this.framePaint;
            BrushConfig.handleSize = 80;
            int width = getWidth();
            int height = getHeight();
            // length of the handle segments drawn on each edge
            int segment = width / 6;
            int handleSize = BrushConfig.handleSize;
            // Example: a 600 by 300 view has height/6 = 50, which is below 80, so handleSize
            // becomes min(600, 300)/6 = 50.
            if (segment < handleSize || height / 6 < handleSize) {
                BrushConfig.handleSize = Math.min(width, height) / 6;
            }
            paint.setStrokeWidth(5.0f);
            paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f));
            paint.setColor(Color.RED);
            canvas.drawRect(0.0f, 0.0f, width, height, paint);
            paint.setStrokeWidth(10.0f);
            paint.setPathEffect(new DashPathEffect(new float[]{0.0f, 0.0f}, 0.0f));
            // Continuing the example, 600 ≥ 150, so each bar is 50 px long: left 0–50, middle
            // 275–325 and right 550–600.
            if (width >= BrushConfig.handleSize * 3) {
                segment = BrushConfig.handleSize;
            }
            paint.setColor(Color.BLACK);
            float rightSegmentStart = width - segment;
            float fHeight = height;
            // A 10 px black bar centred at y 5 covers rows 0–10 and a white one at y 15 covers
            // rows 10–20, giving a two-tone band that shows on both light and dark images. The
            // bottom edge mirrors this from the other side.
            canvas.drawLine(0.0f, 5.0f, segment, 5.0f, paint);
            canvas.drawLine((width / 2) - (segment / 2), 5.0f, (width / 2) + (segment / 2), 5.0f, paint);
            canvas.drawLine(rightSegmentStart, 5.0f, width, 5.0f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawLine(0.0f, 15.0f, segment, 15.0f, paint);
            canvas.drawLine((width / 2) - (segment / 2), 15.0f, (width / 2) + (segment / 2), 15.0f, paint);
            canvas.drawLine(rightSegmentStart, 15.0f, width, 15.0f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawLine(0.0f, fHeight - 5.0f, segment, fHeight - 5.0f, paint);
            canvas.drawLine((width / 2) - (segment / 2), fHeight - 5.0f, (width / 2) + (segment / 2), fHeight - 5.0f, paint);
            canvas.drawLine(rightSegmentStart, fHeight - 5.0f, width, fHeight - 5.0f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawLine(0.0f, (fHeight - 10.0f) - 5.0f, segment, (fHeight - 10.0f) - 5.0f, paint);
            canvas.drawLine((width / 2) - (segment / 2), (fHeight - 10.0f) - 5.0f, (width / 2) + (segment / 2), (fHeight - 10.0f) - 5.0f, paint);
            canvas.drawLine(rightSegmentStart, (fHeight - 10.0f) - 5.0f, width, (fHeight - 10.0f) - 5.0f, paint);
            if (height < BrushConfig.handleSize * 3) {
                segment = height / 6;
            }
            paint.setColor(Color.BLACK);
            float bottom = height;
            float bottomSegmentStart = bottom - segment;
            canvas.drawLine(5.0f, 0.0f, 5.0f, segment, paint);
            canvas.drawLine(5.0f, (height / 2) - (segment / 2), 5.0f, (height / 2) + (segment / 2), paint);
            canvas.drawLine(5.0f, bottomSegmentStart, 5.0f, bottom, paint);
            paint.setColor(Color.WHITE);
            // The white vertical bars run from y 10 to 10 px above the bottom, so they leave the
            // black horizontal band at each corner uncovered.
            canvas.drawLine(15.0f, 10.0f, 15.0f, segment, paint);
            canvas.drawLine(15.0f, (height / 2) - (segment / 2), 15.0f, (height / 2) + (segment / 2), paint);
            canvas.drawLine(15.0f, bottomSegmentStart, 15.0f, bottom - 10.0f, paint);
            paint.setColor(Color.BLACK);
            canvas.drawLine(width - 5, 0.0f, width - 5, segment, paint);
            canvas.drawLine(width - 5, (height / 2) - (segment / 2), width - 5, (height / 2) + (segment / 2), paint);
            canvas.drawLine(width - 5, bottomSegmentStart, width - 5, fHeight, paint);
            paint.setColor(Color.WHITE);
            canvas.drawLine(width - 15, 10.0f, width - 15, segment, paint);
            canvas.drawLine(width - 15, (height / 2) - (segment / 2), width - 15, (height / 2) + (segment / 2), paint);
            canvas.drawLine(width - 15, bottomSegmentStart, width - 15, bottom - 10.0f, paint);
        } else if (state == 1) {
            int width = getWidth();
            int height = getHeight();


            // The black 10 px ring at inset 10 spans 5–15, the 30 px ovalColor ring at 30 spans
            // 15–45, and the 4 px light-gray ring at 47 spans 45–49, so the three rings meet edge
            // to edge.
            this.framePaint.setStrokeWidth(10.0f);
            this.framePaint.setPathEffect(new DashPathEffect(new float[]{0.0f, 0.0f}, 0.0f));
            this.framePaint.setColor(Color.BLACK);
            canvas.drawOval(10.0f, 10.0f, width - 10, height - 10, this.framePaint);
            this.framePaint.setStrokeWidth(30.0f);
            this.framePaint.setColor(this.ovalColor);
            canvas.drawOval(30.0f, 30.0f, width - 30, height - 30, this.framePaint);
            this.framePaint.setStrokeWidth(4.0f);
            this.framePaint.setColor(Color.LTGRAY);
            canvas.drawOval(47.0f, 47.0f, width - 47, height - 47, this.framePaint);

            this.framePaint.setStrokeWidth(2.0f);
            this.framePaint.setColor(Color.BLACK);
            // A black circle of radius 35 sits just outside a light-gray one of radius 33. The
            // crosshair arms run from 3 to 30 px off centre, black horizontally and light gray
            // vertically, leaving a 6 px gap in the middle.
            canvas.drawOval(((width / 2) - 35), ((height / 2) - 35), ((width / 2) + 35), ((height / 2) + 35), this.framePaint);
            this.framePaint.setColor(Color.LTGRAY);
            canvas.drawOval(((width / 2) - 33), ((height / 2) - 33), ((width / 2) + 33), ((height / 2) + 33), this.framePaint);

            this.framePaint.setStrokeWidth(2.0f);
            this.framePaint.setColor(Color.BLACK);
            canvas.drawLine(((width / 2) - 30), (height / 2), ((width / 2) - 3), (height / 2), this.framePaint);
            canvas.drawLine(((width / 2) + 30), (height / 2), ((width / 2) + 3), (height / 2), this.framePaint);
            this.framePaint.setColor(Color.LTGRAY);
            canvas.drawLine((width / 2), ((height / 2) - 30), (width / 2), ((height / 2) - 3), this.framePaint);
            canvas.drawLine((width / 2), ((height / 2) + 30), (width / 2), ((height / 2) + 3), this.framePaint);
        }
    }

    /**
     * The method always returns true, so the view consumes every touch even when not scaling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (getVisibility() == View.VISIBLE && state == 2 && this.scaleDetector != null) {
            this.scaleDetector.onTouchEvent(motionEvent);
        }
        return true;
    }


    /**
     * Needs layout params to exist already, since it edits getLayoutParams() in place. Example:
     * 120.7 by 80.2 gives params of 120 by 80, while getFloatWidth and getFloatHeight return the
     * unrounded values.
     */
    public final void setFixedSize(float width, float height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (int) width;
        fixedWidth = width;
        layoutParams.height = (int) height;
        fixedHeight = height;
        setLayoutParams(layoutParams);
    }

    public float getFloatWidth() {
        // Before setFixedSize this returns the params width, which can be the negative
        // MATCH_PARENT or WRAP_CONTENT constant.
        return fixedWidth == null ? getLayoutParams().width : fixedWidth;
    }

    public float getFloatHeight() {
        return fixedHeight == null ? getLayoutParams().height : fixedHeight;
    }

    /**
     * With a null listener the state still becomes 2, but no detector is kept, so a pinch does
     * nothing.
     */
    public final void setScaleEnabled(boolean enabled, OnScaleListener onScaleListener) {
        state = enabled ? 2 : 0;
        this.scaleListener = onScaleListener;
        if (enabled) {
            if (onScaleListener != null) {
                this.scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                        // The factor is relative to the last event the listener accepted;
                        // returning false for exactly 1.0 leaves the detector measuring from the
                        // old span, so tiny moves add up.
                        float scaleFactor = scaleGestureDetector.getScaleFactor();
                        if (scaleFactor == 1.0f) {
                            return false;
                        }
                        // The listener is read from the field when each pinch step fires, not from
                        // the argument captured at setup.
                        ViewHuabi.this.scaleListener.onScale(scaleFactor);
                        return true;
                    }
                });
                return;
            }
            this.scaleDetector = null;
            return;
        }
        state = 0;
        this.scaleDetector = null;
    }


    public int getState() {
        return state;
    }

    /**
     * Assumes RelativeLayout.LayoutParams, or the cast fails. Example: leftMargin 100 with
     * translationX -20 gives 80.
     */
    public float getRealX() {
        return getTranslationX() + ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin;
    }

    public float getRealY() {
        return getTranslationY() + ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin;
    }
}
