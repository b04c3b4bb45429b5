/*
 * Passes paintStyle's right and bottom as the placed size, then replaces the clipRect the base
 * constructor took from paintStyle.
 */
package app.paint.ui;

import android.graphics.Rect;

import com.ixnelor.android.melnono.ActivityMain;

/**
 * The settings dialog for saving the whole painting as a PNG: the selected area is the whole
 * canvas, drawn at paintStyle's right x bottom. OK saves it (ActivityMain.confirmShape); with
 * notifyGallery set, the picture becomes what the share button sends.
 */
public class PaintStyleTask extends ShapeAction {
	public final boolean notifyGallery;

	public PaintStyleTask(ActivityMain parent, ImageSettings paintStyle, boolean notifyGallery) {
		super(parent, paintStyle, paintStyle.right, paintStyle.bottom);
		this.notifyGallery = notifyGallery;
		// defaultRight and defaultBottom already hold the main bitmap's width and height, so an
		// 800 x 600 canvas gives Rect(0, 0, 800, 600).
		clipRect = new Rect(0, 0, defaultRight, defaultBottom);
	}

	@Override
	public void onConfirmed() {
		ActivityMain.confirmShape(activity, false, this, null, notifyGallery);
	}

	@Override
	public void onCancelled() {
	}
}
