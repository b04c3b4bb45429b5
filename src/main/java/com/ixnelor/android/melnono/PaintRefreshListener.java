/*
 * Holds the ActivityMain for whoever receives this object as the canvas's DrawProgressListener; it
 * keeps no other state.
 */
package com.ixnelor.android.melnono;

import app.paint.ui.DrawProgressListener;

/**
 * The canvas's draw-progress listener; tools reach the activity through it.
 */
public final class PaintRefreshListener implements DrawProgressListener {
	public final ActivityMain activity;

	public PaintRefreshListener(ActivityMain activity) {
		this.activity = activity;
	}
}
