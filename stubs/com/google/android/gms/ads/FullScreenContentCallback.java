/* Stand-in for the Google Mobile Ads SDK (not served here): a local placeholder, no network. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
   public void onAdDismissedFullScreenContent() {
   }

   public void onAdFailedToShowFullScreenContent(AdError error) {
   }

   public void onAdShowedFullScreenContent() {
   }

   public void onAdImpression() {
   }

   public void onAdClicked() {
   }
}
