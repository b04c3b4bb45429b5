/*
 * Ignores each message; only the cast to AdMessage runs.
 */
package app.ads;

public final class EmptyMessageHandler implements MessageHandler {
    @Override
    public final void handle(final Object o) {
        final AdMessage message = (AdMessage)o;
    }
}
