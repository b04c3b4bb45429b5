/*
 * When the select-all box becomes checked and the dialog's zeroOnSelectAll is true, sets both
 * start boxes to 0 and the width and height boxes to the dialog's srcWidth and srcHeight.
 * Unchecking changes nothing.
 */
package app.paint.ui;

import android.widget.CompoundButton;

public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener
{
    public final RectInfoDialog dialog;
    
    public SelectAllListener(RectInfoDialog dialog1) {
        this.dialog = dialog1;
        
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
		RectInfoDialog m = dialog;
		
        if (isChecked) {
            if (m.zeroOnSelectAll) {
                m.startXText.setText("0");
                m.startYText.setText("0");
                // Only the text boxes change; the dialog reads them when OK is pressed.
                m.srcWidthText.setText(String.valueOf(m.srcWidth));
                m.srcHeightText.setText(String.valueOf(m.srcHeight));
            }
        }
    }
}
