/*
 * Logs the given exception, which must be an Exception, with an empty message and returns an
 * AdIdResult holding null.
 */
package app.ads;

public final class AdIdErrorHandler implements Transform {
    public static final AdIdErrorHandler INSTANCE = new AdIdErrorHandler();

    @Override
    public final Object apply(Object obj) {
        AdLog.error("", (Exception) obj);
        return new AdIdResult(null);
    }
}
