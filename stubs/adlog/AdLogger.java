/* Stand-in for Google Mobile Ads' internal client logger (not served): writes to logcat. */
package adlog;

import android.util.Log;

public final class AdLogger {
   private AdLogger() {
   }

   public static void debug(String message) {
      Log.d("Ads", message);
   }

   public static void warn(String message, Throwable error) {
      Log.w("Ads", message, error);
   }
}
