/* Stand-in for the Google Mobile Ads SDK (not served here): a local placeholder, no network. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Nothing to set up locally: initialisation completes at once. */
public final class MobileAds {

   private MobileAds() {
   }

   public static void initialize(Context context, OnInitializationCompleteListener listener) {
      listener.onInitializationComplete();
   }
}
