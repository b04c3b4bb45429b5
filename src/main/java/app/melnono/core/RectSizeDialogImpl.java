/*
 * A size dialog subclass that keeps the PaintRefreshListener it was opened from and uses that
 * listener's activity as its context.
 */
package app.melnono.core;

import com.ixnelor.android.melnono.PaintRefreshListener;

import app.paint.ui.ImageSettings;
import app.paint.ui.RectSizeDialog;

/**
 * The shape parameter dialog that a dragged shape opens when the finger lifts.
 */
public final class RectSizeDialogImpl extends RectSizeDialog {
	public final PaintRefreshListener owner;

	public RectSizeDialogImpl(PaintRefreshListener owner, String title, boolean showRound, ImageSettings values, int canvasWidth, int canvasHeight) {
		// A null owner throws here on owner.activity, before the base dialog is built.
		this.owner = owner;
		super(owner.activity, title, showRound, values, canvasWidth, canvasHeight);
	}
}
