/*
 * Routes full-screen ad callbacks by the kind code fixed at construction. Kinds 0 to 4 cast target
 * to one of five screens. When the ad closes or fails to show, they clear that screen's ad field
 * and leave the screen; their other callbacks only log. Any other kind casts target to jr and
 * forwards open and close events through its n field, catching RemoteException. The second
 * constructor always picks kind 5, so its instance takes only the default branches.
 */
package app.ocr;

import adlog.AdLogger;
import checks.ThreadCheck;
import mediation.InterstitialListener;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.fb;
import com.google.android.gms.internal.ads.jr;
import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;
import com.teltator.hindidict.ui.favourite.FavouriteFragment;
import com.teltator.hindidict.ui.history.HistoryFragment;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;
import com.teltator.hindidict.ui.quiz.QuizFragment;

public final class AdEventListener extends FullScreenContentCallback {
    // 0 to 4 select the screen held in target; 5 forwards events to a mediation listener
    public final int kind;
    /**
     * The runtime type of target must match kind, or the cast in a callback throws
     * ClassCastException; a null target gives NullPointerException once a branch reads a field
     * through it.
     */
    public final Object target;

    /**
     * Kind and target are not checked against each other here, so a mismatch only surfaces when a
     * callback casts target.
     */
    public AdEventListener(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Fixes kind at 5 and stores listener as target; the listener must also be a jr at runtime,
     * because the default branches cast target to jr.
     */
    public AdEventListener(AbstractAdViewAdapter abstractAdViewAdapter, InterstitialListener listener) {
        this.kind = 5;
        this.target = listener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // On dismissal each screen drops its ad reference and then leaves; the meaning screen
        // finishes its activity instead of popping the back stack.
        switch (this.kind) {
            case 0:
                Log.d("Hindi : ", "Ad dismissed fullscreen content.");
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached, so the back-stack pop only runs while the fragment is still in its
                // activity.
                OcrHistoryFragment ocr = (OcrHistoryFragment) this.target;
                // The ad field is cleared before the screen is left, so the screen keeps no
                // reference to the ad that just closed.
                ocr.adHelper = null;
                ocr.requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case 1:
                Log.d("Hindi : ", "Ad dismissed fullscreen content.");
                FavouriteFragment favouriteFragment = (FavouriteFragment) this.target;
                favouriteFragment.loader = null;
                favouriteFragment.requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case 2:
                Log.d("Hindi : ", "Ad dismissed fullscreen content.");
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                historyFragment.loader = null;
                historyFragment.requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case 3:
                Log.d("Hindi : ", "Ad dismissed fullscreen content.");
                MeaningWordActivity meaningWordActivity = (MeaningWordActivity) this.target;
                meaningWordActivity.adHelper = null;
                meaningWordActivity.finish();
                break;
            case 4:
                Log.d("Hindi : ", "Ad dismissed fullscreen content.");
                QuizFragment quizFragment = (QuizFragment) this.target;
                quizFragment.interstitialAd = null;
                quizFragment.requireActivity().getSupportFragmentManager().popBackStack();
                break;
            // Reached for kind 5 and also for any kind outside 0 to 4 given to the first
            // constructor.
            default:
                jr mediationListener = (jr) this.target;
                // The thread check runs before anything is logged or forwarded, and it receives
                // this message as given.
                ThreadCheck.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdClosed.");
                // Forwards the close by calling c() on the listener's n field cast to fb; a
                // RemoteException from that call is logged as a warning and swallowed, so the
                // callback still returns normally.
                try {
                    ((fb) mediationListener.n).c();
                    break;
                } catch (RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                    break;
                }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // A show failure gets the same cleanup as a dismissal, so the user still leaves the screen
        // when the ad never appeared; the AdError itself is never read.
        switch (this.kind) {
            case 0:
                Log.e("Hindi : ", "Ad failed to show fullscreen content.");
                OcrHistoryFragment ocr = (OcrHistoryFragment) this.target;
                ocr.adHelper = null;
                ocr.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            case 1:
                Log.e("Hindi : ", "Ad failed to show fullscreen content.");
                FavouriteFragment favouriteFragment = (FavouriteFragment) this.target;
                favouriteFragment.loader = null;
                favouriteFragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            case 2:
                Log.e("Hindi : ", "Ad failed to show fullscreen content.");
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                historyFragment.loader = null;
                historyFragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            case 3:
                Log.e("Hindi : ", "Ad failed to show fullscreen content.");
                MeaningWordActivity meaningWordActivity = (MeaningWordActivity) this.target;
                meaningWordActivity.adHelper = null;
                meaningWordActivity.finish();
                return;
            case 4:
                Log.e("Hindi : ", "Ad failed to show fullscreen content.");
                QuizFragment quizFragment = (QuizFragment) this.target;
                quizFragment.interstitialAd = null;
                quizFragment.requireActivity().getSupportFragmentManager().popBackStack();
                return;
            // Kind 5 ignores show failures, and nothing is forwarded to the listener.
            default:
                return;
        }
    }

    @Override
    public void onAdImpression() {
        // Impressions are only logged for kinds 0 to 4 and dropped silently for every other kind.
        switch (this.kind) {
            case 0:
                Log.d("Hindi : ", "Ad recorded an impression.");
                return;
            case 1:
                Log.d("Hindi : ", "Ad recorded an impression.");
                return;
            case 2:
                Log.d("Hindi : ", "Ad recorded an impression.");
                return;
            case 3:
                Log.d("Hindi : ", "Ad recorded an impression.");
                return;
            case 4:
                Log.d("Hindi : ", "Ad recorded an impression.");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Only the default branch does more than log here, forwarding the opening through r() with
        // the same thread check and RemoteException handling that the close path uses with c().
        switch (this.kind) {
            case 0:
                Log.d("Hindi : ", "Ad showed fullscreen content.");
                return;
            case 1:
                Log.d("Hindi : ", "Ad showed fullscreen content.");
                return;
            case 2:
                Log.d("Hindi : ", "Ad showed fullscreen content.");
                return;
            case 3:
                Log.d("Hindi : ", "Ad showed fullscreen content.");
                return;
            case 4:
                Log.d("Hindi : ", "Ad showed fullscreen content.");
                return;
            default:
                jr mediationListener = (jr) this.target;
                ThreadCheck.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdOpened.");
                try {
                    ((fb) mediationListener.n).r();
                    return;
                } catch (RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public void onAdClicked() {
        // Clicks are only logged, and no kind forwards them to a listener.
        switch (this.kind) {
            case 0:
                Log.d("Hindi : ", "Ad was clicked.");
                return;
            case 1:
                Log.d("Hindi : ", "Ad was clicked.");
                return;
            case 2:
                Log.d("Hindi : ", "Ad was clicked.");
                return;
            case 3:
                Log.d("Hindi : ", "Ad was clicked.");
                return;
            case 4:
                Log.d("Hindi : ", "Ad was clicked.");
                return;
            default:
                return;
        }
    }
}
