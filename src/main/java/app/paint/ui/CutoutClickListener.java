/*
 * A click handler that closes the tools popup and opens the cut-out preview dialog on it.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.CutoutPreviewDialog;

/**
 * Opens the cut-out dialog with no source colours, so the four corners are cut out until some are
 * typed; the dialog must be a ToolsPopup.
 */
public final class CutoutClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public CutoutClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ToolsPopup popup = (ToolsPopup) this.dialog;
        // The popup is passed along with its activity; the empty string is the initial source
        // colour text.
        new CutoutPreviewDialog(popup, popup.owner.activity, "").show();
    }
}
