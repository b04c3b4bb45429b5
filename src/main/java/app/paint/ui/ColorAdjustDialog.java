/*
 * Builds the colour-adjust dialog window, sizes and centres it, makes it draggable, and wires
 * three number boxes and three sliders whose listeners share this object's fields. Slider
 * listeners write the text boxes and call the subclass's applyFilter with the three values read
 * back from the sliders, and the shared updating flag brackets those text writes. OK and cancel
 * both close the dialog and then call applyColorAdjust on the paint view: OK passes the slider
 * values with true, and cancel passes zeros with false.
 */
package app.paint.ui;

import android.app.Dialog;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.ColorAdjustPreviewDialog;

import app.melnono.core.ViewHelper;
import app.melnono.util.DeviceUtil;

// 色彩调整对话框：包含 旋转/饱和度/亮度 三组滑块+编辑框。
// 旋转滑块 [-180..180] 对应进度 [0..360]；饱和度与亮度取进度/100。
public abstract class ColorAdjustDialog extends Dialog implements
        View.OnClickListener {
    public TextView okButton;
    public TextView cancelButton;

    // 旋转输入、饱和度（色相/饱和度）输入、亮度输入
    public EditText rotationInput;
    public EditText saturationInput;
    public EditText brightnessInput;
    // 旋转滑块、饱和度滑块、亮度滑块（用于同步）
    public SeekBar rotationBar;
    public SeekBar saturationBar;
    public SeekBar brightnessBar;
    // 同步标志，避免输入框与滑块互相触发死循环
    public boolean updating = false;
    public ColorAdjustDialog(ActivityMain a) {
        super(a, R.style.Theme_dialog);
        this.setContentView(R.layout.dialog_lvjing_set);
        // 设置dialog位置
        Window dialogWindow = this.getWindow();
        LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics disp = a.getResources().getDisplayMetrics();

        // Width is the screen width times a ratio from DeviceUtil; height wraps the content.
        params.width = (int) (disp.widthPixels * DeviceUtil.getDialogWidthRatio(a));
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.alpha = 0.95f;
        dialogWindow.setAttributes(params);
        this.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Touches on the window's decor view move the whole dialog.
        getWindow().getDecorView().setOnTouchListener(new WindowDragListener(getWindow()));

        okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setText(a.getResources().getString(R.string.queding));
        okButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancelbutton);
        cancelButton.setText(a.getResources().getString(R.string.quxiao));
        cancelButton.setOnClickListener(this);

        ViewHelper.attachTouchListener(okButton);
        ViewHelper.attachTouchListener(cancelButton);
        rotationInput = (EditText) findViewById(R.id.sediaoedittext);
        saturationInput = (EditText) findViewById(R.id.baoheduedittext);
        brightnessInput = (EditText) findViewById(R.id.huiduedittext);
        rotationInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Allows a minus sign so that negative values such as -90 can be typed.
        rotationInput.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
        rotationInput.addTextChangedListener(new AngleTextWatcher(this));
        saturationInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        saturationInput.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
        saturationInput.addTextChangedListener(new SaturationTextWatcher(this));

        brightnessInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        brightnessInput.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
        brightnessInput.addTextChangedListener(new BrightnessTextWatcher(this));
        rotationBar = (SeekBar) findViewById(R.id.sediaoseekbar);
        // Max 360 with a start progress of 180 centres the bar at rotation 0.
        rotationBar.setMax(360);
        rotationBar.setProgress(180);
        rotationBar.setOnSeekBarChangeListener(new RotationSeekBarListener(
                this));
        saturationBar = (SeekBar) findViewById(R.id.baoheduseekbar);
        // The saturation and brightness bars run 0..200 and start at 100, which their getters
        // report as 1.0.
        saturationBar.setMax(200);
        saturationBar.setProgress(100);
        saturationBar
                .setOnSeekBarChangeListener(new SaturationSeekBarListener(
                        this));
        brightnessBar = (SeekBar) findViewById(R.id.huiduseekbar);
        brightnessBar.setMax(200);
        brightnessBar.setProgress(100);
        brightnessBar
                .setOnSeekBarChangeListener(new BrightnessSeekBarListener(
                        this));
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
    }
    public float getRotation() {
        // Maps progress to degrees: progress 0 gives -180 and 360 gives 180.
        return rotationBar.getProgress() - 180f;
    }
    public float getSaturation() {
        // Returns progress over 100, so 0..200 becomes 0.0..2.0 and progress 100 gives 1.0.
        return saturationBar.getProgress() / 100.0f;
    }
    public float getBrightness() {
        // Uses the same scale as saturation, so progress 50 gives 0.5.
        return brightnessBar.getProgress() / 100.0f;
    }
    @Override
    public final void cancel() {
        super.cancel();
        // After closing, the window's dim amount is set to 1 in its attributes; show sets it to
        // 0.5.
        LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 1f;
        getWindow().setAttributes(params);

    }

    @Override
    public final void show() {

        // The dim amount is applied after super.show, so it updates a window that is already
        // shown.
        super.show();
        LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes before the filter is applied. This class must be a ColorAdjustPreviewDialog for the
        // casts below.
        cancel();
        if (v.getId() == R.id.okbutton) {
            // Values are read from the sliders, not from the text boxes.
            float rotation = this.getRotation();
            float saturation= this.getSaturation();
            float brightness = this.getBrightness();
            ((ColorAdjustPreviewDialog) this).owner.owner.activity.viewPaint.applyColorAdjust(rotation,saturation,brightness,true);
        } else if (v.getId() == R.id.cancelbutton) {
            ((ColorAdjustPreviewDialog) this).owner.owner.activity.viewPaint.applyColorAdjust(0,0,0,false);

        }
    }
    /**
     * Each slider listener calls this with rotation in degrees and with saturation and brightness
     * as progress/100; subclasses define what these values do.
     */
    public abstract void applyFilter(float rotation,float saturation,float brightness);
}
