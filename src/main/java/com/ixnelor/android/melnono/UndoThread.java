/*
 * Undo counterpart of RedoThread: it is started with a HistoryMenu and sends the same handler
 * message when done.
 */
package com.ixnelor.android.melnono;

import android.os.Message;

public final class UndoThread extends Thread {
	public UndoThread(HistoryMenu task) {
		this.owner = task;
	}

	public final HistoryMenu owner;

	@Override
	public final void run() {
		// Undoes on this worker thread, then posts arg1 210 to the main handler.
		owner.owner.activity.viewPaint.undo(false);
		// This is reached only when undo returns normally; an exception from undo ends the thread
		// without sending the message.
		Message message = new Message();
		message.arg1 = 210;
		owner.owner.activity.handler.sendMessage(message);
	}

}
