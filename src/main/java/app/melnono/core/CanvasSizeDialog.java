/*
 * Shows a modal size picker with six preset radio buttons and a custom width and height pair, and
 * reports the choice through getSelectedSize. The constructor sizes the window from the screen
 * width and wires one checked-change listener per button. It then checks the preset matching the
 * initial dimensions, or else fills the custom fields with them. Buttons stay exclusive through
 * selectSizeButton, which their listeners call. show dims the owner window and cancel restores it.
 * OK checks the pixel cap, then calls the subclass's onSizeConfirmed and then cancel.
 */
package app.melnono.core;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.melnono.util.DeviceUtil;
import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

/**
 * onSizeConfirmed runs before cancel, so the dialog's views still hold the chosen size while it
 * runs.
 */
public abstract class CanvasSizeDialog extends Dialog implements View.OnClickListener {
    /**
     * Activity whose window show dims to half and cancel restores to full alpha and dim.
     */
    public Activity owner;
    public TextView okButton;
    public TextView cancelButton;
    public EditText widthInput;
    public EditText heightInput;
    public RadioButton button1080x1920;
    public RadioButton button720x1280;
    public RadioButton button1080x1080;
    public RadioButton button512x512;
    public RadioButton button256x256;
    public RadioButton button128x128;
    public RadioButton buttonCustom;

    public CanvasSizeDialog(ActivityMain act, int initWidth, int initHeight) {
        super(act, R.style.Theme_dialog);
        owner = act;
        setContentView(R.layout.dialog_fenbianlv_custom);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float screenWidth = act.getResources().getDisplayMetrics().widthPixels;
        // Dialog width is a fraction of the screen width. For example, a ratio of 0.8 on a
        // 1080-pixel-wide screen gives 864.
        params.width = (int) (DeviceUtil.getDialogWidthRatio(act) * screenWidth);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // A transparent window background keeps the default dialog background from showing around
        // the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        okButton = (TextView) findViewById(R.id.okbutton);
        okButton.setText(act.getResources().getString(R.string.queding));
        okButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancelbutton);
        cancelButton.setText(act.getResources().getString(R.string.quxiao));
        cancelButton.setOnClickListener(this);

        widthInput = (EditText) findViewById(R.id.widthtext);
        widthInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digits can be typed, so parsing never meets a sign or a decimal point. An empty
        // field, or a number too large for int, can still fail to parse.
        widthInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        widthInput.addTextChangedListener(new CustomWidthWatcher(this));

        heightInput = (EditText) findViewById(R.id.heighttext);
        heightInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        heightInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        heightInput.addTextChangedListener(new CustomHeightWatcher(this));

        button1080x1920 = (RadioButton) findViewById(R.id.button1080x1920);
        button720x1280 = (RadioButton) findViewById(R.id.button720x1280);
        button1080x1080 = (RadioButton) findViewById(R.id.button1080x1080);
        button512x512 = (RadioButton) findViewById(R.id.button512x512);
        button256x256 = (RadioButton) findViewById(R.id.button256x256);
        button128x128 = (RadioButton) findViewById(R.id.button128x128);
        buttonCustom = (RadioButton) findViewById(R.id.buttoncustom);

        // Size512ButtonListener, Size256ButtonListener, Size128ButtonListener and
        // SizeCustomButtonListener forward to selectSizeButton with their own button.
        button1080x1920.setOnCheckedChangeListener(new Size1080x1920ButtonListener(this));
        button720x1280.setOnCheckedChangeListener(new Size720x1280ButtonListener(this));
        button1080x1080.setOnCheckedChangeListener(new Size1080x1080ButtonListener(this));
        button512x512.setOnCheckedChangeListener(new Size512ButtonListener(this));
        button256x256.setOnCheckedChangeListener(new Size256ButtonListener(this));
        button128x128.setOnCheckedChangeListener(new Size128ButtonListener(this));
        buttonCustom.setOnCheckedChangeListener(new SizeCustomButtonListener(this));

        ViewHelper.attachTouchListener(okButton);
        ViewHelper.attachTouchListener(cancelButton);

