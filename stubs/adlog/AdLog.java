/* Stand-in for Google Mobile Ads' internal logger used by MultiModeTask (not served): writes to logcat. */
package adlog;

import android.util.Log;

public final class AdLog {
   private AdLog() {
   }

   public static void warn(String message, Throwable error) {
      Log.w("Ads", message, error);
   }
}
