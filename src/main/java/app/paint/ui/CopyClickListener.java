/*
 * Switches the drawing tool to copy mode when clicked. It dismisses the popup, puts the copy label
 * and button background on the activity, and installs a new PaintShape with copyMode set as the
 * draw shape.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.paint.PaintShape;

public final class CopyClickListener implements View.OnClickListener
{
    public final ParentDialog dialog;
    
    public CopyClickListener(ParentDialog dialog1) {
        this.dialog = dialog1;
        
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // The cast throws ClassCastException unless the dialog passed in is a ToolsPopup.
        ToolsPopup m = (ToolsPopup) dialog;
        m.owner.activity.toolLabel = m.owner.activity.getResources().getString(R.string.copylabel);
        m.owner.activity.toolButton.setBackgroundResource(R.drawable.fuzhi);
        PaintShape p = new PaintShape();
        p.copyMode = true;
        m.owner.activity.setDrawShape(p);
    }
}
