/* Stand-in for the Google Mobile Ads SDK (not served here): a local placeholder, no network. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad that loads at once on the main looper; shown, it reports shown and then dismissed
 * to its callback. setNoFill(true) makes loads fail as an empty ad network would.
 */
public final class InterstitialAd {
   private static boolean noFill;
   private final String adUnitId;
   private FullScreenContentCallback callback;

   private InterstitialAd(String adUnitId) {
      this.adUnitId = adUnitId;
   }

   public static void setNoFill(boolean value) {
      noFill = value;
   }

   public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
      new Handler(Looper.getMainLooper()).post(() -> {
         if (noFill) {
            loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "local"));
         } else {
            loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
         }
      });
   }

   public String getAdUnitId() {
      return adUnitId;
   }

   public FullScreenContentCallback getFullScreenContentCallback() {
      return callback;
   }

   public void setFullScreenContentCallback(FullScreenContentCallback callback) {
      this.callback = callback;
   }

   public void show(Activity activity) {
      FullScreenContentCallback shownTo = callback;
      if (shownTo == null) {
         return;
      }
      shownTo.onAdShowedFullScreenContent();
      shownTo.onAdImpression();
      new Handler(Looper.getMainLooper()).post(shownTo::onAdDismissedFullScreenContent);
   }
}
