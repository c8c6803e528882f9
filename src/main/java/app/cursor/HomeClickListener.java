package app.cursor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltator.hindidict.R;
import com.teltator.hindidict.ui.home.HomeFragment;

/**
 * Clicks on the two images beside the Home search box: mode 0 starts voice input, whose first
 * phrase HomeFragment.onActivityResult puts in the box; any other mode clears the box.
 */
public final class HomeClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final int mode;

    public HomeClickListener(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, fragment.getString(R.string.home_voice_prompt));
                try {
                    fragment.startActivityForResult(intent, fragment.speechRequestCode);
                } catch (ActivityNotFoundException e) {
                    // A device without a speech recogniser has no activity for this intent.
                    Toast.makeText(fragment.requireContext(), R.string.home_voice_unavailable, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                EditText searchView = fragment.searchEditText;
                // The watcher sees the empty text and shows every word again.
                searchView.setText("");
                return;
            }
        }
    }
}
