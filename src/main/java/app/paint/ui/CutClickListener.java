/*
 * Switches the drawing tool to cut when clicked. It dismisses the popup, puts the cut label and
 * button background on the activity, and installs a new PaintShape without setting copyMode, which
 * is how it differs from the copy listener.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.paint.PaintShape;

public final class CutClickListener implements View.OnClickListener
{
    public final ParentDialog dialog;
    
    public CutClickListener(ParentDialog dialog1) {
        this.dialog = dialog1;
        
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // The dialog must be a ToolsPopup, or the cast throws.
        ToolsPopup p = (ToolsPopup) dialog;
        p.owner.activity.toolLabel = p.owner.activity.getResources().getString(R.string.cutlabel);
        p.owner.activity.toolButton.setBackgroundResource(R.drawable.jianqie);
        p.owner.activity.setDrawShape(new PaintShape());
    }
}
