/*
 * Checked-change listener for a CanvasSizeDialog. It ignores the button argument and passes
 * dialog.button512x512 and the new state to selectSizeButton.
 */
package app.melnono.core;

import android.widget.CompoundButton;

public final class Size512ButtonListener implements CompoundButton.OnCheckedChangeListener {
    public final CanvasSizeDialog dialog;
    public Size512ButtonListener(CanvasSizeDialog dlg) { dialog = dlg; }

    @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CanvasSizeDialog.selectSizeButton(dialog, dialog.button512x512, isChecked);
    }
}
