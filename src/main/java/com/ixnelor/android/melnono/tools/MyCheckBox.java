/*
 * A tappable checkbox built as a RelativeLayout whose background switches between two drawables
 * and whose centred child TextView shows a number while checked. Every constructor calls init,
 * which adds the text view, sets default drawables and makes a click call toggle. toggle flips the
 * state, notifies the listener, then asks the IndexDelegate for the number to show. setChecked
 * changes only the state, the background and the cleared text, and notifies no one.
 */
package com.ixnelor.android.melnono.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnelor.android.melnono.R;

public class MyCheckBox extends RelativeLayout {
    public boolean checked = false;
    public TextView countText;

    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public IndexDelegate indexDelegate;

    public int checkedResId, uncheckedResId;

    /**
     * Sets only the text; the checked state and background are left as they are.
     */
    public void setCheckIndex(int i) {
        countText.setText(String.valueOf(i));
    }

    public void setChecked(boolean c) {
        checked = c;
        // Unchecking clears the number, but checking keeps whatever text is there, so a caller
        // checking from code sets the number with setCheckIndex.
        if (!checked) {
            countText.setText("");
        }

        if (checked)
            this.setBackgroundResource(checkedResId);
        else
            this.setBackgroundResource(uncheckedResId);
    }

    public void setIndexDeleget(IndexDelegate delegate){
        indexDelegate = delegate;
    }

    public MyCheckBox setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        return this;
    }

    /**
     * The backgrounds of the two states; the current state's is shown at once.
     */
    public MyCheckBox setDrawableContent(int checkedRes, int uncheckedRes) {
        checkedResId = checkedRes;
        uncheckedResId = uncheckedRes;
        setBackgroundResource(checked ? checkedResId : uncheckedResId);
        return this;
    }


    public final void init() {
        // In the layout editor no child or click handler is added, so countText stays null there.
        if (isInEditMode())
            return;

        countText = new TextView(getContext());
        countText.setTextSize(13);
        countText.setTextColor(Color.WHITE);
        countText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams countLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        countLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(countText, countLp);

        // Defaults that setDrawableContent can replace; the background itself is not set here, so
        // it stays unset until the first state change or setDrawableContent.
        checkedResId = R.drawable.checkbox_on;
        uncheckedResId = R.drawable.checkbox_off;

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

    }

    public final void toggle() {
        checked = !checked;
        if (checked)
            this.setBackgroundResource(checkedResId);
        else
            this.setBackgroundResource(uncheckedResId);
        // The listener receives null as its button, because this view is not a CompoundButton.
        if (checkedChangeListener != null)
            checkedChangeListener.onCheckedChanged(null, checked);

        // Without a delegate the text is not touched on toggle. With one, it is asked only after
        // the listener has run, so the number reflects any change the listener made to the
        // delegate.
        if (indexDelegate != null){
            if (checked){
                countText.setText(String.valueOf(indexDelegate.getSelectIndex()));
            }else {
                countText.setText("");
            }
        }
    }


    public MyCheckBox(Context context) {
        super(context);
        init();
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Supplies the number shown on the box when it becomes checked.
    public interface IndexDelegate {
        int getSelectIndex();
    }
}
