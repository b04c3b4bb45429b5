/*
 * Each createThread() makes a new HandlerThread named with a fixed prefix followed by queueId, so
 * queueId 2 gives a name ending in ":2"; the thread is returned unstarted.
 */
package app.ads;

import android.os.HandlerThread;

public final class QueueingThreadFactory implements ThreadSource {
   public final int queueId;

   public QueueingThreadFactory(int queueId) {
      this.queueId = queueId;
   }

   @Override
   public final Object createThread() {
      return new HandlerThread("ExoPlayer:MediaCodecQueueingThread:" + queueId);
   }
}
