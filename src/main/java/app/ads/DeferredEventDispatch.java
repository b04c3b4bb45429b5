/*
 * Captures a stamp, slot and timestamp so a later accept call replays them as one onEvent call on
 * the receiver it is given, which must be an EventReceiver.
 */
package app.ads;

public final class DeferredEventDispatch implements MessageHandler {

    public final EventStamp target;
    public final int slot;
    public final long timestamp;

    public DeferredEventDispatch(EventStamp target, int slot, long timestamp, long elapsed) {
        this.target = target;
        this.slot = slot;
        this.timestamp = timestamp;
    }

    @Override
    public final void accept(Object obj) {
        ((EventReceiver) obj).onEvent(target, slot, timestamp);
    }
}
