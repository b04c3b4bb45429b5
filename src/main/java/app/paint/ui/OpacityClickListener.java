package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.PaintScaleListener;
import com.ixnelor.android.melnono.TransparencyPreviewDialog;

/**
 * Opens the transparency dialog; the dialog must be a PaintScaleListener.
 */
public final class OpacityClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public OpacityClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PaintScaleListener paintScaleListener = (PaintScaleListener) this.dialog;
        new TransparencyPreviewDialog(paintScaleListener, paintScaleListener.owner.activity).show();
    }
}
