/*
 * Closes the tools popup and switches the main activity to the brush, passing true to selectBrush.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ActivityMain;

public final class Brush2ClickListener implements View.OnClickListener
{
    public final ParentDialog dialog;
    
    public Brush2ClickListener(ParentDialog dialog1) {
        dialog = dialog1;
        
    }

    @Override
    public final void onClick(View view)
    {
        ParentDialog dialog1 = dialog;
        // Dismissed before the cast, so a dialog that is not a ToolsPopup is already closed when
        // the cast throws.
        dialog1.dismiss();
        ((com.ixnelor.android.melnono.ToolsPopup) dialog1).owner.activity.selectBrush(true);
    }
}
