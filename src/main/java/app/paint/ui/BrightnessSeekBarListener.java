/*
 * Keeps the brightness text box in step with the brightness slider and re-runs the dialog's filter
 * on each change made while the dialog's updating flag is clear.
 */
package app.paint.ui;

import android.widget.SeekBar;

// 亮度滑块：同步编辑框并重新应用滤镜预览。
public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorAdjustDialog dialog;
    public BrightnessSeekBarListener(ColorAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (!dialog.updating) {
            dialog.updating = true;
            // Shows progress minus 100, so the 0..200 bar reads -100..100; progress 150 shows 50,
            // while getBrightness reports 1.5.
            dialog.brightnessInput.setText(String.valueOf(progress - 100));
            dialog.updating = false;
            dialog.applyFilter(dialog.getRotation(),dialog.getSaturation(),dialog.getBrightness());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