        // Pre-select based on current dimensions
        if (initWidth == 1080 && initHeight == 1920) {
            button1080x1920.setChecked(true);
        } else if (initWidth == 720 && initHeight == 1280) {
            button720x1280.setChecked(true);
        } else if (initWidth == 1080 && initHeight == 1080) {
            button1080x1080.setChecked(true);
        } else if (initWidth == 512 && initHeight == 512) {
            button512x512.setChecked(true);
        } else if (initWidth == 256 && initHeight == 256) {
            button256x256.setChecked(true);
        } else if (initWidth == 128 && initHeight == 128) {
            button128x128.setChecked(true);
        } else {
            // Any size matching no preset selects custom and shows the numbers in the fields. This
            // includes swapped presets: 1920x1080 is not 1080x1920.
            buttonCustom.setChecked(true);
            widthInput.setText(String.valueOf(initWidth));
            heightInput.setText(String.valueOf(initHeight));
        }

        // Neither the back key nor a touch outside closes the dialog, so the owner's dimming is
        // only undone through the cancel calls in onClick.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Unchecks all seven buttons, then gives the passed button the passed state, so the passed
     * button is the only one that can end up checked.
     */
    public static void selectSizeButton(CanvasSizeDialog dialog, RadioButton button, boolean isChecked) {
        dialog.button1080x1920.setChecked(false);
        dialog.button720x1280.setChecked(false);
        dialog.button1080x1080.setChecked(false);
        dialog.button512x512.setChecked(false);
        dialog.button256x256.setChecked(false);
        dialog.button128x128.setChecked(false);
        dialog.buttonCustom.setChecked(false);
        button.setChecked(isChecked);
    }

    /**
     * Checks the buttons in a fixed order and returns {width, height} for the first checked one.
     * With none checked, it falls back to 1080x1080.
     */
    public final int[] getSelectedSize() {
        if (button1080x1920.isChecked()) {
            return new int[]{1080, 1920};
        }
        if (button720x1280.isChecked()) {
            return new int[]{720, 1280};
        }
        if (button1080x1080.isChecked()) {
            return new int[]{1080, 1080};
        }
        if (button512x512.isChecked()) {
            return new int[]{512, 512};
        }
        if (button256x256.isChecked()) {
            return new int[]{256, 256};
        }
        if (button128x128.isChecked()) {
            return new int[]{128, 128};
        }
        if (buttonCustom.isChecked()) {
            // Custom starts at 1024 per side and keeps it when a field is empty, unparsable or
            // zero. For example, width "" and height "600" give {1024, 600}.
            int w = 1024;
            int h = 1024;
            try {
                int v = Integer.valueOf(widthInput.getText().toString());
                if (v != 0) w = v;
            } catch (Exception ignored) {
            }
            try {
                int v = Integer.valueOf(heightInput.getText().toString());
                if (v != 0) h = v;
            } catch (Exception ignored) {
            }
            return new int[]{w, h};
        }
        return new int[]{1080, 1080};
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Undoes the half alpha and dim set by show on the owner window.
        WindowManager.LayoutParams lp = owner.getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 1f;
        owner.getWindow().setAttributes(lp);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.okbutton) {
            int[] dims = getSelectedSize();
            // Multiplying as long keeps large custom values such as 100000 x 100000 from
            // overflowing int before the comparison. 4000x4000 is exactly 16000000 and passes,
            // while 4001x4000 shows the toast and leaves the dialog open.
            long pixels = (long) dims[0] * dims[1];
            if (pixels > 16000000L) {
                Toast.makeText(
                        getContext(),
                        getContext().getResources().getString(R.string.chaochuzuidapng) + "16000000",
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                // The subclass hook runs while the dialog is still showing; cancel then closes it
                // and restores the owner window.
                onSizeConfirmed();
                cancel();
            }
        } else if (id == R.id.cancelbutton) {
            cancel();
        }
    }

    @Override
    public final void show() {
        super.show();
        WindowManager.LayoutParams lp = owner.getWindow().getAttributes();
        // Halves the owner window's alpha and dim amount while the dialog is shown.
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        owner.getWindow().setAttributes(lp);
    }

    // Runs when OK is pressed and the chosen size is within the pixel limit.
    protected abstract void onSizeConfirmed();
}
