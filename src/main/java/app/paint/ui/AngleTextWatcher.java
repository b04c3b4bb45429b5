/*
 * Keeps the rotation text field of a ColorAdjustDialog between -180 and 180. On each valid edit it
 * moves the dialog's rotation bar to match, then reapplies the filter with the dialog's rotation,
 * saturation and brightness. The dialog's updating flag is held true while the bar is set.
 */
package app.paint.ui;

public final class AngleTextWatcher implements android.text.TextWatcher {

    public final app.paint.ui.ColorAdjustDialog dialog;

    public AngleTextWatcher(app.paint.ui.ColorAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(android.text.Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        int value;
        try {
            // Text that is empty, a lone minus sign or not a whole number throws here, so the
            // catch returns and nothing else changes.
            value = Integer.valueOf(this.dialog.rotationInput.getText().toString());
            if (value > 180) {
                // setText fires this watcher again with the clamped text. For example, typing 200
                // becomes 180: the nested call syncs the bar and applies the filter, then this
                // call carries on and repeats the sync with the same 180.
                this.dialog.rotationInput.setText(String.valueOf(180));
            } else {
                if (value < (-180)) {
                    this.dialog.rotationInput.setText("-180");
                }
            }
        } catch (Exception ignored) {
            return;
        }
        if (!this.dialog.updating) {
            this.dialog.updating = true;
            try {
                // Adding 180 shifts the range -180..180 to progress 0..360, so -180 becomes 0 and
                // 180 becomes 360.
                this.dialog.rotationBar.setProgress(Integer.valueOf(this.dialog.rotationInput.getText().toString()).intValue() + 180);
            } catch (Exception ignored) {
            }
            this.dialog.updating = false;
            this.dialog.applyFilter(this.dialog.getRotation(), this.dialog.getSaturation(), this.dialog.getBrightness());
        }
    }
}
