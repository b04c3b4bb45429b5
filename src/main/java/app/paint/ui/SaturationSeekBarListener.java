/*
 * Keeps the saturation text box in step with the saturation slider and re-runs the dialog's filter
 * with all three current values on each change made while updating is clear.
 */
package app.paint.ui;

import android.widget.SeekBar;

// 饱和度滑块：值为整数 s，同步饱和度编辑框并重新应用色彩过滤预览。
public final class SaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorAdjustDialog dialog;
    public SaturationSeekBarListener(ColorAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (!dialog.updating) {
            dialog.updating = true;
            // The text shows progress minus 100, so progress 130 shows 30, while getSaturation
            // gives 1.3.
            dialog.saturationInput.setText(String.valueOf(progress - 100));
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
