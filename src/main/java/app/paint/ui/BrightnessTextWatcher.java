/*
 * Keeps the brightness text field, its seek bar and the colour preview of ColorAdjustDialog in
 * step. Each text change is clamped to -100..100 and mirrored onto the bar. The filter is then
 * reapplied with the dialog's current rotation, saturation and brightness.
 */
package app.paint.ui;

import android.text.Editable;
import android.text.TextWatcher;

// 亮度输入框：输入值与亮度滑块相互同步（值为 [-100..100]，滑块偏移 +100 对齐）。
public final class BrightnessTextWatcher implements TextWatcher {
    public final ColorAdjustDialog dialog;
    public BrightnessTextWatcher(ColorAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // 1) 输入框越界修正
        try {
            // Empty text or a lone "-" fails to parse and returns here, so the bar and preview
            // stay unchanged while the user is still typing.
            int progress = Integer.valueOf(dialog.brightnessInput.getText().toString());
            if (progress > 100) {
                // Rewriting the text calls this watcher again with the clamped value, which then
                // passes the range check.
                dialog.brightnessInput.setText(String.valueOf(100));
            } else if (progress < -100) {
                // As above, the rewrite re-enters this watcher with -100.
                dialog.brightnessInput.setText("-100");
            }
        } catch (Exception e) {
            return;
        }
        // 2) 同步亮度滑块与预览
        if (!dialog.updating) {
            dialog.updating = true;
            try {
                // Shifts input -100..100 to progress 0..200; for example, -40 becomes 60.
                dialog.brightnessBar.setProgress(Integer.valueOf(dialog.brightnessInput.getText().toString()) + 100);
            } catch (Exception ignored) {
            }
            // Cleared before applyFilter, so the flag covers only the bar update.
            dialog.updating = false;
            dialog.applyFilter(dialog.getRotation(),dialog.getSaturation(),dialog.getBrightness());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
