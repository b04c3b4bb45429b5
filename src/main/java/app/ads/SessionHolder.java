/*
 * Mutable holder whose state starts at SessionState.DEFAULT and whose currentSession may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class SessionHolder {
   public SessionState state;
   @Nullable
   public SessionRecord currentSession;

   public SessionHolder() {
      this.state = SessionState.DEFAULT;
   }
}
