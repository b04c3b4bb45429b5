/*
 * Same behaviour as StartXTextWatcher, attached to a further field.
 */
package app.paint.ui;

/**
 * As StartXTextWatcher, for another of the four fields.
 */
public final class WidthTextWatcher extends StartXTextWatcher {
	public WidthTextWatcher(RectSizeDialog dialog) {
		super(dialog);
	}
}
