/*
 * Runs when a background colour is picked for a new canvas. It saves the chosen width and height
 * and the colour into option files, then asks ActivityMain to create the canvas, which happens
 * after both files are written.
 */
package com.ixnelor.android.melnono;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import app.paint.ui.OptionFiles;

import util.FileIo;

import color.ColorFormatUtil;

public final class NewCanvasColorListener implements ActivityMain.ColorCallback
{
	/**
	 * Its listener leads to the ActivityMain that builds the canvas.
	 */
	public final NewCanvasSizeDialog dialog;
	/**
	 * Sizes in pixels, width at index 0 and height at index 1.
	 */
	public final int[] sizes;

	public NewCanvasColorListener(NewCanvasSizeDialog dialog, int[] sizes)
	{
		this.dialog = dialog;
		this.sizes = sizes;
	}

	@Override
	public final void onColorSelected(int result)
	{
		// sizes must hold at least two entries, width first and height second. They are written as
		// two lines.
		String widthStr = String.valueOf(sizes[0]);
		String heightStr = String.valueOf(sizes[1]);
		FileIo.writeLines(
				new SAFFile(OptionFiles.dir + "huabanfenbianlv.opt"),
				new String[] {widthStr, heightStr}
		);
		// The background color is stored as text.
		String colorStr = ColorFormatUtil.toColorString(result);
		FileIo.writeText(OptionFiles.getBackgroundFile(), colorStr);
		// Reached through dialog.listener, so the dialog must have been created with a listener
		// that holds the activity.
		ActivityMain activity = this.dialog.listener.activity;
		// Runs only after both option files have been written.
		activity.createNewCanvas();
	}
}
