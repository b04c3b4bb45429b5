/*
 * Adds no behaviour; everything comes from StartXTextWatcher, built on the same dialog.
 */
package app.paint.ui;

/**
 * As StartXTextWatcher, for another of the four fields.
 */
public final class HeightTextWatcher extends StartXTextWatcher {
	public HeightTextWatcher(RectSizeDialog dialog) {
		super(dialog);
	}
}
