/*
 * Tools popup handler that asks the owning activity to pick a picture for a new SizedShape; the
 * popup is dismissed before the activity is called.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;

public final class PictureClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public PictureClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Starts a new SizedShape in the owner activity. The dialog must be a ToolsPopup,
        // or this cast throws.
        this.dialog.dismiss();
        ((ToolsPopup)this.dialog).owner.activity.pickPicture(new SizedShape());
    }
}
