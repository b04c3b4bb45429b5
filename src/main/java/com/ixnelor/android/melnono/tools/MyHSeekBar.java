/*
 * The horizontal form of MyVSeekBar. It keeps the base class's track, drag and progress logic and
 * overrides only the axis hooks. Sizes come from height, positions use the left margin and X
 * translation, and touch uses raw X. The thumb is thumbSize tall and three times as wide, and its
 * travel is the view width minus that width.
 */
package com.ixnelor.android.melnono.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixnelor.android.melnono.R;

public class MyHSeekBar extends MyVSeekBar {
    @Override
    public final void updateThumbSize(){
        // Read from the layout height, so the view needs a fixed pixel height before
        // setOnSeekBarChangeListener builds the thumb; MATCH_PARENT or WRAP_CONTENT would give a
        // negative size.
        thumbSize = this.getLayoutParams().height;
    }

    @Override
    public int getParamsWidth(){
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getParamsHeight(){
        return getImageHeight();
    }

    @Override
    public int getImageWidth(){
        // Long side along the track; onSizeChanged subtracts this same thumbSize * 3 from the
        // width.
        return thumbSize * 3;
    }

    @Override
    public int getImageHeight(){
        return thumbSize;
    }

    @Override
    public int getImageR(){
		return R.drawable.barbuttonh;
	}

    @Override
    public final int getMargin(LayoutParams lp) {
		return lp.leftMargin;
	}
	
	@Override
	public final void setMargin(LayoutParams lp, int margin) {
		lp.leftMargin = margin;
	}
	
	@Override
	public final float getViewPos(View v) {
		return v.getTranslationX();
	}
	
	@Override
	public final void setViewPos(View v, float pos) {
		v.setTranslationX(pos);
	}

	@Override
	public final float getTouchPos(MotionEvent event) {
		return event.getRawX();
	}
	
	@Override
	public int getMaxLength() {
		// Uses the measured width, so it is only meaningful once layout has run, as in
		// onSizeChanged.
		return getWidth();
	}

    public MyHSeekBar(Context context) {
        super(context);
    }

    public MyHSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
