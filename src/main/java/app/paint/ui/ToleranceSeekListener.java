/*
 * Reruns the cutout preview on every tolerance change: it echoes the value, reads tolerance and
 * edge from their bars and parses both colour fields, then calls onApply on the owning dialog.
 */
package app.paint.ui;

import android.graphics.Color;
import android.widget.SeekBar;

import com.ixnelor.android.melnono.CutoutPreviewDialog;

import color.ColorFormatUtil;

/**
 * Tolerance seek bar for the cutout dialog. Each move echoes the value, then reapplies it with the
 * current edge value, source colour and target colour.
 */
public final class ToleranceSeekListener implements SeekBar.OnSeekBarChangeListener{

	public final CutoutSettingsDialog owner;
	/**
	 * The CutoutPreviewDialog is stored as its CutoutSettingsDialog, whose fields the listener
	 * reads.
	 */
	public ToleranceSeekListener(CutoutPreviewDialog p) {
		owner = p;
	}

	public void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	public void onStopTrackingTouch(SeekBar paramSeekBar) {
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean paramBoolean) {
		owner.toleranceText.setText(String.valueOf(progress));
		int tolerance = owner.toleranceSeekBar.getProgress();
		int edge = owner.edgeSeekBar.getProgress();
		// The source field may list several colours, comma-separated; an unparsable list gives
		// null, which is passed on as it is.
		int[] rgb = ColorFormatUtil.parseColors(owner.srcColorText.getText().toString());
		String destText = owner.destColorText.getText().toString();
		int destBaseColor = 0;
		// An unparsable target colour leaves 0, which is fully transparent in ARGB.
		try{
			destBaseColor = Color.parseColor(destText);
		}catch(Exception e){
		}
		
		owner.onApply(tolerance, edge, destBaseColor, rgb);
	}

}
