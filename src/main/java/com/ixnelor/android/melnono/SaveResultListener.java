package com.ixnelor.android.melnono;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import app.paint.ui.OptionFiles;

import util.FileIo;

import color.ColorFormatUtil;

public final class SaveResultListener implements ActivityMain.SaveCallback
{
	public final ShapeSizeTask task;
	public final int[] sizes;

	public SaveResultListener(ShapeSizeTask p, int[] is)
	{
		this.task = p;
		this.sizes = is;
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
		ActivityMain activity = this.task.owner2.activity;
		final int code = ActivityMain.activeRequest;
		// Runs only after both option files have been written.
		activity.createNewCanvas();
	}
}
