/*
 * Sets up the cutout settings dialog with a tolerance bar from 0 to 100 starting at 20, an edge
 * bar from 0 to 10 starting at 0, a source color list and a destination color field. The
 * constructor sends the starting values to the subclass through onApply, and both seek listeners
 * get this dialog as a CutoutPreviewDialog. OK reads the same fields again and passes them to the
 * paint view's applyCutout with true; Cancel calls it with false and empty values. show sets the
 * dialog window's dim to 0.5 and cancel sets it to 1.0.
 */
package app.paint.ui;

/**
 * Subclasses must also be CutoutPreviewDialog, since the seek listeners and both buttons cast this dialog to
 * it, and must supply onApply.
 */
public abstract class CutoutSettingsDialog extends android.app.Dialog implements android.view.View.OnClickListener {

    public android.widget.TextView okButton;

    public android.widget.TextView cancelButton;

    public android.widget.SeekBar toleranceSeekBar;

    public android.widget.TextView toleranceText;

    public android.widget.SeekBar edgeSeekBar;

    public android.widget.TextView edgeText;

    public android.widget.EditText srcColorText;

    public android.widget.EditText destColorText;

    public CutoutSettingsDialog(com.ixnelor.android.melnono.ActivityMain activity, String srcColors) {
        super(activity, com.ixnelor.android.melnono.R.style.Theme_dialog);
        android.view.Window window;
        this.setContentView(com.ixnelor.android.melnono.R.layout.dialog_koutu_set);
        window = this.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the screen width times the DeviceUtil ratio; for example, 1080 px at a
        // ratio of 0.8 gives 864 px.
        attributes.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * app.melnono.util.DeviceUtil.getDialogWidthRatio(activity));
        attributes.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = android.view.Gravity.CENTER;
        attributes.alpha = 0.95f;
        window.setAttributes(attributes);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setOnTouchListener(new app.paint.ui.WindowDragListener(window));
        this.okButton = (android.widget.TextView) this.findViewById(com.ixnelor.android.melnono.R.id.okbutton);
        this.okButton.setText(activity.getResources().getString(com.ixnelor.android.melnono.R.string.queding));
        this.okButton.setOnClickListener(this);
        this.cancelButton = (android.widget.TextView) this.findViewById(com.ixnelor.android.melnono.R.id.cancelbutton);
        this.cancelButton.setText(activity.getResources().getString(com.ixnelor.android.melnono.R.string.quxiao));
        this.cancelButton.setOnClickListener(this);
        app.melnono.core.ViewHelper.attachTouchListener(this.okButton);
        app.melnono.core.ViewHelper.attachTouchListener(this.cancelButton);
        this.toleranceText = (android.widget.TextView) this.findViewById(com.ixnelor.android.melnono.R.id.jinsidudittext);
        this.edgeText = (android.widget.TextView) this.findViewById(com.ixnelor.android.melnono.R.id.bianyuanedittext);
        this.toleranceSeekBar = (android.widget.SeekBar) this.findViewById(com.ixnelor.android.melnono.R.id.jinsiduseekbar);
        this.toleranceSeekBar.setMax(100);
        this.toleranceSeekBar.setProgress(20);
        this.toleranceText.setText(String.valueOf(20));
        // The cast throws ClassCastException during construction unless the runtime object is a
        // CutoutPreviewDialog; the same holds for the edge listener below.
        this.toleranceSeekBar.setOnSeekBarChangeListener(new app.paint.ui.ToleranceSeekListener((com.ixnelor.android.melnono.CutoutPreviewDialog) this));
        this.edgeSeekBar = (android.widget.SeekBar) this.findViewById(com.ixnelor.android.melnono.R.id.bianyuanseekbar);
        this.edgeSeekBar.setMax(10);
        this.edgeSeekBar.setProgress(0);
        this.edgeText.setText("0");
        this.edgeSeekBar.setOnSeekBarChangeListener(new app.paint.ui.CutoutEdgeSeekListener((com.ixnelor.android.melnono.CutoutPreviewDialog) this));
        this.srcColorText = (android.widget.EditText) this.findViewById(com.ixnelor.android.melnono.R.id.srccolortext);
        this.srcColorText.setText(srcColors);
        this.destColorText = (android.widget.EditText) this.findViewById(com.ixnelor.android.melnono.R.id.destcolortext);
        // A tap outside doesn't close the dialog, but a back press still cancels it. That runs
        // cancel() but reaches neither applyCutout call, because those only happen in onClick.
        this.setCanceledOnTouchOutside(false);
        // Report the initial settings
        int tolerance = this.toleranceSeekBar.getProgress();
        int edge = this.edgeSeekBar.getProgress();
        int[] srcColorValues = color.ColorFormatUtil.parseColors(this.srcColorText.getText().toString());
        String destColorString = this.destColorText.getText().toString();
        // If the field holds text parseColor rejects, the exception is swallowed and 0 is reported
        // as the destination color.
        int destColor = 0;
        try {
            destColor = android.graphics.Color.parseColor(destColorString);
        } catch (Exception ignored) {
        }
        // This runs from the base constructor, so the subclass's field initializers and
        // constructor body have not run yet when onApply is entered.
        this.onApply(tolerance, edge, destColor, srcColorValues);
    }

    @Override
    public final void cancel() {
        super.cancel();
        android.view.Window window = this.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 1.0f;
        window.setAttributes(attributes);
    }

    @Override
    public final void onClick(android.view.View view) {
        // cancel runs first for both buttons, so the dialog is closed and its dim reset before the
        // cutout is applied or dropped.
        this.cancel();
        if (view.getId() == com.ixnelor.android.melnono.R.id.okbutton) {
            int tolerance = this.toleranceSeekBar.getProgress();
            int edge = this.edgeSeekBar.getProgress();
            int[] srcColorValues = color.ColorFormatUtil.parseColors(this.srcColorText.getText().toString());
            String destColorString = this.destColorText.getText().toString();
            int destColor;
            try {
                // Text parseColor rejects throws IllegalArgumentException, and the catch sets
                // destColor to 0.
                destColor = android.graphics.Color.parseColor(destColorString);
            } catch (Exception ignored) {
                destColor = 0;
            }
            com.ixnelor.android.melnono.CutoutPreviewDialog pixelOp = (com.ixnelor.android.melnono.CutoutPreviewDialog) this;
            // Passes true with the tolerance, edge, source colors and destination color read here;
            // the cancel branch passes false with zeros and null.
            pixelOp.owner.owner.activity.viewPaint.applyCutout(true, tolerance, edge, srcColorValues, destColor);
        } else if (view.getId() == com.ixnelor.android.melnono.R.id.cancelbutton) {
            com.ixnelor.android.melnono.CutoutPreviewDialog pixelOp = (com.ixnelor.android.melnono.CutoutPreviewDialog) this;
            // A click from any other view id makes no call at all, even though the dialog has
            // already been cancelled.
            pixelOp.owner.owner.activity.viewPaint.applyCutout(false, 0, 0, null, 0);
        }
    }

    /**
     * Note the argument order: destColor comes before srcColors here, while applyCutout takes the
     * source colors before the destination color.
     */
    public abstract void onApply(int tolerance, int edge, int destColor, int[] srcColors);

    @Override
    public final void show() {
        super.show();
        android.view.Window window = this.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        // The dim is half while the dialog is shown and goes back to 1.0 in cancel.
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
    }
}
