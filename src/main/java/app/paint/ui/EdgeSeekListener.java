/*
 * Mirrors the edge seek bar into the dialog's edge text view and, on every progress change,
 * whether from the user or from code, passes the current silk and edge values to onValuesChanged.
 */
package app.paint.ui;

import android.widget.SeekBar;

import app.melnono.core.BucketFillDialog;

public final class EdgeSeekListener implements SeekBar.OnSeekBarChangeListener{

	public final SilkEdgeSetDialog owner;
	public EdgeSeekListener(BucketFillDialog m) {
		owner = m;
	}

	@Override
	public void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar paramSeekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		owner.edgeText.setText(String.valueOf(paramInt));
		int silk = owner.silkSeekBar.getProgress();
		int edge = owner.edgeSeekBar.getProgress();
		
		owner.onValuesChanged(silk, edge);
	}

}
