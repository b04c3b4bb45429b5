/*
 * Checked-change listener for a CanvasSizeDialog. It ignores the button argument and passes
 * dialog.button256x256 and the new state to selectSizeButton.
 */
package app.melnono.core;

import android.widget.CompoundButton;

public final class Size256ButtonListener implements CompoundButton.OnCheckedChangeListener {
    public final CanvasSizeDialog dialog;
    public Size256ButtonListener(CanvasSizeDialog dlg) { dialog = dlg; }

    @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CanvasSizeDialog.selectSizeButton(dialog, dialog.button256x256, isChecked);
    }
}
