/* Stand-in for the Google Mobile Ads internal com.google.android.gms.internal.ads.jr (not served): a mediation interstitial listener holding the remote adapter listener n. */
package com.google.android.gms.internal.ads;

import mediation.InterstitialListener;

public class jr implements InterstitialListener {
   public final Object n;

   public jr(Object n) {
      this.n = n;
   }
}
