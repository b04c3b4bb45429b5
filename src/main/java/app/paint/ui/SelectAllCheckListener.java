/*
 * Fills the RectSizeDialog's four fields with 0, 0 and the default width and height when the box
 * is checked.
 */
package app.paint.ui;

import android.widget.CompoundButton;

/**
 * Checking "select all" fills the fields with the whole canvas. The flag keeps the fields'
 * watchers from reacting to that fill.
 */
public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final RectSizeDialog dialog;

	public SelectAllCheckListener(RectSizeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Acts only on checking while updating is true; updating is false across the four setText
		// calls and restored after, and unchecking leaves the fields as they are.
		if (isChecked && dialog.updating) {
			dialog.updating = false;
			dialog.startXText.setText("0");
			dialog.startYText.setText("0");
			dialog.srcWidthText.setText(String.valueOf(dialog.defaultWidth));
			dialog.srcHeightText.setText(String.valueOf(dialog.defaultHeight));
			dialog.updating = true;
		}
	}
}
