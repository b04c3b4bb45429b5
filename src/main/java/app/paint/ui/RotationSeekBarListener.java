/*
 * Keeps the rotation text box in step with the rotation slider and re-runs the dialog's filter on
 * each change made while the dialog's updating flag is clear.
 */
package app.paint.ui;

import android.widget.SeekBar;

// 旋转滑块：同步编辑框并重新应用滤镜预览，s 区间 [-180..180] 映射到 [0..360]。
public final class RotationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorAdjustDialog dialog;
    public RotationSeekBarListener(ColorAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (!dialog.updating) {
            dialog.updating = true;
            // Shows degrees as progress 0..360 minus 180, so progress 45 shows -135.
            dialog.rotationInput.setText(String.valueOf(progress - 180));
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
