/*
 * Click listener for a ThreeOptionDialog: it dismisses the dialog first, then reports option index
 * 1 to onOptionSelected.
 */
package app.melnono.core;

import android.view.View;

public final class DialogOption1Listener implements View.OnClickListener {
    public final ThreeOptionDialog dialog;
    public DialogOption1Listener(ThreeOptionDialog dlg) { dialog = dlg; }

    @Override public final void onClick(View v) {
        dialog.dismiss();
        dialog.onOptionSelected(1);
    }
}
