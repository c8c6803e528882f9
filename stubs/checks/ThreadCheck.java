/* Stand-in for Google Mobile Ads' internal main-thread check (not served). */
package checks;

import android.os.Looper;

public final class ThreadCheck {
   private ThreadCheck() {
   }

   public static void checkMainThread(String message) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalStateException(message);
      }
   }
}
