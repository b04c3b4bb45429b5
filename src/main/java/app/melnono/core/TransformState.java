/*
 * Mutable holder for a translation, a rotation and a scale, starting at no offset, no rotation and
 * scale 1.
 */
package app.melnono.core;

public class TransformState {
    public float translateX = 0f;
    public float translateY = 0f;
    public float rotation = 0f;
    public float scale = 1f;
}
