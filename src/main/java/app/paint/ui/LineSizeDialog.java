/*
 * Sets up a dialog for choosing a line size from 1 to 500, using a seek bar and a digit-only text
 * field and starting from the size OptionFiles has saved. LineSizeSeekListener writes the size
 * into the text field and calls applySize, with the updating flag guarding that exchange. OK saves
 * the size to linesize.opt, updates the activity's line size and reinstalls the current draw
 * shape, while Cancel only reinstalls the shape. show and cancel change the alpha and dim of the
 * activity's window, not the dialog's.
 */
package app.paint.ui;

/**
 * Subclasses must also be LineSizePreviewDialog, since onClick casts this dialog to it, and must
 * supply applySize.
 */
public abstract class LineSizeDialog extends android.app.Dialog implements android.view.View.OnClickListener {

    public android.widget.TextView okButton;

    public android.widget.TextView cancelButton;

    public android.widget.SeekBar lineSizeSeekBar;

    public android.app.Activity activity;

    public android.widget.EditText sizeEdit;

    /**
     * This is true while one control is being written from the other, so listeners that check it
     * skip echoing the change back.
     */
    public boolean updating;

    public LineSizeDialog(com.ixnelor.android.melnono.ActivityMain mainActivity) {
        super(mainActivity, com.ixnelor.android.melnono.R.style.Theme_dialog);
        android.view.Window window;
        this.updating = false;
        this.activity = mainActivity;
        this.setContentView(com.ixnelor.android.melnono.R.layout.dialog_huabi_cuxi);
        window = this.getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        android.util.DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        attributes.alpha = 0.95f;
        attributes.width = (int) (displayMetrics.widthPixels * app.melnono.util.DeviceUtil.getDialogWidthRatio(mainActivity));
        attributes.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = android.view.Gravity.CENTER;
        window.setAttributes(attributes);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setOnTouchListener(new app.paint.ui.WindowDragListener(window));
        this.okButton = (android.widget.TextView) this.findViewById(com.ixnelor.android.melnono.R.id.okbutton);
        this.okButton.setText(mainActivity.getResources().getString(com.ixnelor.android.melnono.R.string.queding));
        this.okButton.setOnClickListener(this);
        this.cancelButton = (android.widget.TextView) this.findViewById(com.ixnelor.android.melnono.R.id.cancelbutton);
        this.cancelButton.setText(mainActivity.getResources().getString(com.ixnelor.android.melnono.R.string.quxiao));
        this.cancelButton.setOnClickListener(this);
        this.sizeEdit = (android.widget.EditText) this.findViewById(com.ixnelor.android.melnono.R.id.sizeview);
        // The digit-only key listener keeps a minus sign out.
        this.sizeEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        this.sizeEdit.setText("0");
        this.sizeEdit.setKeyListener(android.text.method.DigitsKeyListener.getInstance("0123456789"));
        // The watcher is given this dialog, so it can read the flag and the controls above.
        this.sizeEdit.addTextChangedListener(new app.paint.ui.ClampTextWatcher(this));
        this.lineSizeSeekBar = (android.widget.SeekBar) this.findViewById(com.ixnelor.android.melnono.R.id.line_size_seekbar_id);
        // Max 499 means sizes 1 to 500, since size is progress + 1.
        this.lineSizeSeekBar.setMax(499);
        this.lineSizeSeekBar.setOnSeekBarChangeListener(new app.paint.ui.LineSizeSeekListener(this));
        int savedSize = app.paint.ui.OptionFiles.loadLineSize();
        // A saved size of 0 or less falls back to 1. For example, a saved size of 12 gives
        // progress 11, and the text field shows 12.
        int lineSize = (savedSize > 0) ? savedSize : 1;
        // SeekBar only calls its listener when the value actually changes. So size 1 on a new bar
        // already at 0 leaves sizeEdit at 0 and skips applySize. Any other size reaches applySize
        // during construction, before the subclass constructor body has run.
        this.lineSizeSeekBar.setProgress(lineSize - 1);
        app.melnono.core.ViewHelper.attachTouchListener(this.okButton);
        this.cancelButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(this.cancelButton));
        this.setCanceledOnTouchOutside(false);
        // Neither a tap outside nor a back press closes the dialog, so in the shown code cancel()
        // runs from the two button clicks.
        this.setCancelable(false);
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Sets the activity window's alpha and dim back to 1.0, undoing the 0.9 values set in
        // show.
        android.view.WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1f;
        attributes.dimAmount = 1.0f;
        this.activity.getWindow().setAttributes(attributes);
    }

    @Override
    public final void onClick(android.view.View view) {
        // The dialog is closed before either branch runs; a click from any other view id only
        // closes it.
        this.cancel();
        if (view.getId() == com.ixnelor.android.melnono.R.id.okbutton) {
            // The size is read from the bar, not the text field, and is the progress plus 1. For
            // example, progress 11 writes 12.
            int progress = ((com.ixnelor.android.melnono.LineSizePreviewDialog) this).lineSizeSeekBar.getProgress();
            int lineSize = (progress + 1);
            String sizeText = String.valueOf(lineSize);
            // The file is OptionFiles.dir followed by linesize.opt, wrapped in a SAFFile. It is
            // written before the activity re-reads the line size in the next step.
            util.FileIo.writeText(new com.ixnelor.android.melnono.tools.file.SAFFile(app.paint.ui.OptionFiles.dir + "linesize.opt"), sizeText);
            com.ixnelor.android.melnono.LineSizePreviewDialog preview = (com.ixnelor.android.melnono.LineSizePreviewDialog) this;
            preview.owner.activity.updateLineSize();
            com.ixnelor.android.melnono.ActivityMain mainActivity = preview.owner.activity;
            // Both branches pass the paint view's current draw shape back to setDrawShape; OK does
            // so only after the new size is saved and the activity has been updated.
            mainActivity.setDrawShape(mainActivity.viewPaint.getDrawShape());
        } else {
            if (view.getId() == com.ixnelor.android.melnono.R.id.cancelbutton) {
                com.ixnelor.android.melnono.ActivityMain mainActivity = ((com.ixnelor.android.melnono.LineSizePreviewDialog) this).owner.activity;
                mainActivity.setDrawShape(mainActivity.viewPaint.getDrawShape());
            }
        }
    }

    /**
     * The seek listener calls this with a size from 1 to 500, which is the bar progress plus 1.
     */
    public abstract void applySize(int size);

    @Override
    public final void show() {
        super.show();
        android.view.WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 0.9f;
        attributes.dimAmount = 0.9f;
        this.activity.getWindow().setAttributes(attributes);
    }
}
