/*
 * On click it dismisses the popup, then opens a TransparencyPreviewDialog given the popup and its
 * owner's activity; a ParentDialog that is not a ToolsPopup throws at the cast.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.TransparencyPreviewDialog;

/**
 * Opens the transparency dialog; the dialog must be a ToolsPopup.
 */
public final class OpacityClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public OpacityClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ToolsPopup popup = (ToolsPopup) this.dialog;
        new TransparencyPreviewDialog(popup, popup.owner.activity).show();
    }
}
