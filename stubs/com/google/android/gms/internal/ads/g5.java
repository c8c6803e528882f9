/* Stand-in for the Google Mobile Ads internal com.google.android.gms.internal.ads.g5 (not served): the failure of f5.d. */
package com.google.android.gms.internal.ads;

public class g5 extends Exception {
   public g5(String message) {
      super(message);
   }
}
