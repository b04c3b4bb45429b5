/*
 * A vertical seek bar built as a RelativeLayout holding a translucent gray track and a draggable
 * thumb image. Geometry comes from overridable hooks for size, axis, margin, translation and touch
 * coordinate, which MyHSeekBar swaps for the horizontal axis. setOnSeekBarChangeListener must run
 * first because it creates the thumb, and onSizeChanged sets trackLength, the thumb's travel.
 * setProgress places the thumb through its layout margin, while dragging moves it by translation
 * and reports to the listener. position is the thumb's offset in pixels; progress is that offset
 * scaled to 0..maxValue.
 */
package com.ixnelor.android.melnono.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnelor.android.melnono.R;

public class MyVSeekBar extends RelativeLayout {
    /**
     * Thumb breadth in pixels; the thumb image is three times this along the track.
     */
    public int thumbSize = 100;

    public int maxValue = 100;
    public int progress = 0;

    /**
     * Pixels the thumb can travel; this default holds until onSizeChanged computes the real value.
     */
    public int trackLength = 100;
    public int position = 0;

    public ImageView thumb;

    public OnSeekBarChangeListener listener;

    public void updateThumbSize() {
        // Read from the layout width, so the view needs a fixed pixel width before the thumb is
        // built.
        thumbSize = getLayoutParams().width;
    }

    public int getImageWidth() {
        return thumbSize;
    }

    public int getImageHeight() {
        return thumbSize * 3;
    }

    public int getImageR() {
        return R.drawable.barbuttonv;
    }

    public int getParamsHeight() {
        return LayoutParams.MATCH_PARENT;
    }

    public int getParamsWidth() {
        return getImageWidth();
    }

    public float getViewPos(View v) {
        return v.getTranslationY();
    }

    public void setViewPos(View v, float pos) {
        v.setTranslationY(pos);
    }

    public int getMaxLength() {
        return getHeight();
    }

    public int getMargin(LayoutParams lp) {
        return lp.topMargin;
    }

    public void setMargin(LayoutParams lp, int margin) {

        lp.topMargin = margin;
    }

    public float getTouchPos(MotionEvent event) {

        return event.getRawY();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        int length = getMaxLength();
        // Travel is the full length minus the thumb's long side: a height of 600 with thumbSize
        // 100 gives 300. A view shorter than three thumbs gives a negative value.
        trackLength = length - thumbSize * 3;

        invalidate();
    }

    public void setMaxValue(int max){
        maxValue = max;
        // Changing the maximum always resets progress to 0. setProgress uses thumb, so this needs
        // setOnSeekBarChangeListener to have run.
        progress = 0;

        setProgress(progress);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // The views are built only once; later calls only replace the listener.
        if (thumb == null){
            // The size must be read first, because every size hook below depends on thumbSize.
            updateThumbSize();
            View track = new View(getContext());
            track.setBackgroundColor(Color.GRAY);
            track.setAlpha(0.3f);
            RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(getParamsWidth(), getParamsHeight());
            this.addView(track, trackParams);

            thumb = new ImageView(getContext());
            thumb.setBackgroundResource(getImageR());
            thumb.setAlpha(0.9f);


            RelativeLayout.LayoutParams thumbParams = new LayoutParams(getImageWidth(), getImageHeight());
            // The thumb starts at the track start. Later, the margin holds the position set by
            // setProgress and the translation holds the drag offset.
            thumbParams.leftMargin = 0;
            thumbParams.topMargin = 0;
            this.addView(thumb, thumbParams);

            thumb.setOnTouchListener(new DragTouchListener(thumb));
        }

        this.listener = listener;
    }

    public void setProgress(int p) {
        int length = trackLength;
        int max = maxValue;
        // Integer maths truncates, then the result is clamped to the track. With length 300 and
        // max 100, p 50 gives position 150 and progress 50, while p 120 gives 360, clamped to 300
        // and progress 100. With max 7 and p 3, position is 128 and progress comes back as 2. A
        // max or length of 0 throws ArithmeticException.
        position = p * length / max;
        if (position < 0)
            position = 0;
        if (position > length)
            position = length;

        progress = position * max / length;

        // Clearing any drag translation first leaves the margin as the thumb's only offset.
        setViewPos(thumb, 0);
        LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
        setMargin(lp, position);
        thumb.setLayoutParams(lp);
    }



    public MyVSeekBar(Context context) {
        super(context);
    }

    public MyVSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface OnSeekBarChangeListener {
        void onProgress(int p);
    }


    /**
     * Moves the thumb by translation while a finger drags it, keeping its total offset within
     * 0..trackLength and reporting progress on each move.
     */
    public final class DragTouchListener implements OnTouchListener{
        public View thumb;

        public DragTouchListener(ImageView thumb) {
            this.thumb = thumb;
        }

        public float lastPos = 0;
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates do not shift as the thumb moves under the finger, so
                    // the finger's movement can be measured from here.
                    lastPos = getTouchPos(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float d = getTouchPos(event) - lastPos;

                    LayoutParams tlp = (LayoutParams) thumb.getLayoutParams();

                    float startMargin = getMargin(tlp);
                    // The thumb's current offset is its layout margin plus its translation; the
                    // target adds the finger's movement since the last event.
                    float targetPos = startMargin + getViewPos(thumb) + d;

                    float newPos = targetPos;
                    float newTranslation = getViewPos(thumb) + d;

                    lastPos = getTouchPos(event);

                    int length = trackLength;
                    // At either end the thumb is pinned and lastPos is moved by the overshoot, so
                    // the finger must come back past the end before the thumb moves again. With
                    // length 300, margin 0, translation 290 and d 30, the target is 320, the thumb
                    // stops at 300 and lastPos is set 20 px behind the finger.
                    if (targetPos > length) {
                        lastPos = getTouchPos(event) - (targetPos - length);
                        newPos = length;
                        newTranslation = length - startMargin;
                    } else if (targetPos < 0) {
                        lastPos = getTouchPos(event) - (targetPos - 0);
                        newPos = 0;
                        newTranslation = 0 - startMargin;
                    }

                    setViewPos(thumb, newTranslation);

                    position = (int) newPos;
                    // The same scaling as setProgress. The listener hears only about moves, never
                    // about down or up.
                    progress = position * maxValue / trackLength;

                    invalidate();

                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                    break;
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        }
    }
}
