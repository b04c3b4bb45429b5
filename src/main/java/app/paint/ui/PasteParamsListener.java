/*
 * When clicked, fills a RectSizeDialog from the static ImageSettings.shapeSettings, writing the
 * values both into the dialog's fields and into its text boxes. Nothing happens while
 * shapeSettings is null.
 */
package app.paint.ui;

import android.view.View;

public final class PasteParamsListener implements View.OnClickListener
{
    public final RectSizeDialog panel;
    
    public PasteParamsListener(RectSizeDialog panel1) {
        panel = panel1;
        
    }

    @Override
    public final void onClick(View view)
    {
        RectSizeDialog panel1 = panel;
        ImageSettings p = ImageSettings.shapeSettings;
        if (p != null) {
            // The Rect is shared by reference, not copied, so later edits made through either
            // object show in both.
            panel1.clipRect = p.clipRect;
            // left goes into startX, and the same value also feeds the start X text box.
            int left = panel1.startX = p.left;
            panel1.startY = p.top;
            // right and bottom go into srcWidth and srcHeight, so here they are treated as a size,
            // not as edge coordinates.
            panel1.srcWidth = p.right;
            panel1.srcHeight = p.bottom;
            panel1.startXText.setText(String.valueOf(left));
            panel1.startYText.setText(String.valueOf(p.top));
            panel1.srcWidthText.setText(String.valueOf(p.right));
            panel1.srcHeightText.setText(String.valueOf(p.bottom));
            panel1.zRotationView.setText(String.valueOf(p.offsetX));
            panel1.xRotationView.setText(String.valueOf(p.offsetY));
            panel1.yRotationView.setText(String.valueOf(p.rotation));
            panel1.roundXText.setText(String.valueOf(p.startX));
            panel1.roundYText.setText(String.valueOf(p.startY));
            panel1.alphaText.setText(String.valueOf(p.scale));
        }
    }
}
