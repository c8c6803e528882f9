/*
 * Receives the result of an interstitial ad load and hands it to the screen that asked for it. The
 * screen is picked by which: 0 an OcrHistoryFragment, 1 a FavouriteFragment, 2 a HistoryFragment,
 * 3 a MeaningWordActivity, and any other value a QuizFragment. A loaded ad is stored in that
 * screen's ad field, with an AdEventListener built from the same which and holder attached to it.
 * A failed load sets that field to null. StateHolder reads the MeaningWordActivity and
 * QuizFragment fields on back press, so a null there lets back proceed without an ad.
 */
package app.ocr;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;
import com.teltator.hindidict.ui.favourite.FavouriteFragment;
import com.teltator.hindidict.ui.history.HistoryFragment;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;
import com.teltator.hindidict.ui.quiz.QuizFragment;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Must match the runtime type of holder, or the cast in either callback throws
     * ClassCastException.
     */
    public final int which;
    public final Object holder;

    public AdLoadCallback(int which, Object holder) {
        this.which = which;
        this.holder = holder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Every branch logs the error under the same tag; only the field that is cleared differs.
        switch (this.which) {
            case 0:
                Log.d("Hindi : ", adError.toString());

                ( (OcrHistoryFragment) this.holder).adHelper = null;
                break;

            case 1:
                Log.d("Hindi : ", adError.toString());

                ( (FavouriteFragment) this.holder).loader = null;
                break;

            case 2:
                Log.d("Hindi : ", adError.toString());

                ( (HistoryFragment) this.holder).loader = null;
                break;

            case 3:
                Log.d("Hindi : ", adError.toString());

                ( (MeaningWordActivity) this.holder).adHelper = null;
                break;

            // Every value other than 0 to 3, negatives included, lands here, so such callers must
            // pass a QuizFragment.
            default:
                Log.d("Hindi : ", adError.toString());

                ( (QuizFragment) this.holder).interstitialAd = null;
                break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // The screen is closed or left through AdEventListener once the ad is dismissed.
        ad.setFullScreenContentCallback(new AdEventListener(this.which, this.holder));
        switch (this.which) {
            case 0:
                Log.d("Hindi : ", "Ad was loaded.");
                ( (OcrHistoryFragment) this.holder).adHelper = ad;
                break;

            case 1:
                Log.d("Hindi : ", "Ad was loaded.");

                ( (FavouriteFragment) this.holder).loader = ad;
                break;
            case 2:
                Log.d("Hindi : ", "Ad was loaded.");

                ((HistoryFragment) this.holder).loader = ad;
                break;
            case 3:
                Log.d("Hindi : ", "Ad was loaded.");

                ( (MeaningWordActivity) this.holder).adHelper = ad;
                break;

            default:
                Log.d("Hindi : ", "Ad was loaded.");

                ( (QuizFragment) this.holder).interstitialAd = ad;
                break;
        }
    }



}
