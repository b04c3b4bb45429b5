package app.paint.ui;

/**
 * A listener the canvas accepts beside its draw-progress listener.
 */
public interface DrawOtherListener {
}
