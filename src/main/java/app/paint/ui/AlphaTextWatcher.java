/*
 * Pushes typed alpha text back into the dialog's seek bar as the value times 100, so "0.5" gives
 * progress 50.
 */
package app.paint.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class AlphaTextWatcher implements TextWatcher {
    public final RectSizeDialog dialog;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public AlphaTextWatcher(RectSizeDialog rectSizeDialog) {
        this.dialog = rectSizeDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Clearing updating stops AlphaSeekBarListener from rewriting the text while the bar
        // moves.
        if (this.dialog.updating) {
            this.dialog.updating = false;
            try {
                // Unparsable text such as "" or "." is ignored, and the bar keeps its progress.
                this.dialog.alphaSeekBar.setProgress((int) (Float.valueOf(this.dialog.alphaText.getText().toString()).floatValue() * 100.0f));
            } catch (Exception e) {
            }
            this.dialog.updating = true;
        }
    }
}
