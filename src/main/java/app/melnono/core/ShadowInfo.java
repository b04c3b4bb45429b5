/*
 * Carries no state, so copying one into another changes nothing.
 */
package app.melnono.core;

/**
 * The shadow of an ImageSettings. Nothing reads its values, so it carries none; copyFrom is what
 * ImageSettings.copy calls.
 */
public final class ShadowInfo {

    public final void copyFrom(ShadowInfo other) {
    }
}
