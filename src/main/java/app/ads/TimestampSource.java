/*
 * Contract for reading a position and attempting a seek, whose boolean reports the result.
 */
package app.ads;

public interface TimestampSource {
   long getPositionUs();

   boolean trySeek(long positionUs);
}
