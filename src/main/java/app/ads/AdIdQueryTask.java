/*
 * When run, sends event code 1008 through the analytics of the player held by the owner's
 * listener, using the current stamp and a NameEventCallback carrying that stamp and the key.
 */
package app.ads;

public final class AdIdQueryTask implements Runnable {
    public final EventRelay owner;
    public final String key;

    public AdIdQueryTask(EventRelay owner, String key, long timestamp, long elapsed) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        // owner.listener must be a PlayerHolder, or the cast throws ClassCastException.
        AnalyticsDispatcher analytics = ((PlayerHolder) owner.listener).player.analytics;
        EventStamp stamp = analytics.currentStamp();
        analytics.sendEvent(stamp, 1008, new NameEventCallback(stamp, key));
    }
}
