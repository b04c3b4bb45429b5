/*
 * Mirrors the alpha seek bar into the dialog's alpha text field as progress / 100, so progress 45
 * becomes "0.45".
 */
package app.paint.ui;

import android.widget.SeekBar;

public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
 public final RectSizeDialog dialog;

 @Override
 public final void onStartTrackingTouch(SeekBar seekBar) {
 }

 @Override
 public final void onStopTrackingTouch(SeekBar seekBar) {
 }

 public AlphaSeekBarListener(RectSizeDialog rectSizeDialog) {
     this.dialog = rectSizeDialog;
 }

 @Override
 public final void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) {
     // Clearing updating while the text is set makes AlphaTextWatcher skip, so the change does not
     // loop back into the bar.
     if (this.dialog.updating) {
         this.dialog.updating = false;
         this.dialog.alphaText.setText(String.valueOf(progress / 100.0f));
         this.dialog.updating = true;
     }
 }
}
