package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.PaintScaleListener;
import com.ixnelor.android.melnono.ColorAdjustPreviewDialog;

/**
 * Opens the colour adjust dialog; the dialog must be a PaintScaleListener.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public FilterClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PaintScaleListener paintScaleListener = (PaintScaleListener) this.dialog;
        new ColorAdjustPreviewDialog(paintScaleListener, paintScaleListener.owner.activity).show();
    }
}
