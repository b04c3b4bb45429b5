/*
 * A PositionMap with a fixed duration that is never live and maps every position to offset 0.
 */
package app.ads;

public final class FixedTimeSource implements PositionMap {
    public final long duration;

    public FixedTimeSource(long duration) {
        this.duration = duration;
    }

    @Override
    public final long applyOffset(long position) {
        return 0L;
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final long getDuration() {
        return duration;
    }
}
