/*
 * One listener class serves the meaning screen's four buttons, the mode fixed at construction
 * choosing the action. It keeps no state of its own: it reads and writes the activity's public
 * fields, the favourite flag and button, the word and meaning views and two text-to-speech
 * engines.
 */
package app.meaning;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import app.assets.AppUtils;
import app.data.DictionaryDatabase;

import com.teltator.hindidict.R;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;

import java.util.Locale;

/**
 * Clicks on the meaning screen: mode 0 turns the favourite on or off, 1 speaks the word, 2 speaks
 * the meaning, 3 shares word and meaning.
 */
public final class MeaningClickListener implements View.OnClickListener {

    public final MeaningWordActivity activity;
    public final int mode;

    public MeaningClickListener(MeaningWordActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        MeaningWordActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // The shown word is AppUtils.selectedName; the button shows the new state.
                if (activity.isFavorite) {
                    // The flag and drawable change only after the database call returns, so if
                    // that call throws, the screen still shows the old state.
                    DictionaryDatabase.removeFavorite(AppUtils.selectedName);
                    activity.isFavorite = false;
                    activity.favoriteButton.setBackgroundResource(R.drawable.fav_off);
                } else {
                    DictionaryDatabase.addFavorite(AppUtils.selectedName);
                    activity.isFavorite = true;
                    activity.favoriteButton.setBackgroundResource(R.drawable.fav_on);
                }
                return;
            }
            case 1: {
                String word = activity.hindiWordView.getText().toString();
                // QUEUE_FLUSH drops anything still queued on this engine, so a repeated tap
                // restarts the word instead of queuing it a second time.
                activity.ttsSpeaker.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
                return;
            }
            case 2: {
                // onInit clears hindiTtsSupported when the engine offers no Hindi voice.
                if (!activity.hindiTtsSupported) {
                    Toast.makeText(activity, R.string.meaning_hindi_tts_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                String meaning = activity.meaningView.getText().toString();
                // The Hindi locale is set again on every tap before speaking, so this engine
                // speaks Hindi even if its language was changed elsewhere.
                activity.meaningTtsSpeaker.setLanguage(new Locale("hi", "IN"));
                activity.meaningTtsSpeaker.speak(meaning, TextToSpeech.QUEUE_FLUSH, null, null);
                return;
            }
            default: {
                String word = activity.hindiWordView.getText().toString();
                String meaning = activity.meaningView.getText().toString();
                // The word and the meaning go out as one text on two lines, the word first.
                AppUtils.shareText(activity, word + "\n" + meaning);
                return;
            }
        }
    }
}
