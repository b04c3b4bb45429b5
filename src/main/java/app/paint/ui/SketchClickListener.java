/*
 * A click closes the given dialog and then opens a SketchPreviewDialog built from it and its
 * owner's activity.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.SketchPreviewDialog;

public final class SketchClickListener implements View.OnClickListener {
    /**
     * Kept for onClick, which both dismisses it and casts it to ToolsPopup.
     */
    public final ParentDialog dialog;

    public SketchClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed before the scale task opens. The dialog must be a
        // ToolsPopup, whose owner activity hosts the task.
        this.dialog.dismiss();
        ToolsPopup popup=(ToolsPopup)this.dialog;
        new SketchPreviewDialog(popup, popup.owner.activity).show();
    }
}
