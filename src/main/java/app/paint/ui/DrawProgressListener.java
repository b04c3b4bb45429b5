package app.paint.ui;

/**
 * What a layer is given with its paint, so that it can report back to the screen.
 */
public interface DrawProgressListener {
}
