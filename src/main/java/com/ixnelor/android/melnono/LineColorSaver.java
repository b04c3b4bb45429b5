/*
 * Colour callback that writes the picked colour as text to linecolor.opt in the options directory
 * and refreshes the activity's line colour. When the current draw shape is a PathBrush, it
 * re-applies that brush.
 */
package com.ixnelor.android.melnono;

import com.ixnelor.android.melnono.tools.file.SAFFile;

import color.ColorFormatUtil;
import app.paint.ui.OptionFiles;
import app.paint.ui.PathBrush;
import util.FileIo;

public final class LineColorSaver implements ActivityMain.ColorCallback {
	public LineColorSaver(ActivityMain.LineColorListener listener) {
		this.owner = listener;
	}
	public final ActivityMain.LineColorListener owner;

	@Override
	public final void onColorSelected(int color) {
		FileIo.writeText(new SAFFile(OptionFiles.dir + "linecolor.opt"), ColorFormatUtil.toColorString(color));
		ActivityMain mainActivity = this.owner.activity;
		mainActivity.updateLineColor();
		// Compares class names, so a subclass of PathBrush does not match and is not re-applied.
		if (mainActivity.viewPaint.getDrawShape().getClass().getName().equals(PathBrush.class.getName())) {
			mainActivity.applyBrush((PathBrush)mainActivity.viewPaint.getDrawShape());
		}
	}
}
