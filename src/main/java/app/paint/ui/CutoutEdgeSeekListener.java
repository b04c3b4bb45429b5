/*
 * Reacts to the edge bar only. It shows the new value in edgeText, then gathers all four inputs
 * from the dialog's widgets and passes them to onApply, so the effect is recomputed on every step
 * of a drag.
 */
package app.paint.ui;

import android.graphics.Color;
import android.widget.SeekBar;

import com.ixnelor.android.melnono.CutoutPreviewDialog;

import color.ColorFormatUtil;

/**
 * Edge seek bar for the cutout dialog. It echoes the value, then reapplies with the current
 * tolerance, source colour and target colour.
 */
public final class CutoutEdgeSeekListener implements SeekBar.OnSeekBarChangeListener{

	public final CutoutSettingsDialog owner;
	public CutoutEdgeSeekListener(CutoutPreviewDialog p) {
		owner = p;
	}

	public void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	public void onStopTrackingTouch(SeekBar paramSeekBar) {
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean paramBoolean) {
		owner.edgeText.setText(String.valueOf(progress));
		int tolerance = owner.toleranceSeekBar.getProgress();
		// Read from the bar rather than from progress; the two hold the same value.
		int edge = owner.edgeSeekBar.getProgress();
		// The source colour text may hold several colours, which are turned into an int array
		// here.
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
