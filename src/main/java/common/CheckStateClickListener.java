/*
 * Cycles a MyCheckBox2 through its states on each tap.
 */
package common;

import android.view.View;

import com.ixnelor.android.melnono.tools.MyCheckBox2;

/**
 * A tap moves a MyCheckBox2 on to its next state, after the last one back to the first.
 */
public final class CheckStateClickListener implements View.OnClickListener {
    public final MyCheckBox2 box;

    public CheckStateClickListener(MyCheckBox2 box) {
        this.box = box;
    }

    @Override
    public final void onClick(View view) {
        // With 3 state resources, the states go 0, 1, 2, 0; an empty list makes the modulo throw
        // ArithmeticException.
        box.setCheckeState((box.getCheckState() + 1) % box.stateResources.size());
    }
}
