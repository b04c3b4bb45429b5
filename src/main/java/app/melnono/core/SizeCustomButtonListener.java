/*
 * Checked-change listener for a CanvasSizeDialog. It ignores the button argument and passes
 * dialog.buttonCustom and the new state to selectSizeButton.
 */
package app.melnono.core;

import android.widget.CompoundButton;

public final class SizeCustomButtonListener implements CompoundButton.OnCheckedChangeListener {
    public final CanvasSizeDialog dialog;
    public SizeCustomButtonListener(CanvasSizeDialog dlg) { dialog = dlg; }

    @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CanvasSizeDialog.selectSizeButton(dialog, dialog.buttonCustom, isChecked);
    }
}
