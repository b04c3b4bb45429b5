/*
 * Runs one redo off the main thread against the activity's ViewPaint, which it reaches through
 * owner.owner.activity, and then reports to the activity's handler.
 */
package com.ixnelor.android.melnono;

import android.os.Message;

import com.ixnelor.android.melnono.paint.ViewPaint;

import app.paint.ui.PaintLayer;
import app.paint.ui.InvalidateRunnable;

public final class RedoThread extends Thread{
	public RedoThread(HistoryMenu task) {
		this.owner = task;
	}
	public final HistoryMenu owner;

	@Override
	public final void run() {
		ViewPaint viewPaint = this.owner.owner.activity.viewPaint;

		try {
			// Redo moves the head of redoStack to the head of undoStack and replays it onto the
			// main bitmaps.
			if (!viewPaint.redoStack.isEmpty()) {
				viewPaint.drawing = true;
				// Index 0 is the head of both stacks, so the most recently undone layer is redone
				// first.
				PaintLayer layer = (PaintLayer)viewPaint.redoStack.remove(0);
				viewPaint.undoStack.add(0, layer);
				layer.writeBuffers(viewPaint.mainBitmap, viewPaint.pathBitmap, viewPaint.mainCanvas, viewPaint.pathCanvas);
				// The invalidate is posted so it runs on the view's own thread rather than on this
				// worker.
				viewPaint.post(new InvalidateRunnable(viewPaint));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even when the stack is empty or the replay throws, so the handler always hears
		// back.
		Message message = new Message();
		message.arg1 = 210;
		owner.owner.activity.handler.sendMessage(message);
	}

}
