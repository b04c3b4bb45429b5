/*
 * Seek index over per-entry arrays: the constructor stores times and durations and derives a total
 * duration, and getOffset maps a time to a stored time.
 */
package app.ads;

public final class SeekMap implements SeekIndex {

  public final long[] timesUs;
  public final long[] durationsUs;
  public final long totalDurationUs;

  public SeekMap(
      int[] sizes,
      long[] timesUs,
      long[] offsets,
      long[] durationsUs) {
    this.timesUs = timesUs;
    this.durationsUs = durationsUs;
    int length = sizes.length;
    if (length > 0) {
      int lastIx = length - 1;
      // Last offset plus last duration, e.g. 9000 + 1000 gives 10000; only the length of sizes is
      // used, and an empty array gives 0.
      totalDurationUs = offsets[lastIx] + durationsUs[lastIx];
    } else {
      totalDurationUs = 0;
    }
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final long getDurationUs() {
    return totalDurationUs;
  }

  @Override
  public final long getOffset(long timeUs) {
    int ix = ArrayUtil.searchFloor(durationsUs, timeUs, true);
    return timesUs[ix];
  }
}
