/*
 * Links the seek bar to the dialog's text field and preview: each change writes progress - 255
 * into valueInput and then previews that value.
 */
package app.paint.ui;

import android.widget.SeekBar;

/**
 * Transparency seek bar: writes the signed value (progress minus 255) into the text field and
 * previews it.
 */
public final class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TransparencySetDialog dialog;

    public TransparencySeekListener(TransparencySetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // pending stops the text watcher from setting the bar again while the text is set.
        if (!dialog.pending) {
            dialog.pending = true;
            // Progress 0 shows -255, 255 shows 0 and 510 shows 255.
            dialog.valueInput.setText(String.valueOf(progress - 255));
            dialog.pending = false;
            // The preview runs after pending is cleared, and is skipped when the bar moved because
            // of the text.
            dialog.onTransparencyChanged(progress - 255);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
