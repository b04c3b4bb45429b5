/*
 * Forwards seek bar moves to a LineSizeDialog by copying the size into its text field and then
 * passing the same size to applySize.
 */
package app.paint.ui;

public final class LineSizeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    public final app.paint.ui.LineSizeDialog dialog;

    public LineSizeSeekListener(app.paint.ui.LineSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // This is skipped while the dialog is already syncing, so a change that started in the
        // text field doesn't loop back through here.
        if (!this.dialog.updating) {
            this.dialog.updating = true;
            // Progress is zero-based, so progress 0 to 499 gives sizes 1 to 500.
            this.dialog.sizeEdit.setText(String.valueOf(progress + 1));
            this.dialog.updating = false;
            // The size is read again from the bar, which gives the same value as progress + 1 in
            // this callback.
            this.dialog.applySize(this.dialog.lineSizeSeekBar.getProgress() + 1);
        }
    }

    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }
}
