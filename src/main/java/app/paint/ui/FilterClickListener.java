/*
 * On click it dismisses the popup, then opens a ColorAdjustPreviewDialog built with that popup and
 * its owner's activity; the dismiss comes before the show.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.ColorAdjustPreviewDialog;

/**
 * Opens the colour adjust dialog; the dialog must be a ToolsPopup.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final ParentDialog dialog;

    public FilterClickListener(ParentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ToolsPopup popup = (ToolsPopup) this.dialog;
        new ColorAdjustPreviewDialog(popup, popup.owner.activity).show();
    }
}
