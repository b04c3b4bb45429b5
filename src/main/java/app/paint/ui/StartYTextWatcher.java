/*
 * Adds nothing to StartXTextWatcher; the same afterTextChanged check applies.
 */
package app.paint.ui;

/**
 * As StartXTextWatcher, for another of the four fields.
 */
public final class StartYTextWatcher extends StartXTextWatcher {
	public StartYTextWatcher(RectSizeDialog dialog) {
		super(dialog);
	}
}
