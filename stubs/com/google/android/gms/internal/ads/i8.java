/* Stand-in for the Google Mobile Ads internal com.google.android.gms.internal.ads.i8 (not served): a flag; d holds the ad page path, p reads it. */
package com.google.android.gms.internal.ads;

public class i8 {
   public static final i8 d = new i8("afs/ads/i/webview");

   private final Object value;

   public i8(Object value) {
      this.value = value;
   }

   public Object p() {
      return value;
   }
}
