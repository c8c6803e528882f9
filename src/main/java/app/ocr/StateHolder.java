package app.ocr;

import androidx.activity.OnBackPressedCallback;

import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;
import com.teltator.hindidict.ui.quiz.QuizFragment;

/**
 * Back handling of a screen, with the app's type and data: type 3 is a MeaningWordActivity, any
 * other type a QuizFragment.
 */
public final class StateHolder extends OnBackPressedCallback {

    public int type;
    public Object data;

    /**
     * Creates an enabled [StateHolder] with the specified initial [type] and initial [data].
     */
    public StateHolder(int type, Object data) {
        super(true);
        this.type = type;
        this.data = data;
    }

    public StateHolder(int type, Object data, boolean enabled) {
        super(enabled);
        this.type = type;
        this.data = data;
    }

    /**
     * A loaded interstitial is shown once and dropped; its AdEventListener closes the screen when it is
     * dismissed. With none loaded, this callback steps aside and back goes on as usual.
     */
    @Override
    public void handleOnBackPressed() {
        switch (type) {
            case 3: {
                MeaningWordActivity activity = (MeaningWordActivity) data;
                if (activity.adHelper != null) {
                    activity.adHelper.show(activity);
                    activity.adHelper = null;
                } else {
                    setEnabled(false);
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            default: {
                QuizFragment fragment = (QuizFragment) data;
                if (fragment.interstitialAd != null) {
                    fragment.interstitialAd.show(fragment.requireActivity());
                    fragment.interstitialAd = null;
                } else {
                    setEnabled(false);
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
        }
    }
}
