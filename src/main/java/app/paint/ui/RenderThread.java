package app.paint.ui;

import app.util.LoadingDialog;

import com.ixnelor.android.melnono.paint.ViewPaint;

public final class RenderThread extends Thread {
	public final ViewPaint view;
	public final int size;
	public final LoadingDialog progressTask;

	public RenderThread(ViewPaint view, int size, LoadingDialog progressTask) {
		this.view = view;
		this.size = size;
		this.progressTask = progressTask;
	}

	@Override
	public final void run() {
		// This runs off the UI thread. The preview and the history, which the UI thread draws and
		// undoes with, are changed back on it, with dismissing and redrawing.
		SketchFilter.applyFilter(view.mainBitmap, size, size);

		view.post(new Runnable() {

				@Override
				public void run() {
					if (!view.previewBitmap.isRecycled())
						view.previewBitmap.recycle();
					// The preview is recycled and cleared before the filter is pushed as an
					// undoable step.
					view.previewBitmap = null;

					view.pushShape(new SketchFilter());
					progressTask.cancel();
					view.invalidate();

				}
			});
	}

}
