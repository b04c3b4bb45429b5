/*
 * A plain view that shows one of several background drawables, chosen by an integer state index.
 * Each constructor, outside the layout editor, installs a CheckStateClickListener bound to this
 * view. stateResources must be filled before setCheckeState is called.
 */
package com.ixnelor.android.melnono.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import common.CheckStateClickListener;

import java.util.ArrayList;

public class MyCheckBox2 extends View {
    public int checkState = 0;
    /**
     * Drawable resource ids indexed by state; state i shows stateResources.get(i).
     */
    public ArrayList<Integer> stateResources = new ArrayList<>();

    public int getCheckState(){
        return checkState;
    }

    /**
     * The index must lie within stateResources; an empty list or an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public void setCheckeState(int i) {
        checkState = i;
        setBackgroundResource(stateResources.get(i));
    }

    public MyCheckBox2(Context context) {
        super(context);
        if (isInEditMode())
            return;

        this.setOnClickListener(new CheckStateClickListener(this));
    }

    public MyCheckBox2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;

        this.setOnClickListener(new CheckStateClickListener(this));

    }

    public MyCheckBox2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode())
            return;

        this.setOnClickListener(new CheckStateClickListener(this));
    }
}
