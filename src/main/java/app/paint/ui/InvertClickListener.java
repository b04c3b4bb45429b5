/*
 * Dismisses the popup, then works directly on the owner's ViewPaint on the UI thread.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.paint.ViewPaint;

/**
 * Turns the canvas into its negative at once, as one undoable step; the dialog must be a
 * ToolsPopup.
 */
public final class InvertClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public InvertClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ViewPaint viewPaint = ((ToolsPopup) this.dialog).owner.activity.viewPaint;
        // The pixels are inverted in place first, then an InvertFilter is pushed as the history
        // entry, and invalidate redraws the view.
        InvertFilter.invert(viewPaint.mainBitmap);
        viewPaint.pushShape(new InvertFilter());
        viewPaint.invalidate();
    }
}
