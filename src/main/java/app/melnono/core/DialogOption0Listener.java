/*
 * Click listener for a ThreeOptionDialog: it dismisses the dialog first, then reports option index
 * 0 to onOptionSelected.
 */
package app.melnono.core;

import android.view.View;

public final class DialogOption0Listener implements View.OnClickListener {
    public final ThreeOptionDialog dialog;
    public DialogOption0Listener(ThreeOptionDialog dlg) { dialog = dlg; }

    @Override public final void onClick(View v) {
        dialog.dismiss();
        dialog.onOptionSelected(0);
    }
}
