/*
 * Keeps a ColorAdjustDialog's saturation text field and seek bar in step and reapplies the filter
 * on each edit; the dialog's updating flag marks when this watcher is moving the bar.
 */
package app.paint.ui;

public final class SaturationTextWatcher implements android.text.TextWatcher {

    public final app.paint.ui.ColorAdjustDialog dialog;

    public SaturationTextWatcher(app.paint.ui.ColorAdjustDialog dialog) {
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
            // Text outside -100 to 100 is rewritten to the limit, which calls this watcher again;
            // empty or non-numeric text returns with no change.
            value = Integer.valueOf(this.dialog.saturationInput.getText().toString());
            if (value > 100) {
                this.dialog.saturationInput.setText(String.valueOf(100));
            } else {
                if (value < (-100)) {
                    this.dialog.saturationInput.setText("-100");
                }
            }
        } catch (Exception ignored) {
            return;
        }
        // The flag is true only while this block runs, so a nested call made while the bar moves
        // skips both the bar and the filter.
        if (!this.dialog.updating) {
            this.dialog.updating = true;
            try {
                // The bar is offset by 100, so -100 to 100 map to progress 0 to 200; -30 becomes
                // 70.
                this.dialog.saturationBar.setProgress(Integer.valueOf(this.dialog.saturationInput.getText().toString()).intValue() + 100);
            } catch (Exception ignored) {
            }
            this.dialog.updating = false;
            // The filter runs even if setting the bar failed, with values taken from the dialog's
            // getters.
            this.dialog.applyFilter(this.dialog.getRotation(), this.dialog.getSaturation(), this.dialog.getBrightness());
        }
    }
}
