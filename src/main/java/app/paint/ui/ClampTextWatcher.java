/*
 * Keeps the owning dialog's line-size text within 1..500 and drives the dialog from it: each valid
 * edit is clamped, mirrored into the seek bar and passed to applySize.
 */
package app.paint.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class ClampTextWatcher implements TextWatcher{

	public final LineSizeDialog owner;
	public ClampTextWatcher(LineSizeDialog o){
		owner = o;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

		// here is the int max value to be restricted
		try {
			int fVal = (Integer.valueOf(owner.sizeEdit.getText().toString()));
			// For example, 600 is rewritten as 500, and 0 or less as 1; empty or non-numeric text
			// leaves through the catch and applies nothing.
			if (fVal > 500) {
				owner.sizeEdit.setText(String.valueOf(500));
			}
			if (fVal <= 0) {
				owner.sizeEdit.setText(String.valueOf(1));
			}
			
		} catch (Exception e) {
			return ;
		}
		
		
		// updating is raised only around setProgress, so a seek-bar listener that checks it can
		// skip writing the text back.
		if (!owner.updating) {
			owner.updating = true;

			try {
				// Progress is the value minus 1, so 20 gives 19, and applySize then receives 20.
				owner.lineSizeSeekBar.setProgress((Integer.valueOf(owner.sizeEdit
						.getText().toString()) - 1));
			} catch (Exception e) {
			}

			owner.updating = false;
			
			owner.applySize((owner.lineSizeSeekBar.getProgress()+1));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
