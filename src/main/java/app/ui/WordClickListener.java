/*
 * Click handler that sends the current text of one of the activity's two text views to
 * handleClickedText. The view is chosen by the kind given at construction and read at click time,
 * so a view assigned after the listener was created is still picked up.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.teltator.hindidict.ui.wordoftheday.WordOfTheDayActivity;

import app.runtime.Checks;

/**
 * Passes the text of one of the activity's text views to the activity when clicked.
 */
public final class WordClickListener implements View.OnClickListener {
    /**
     * 0 selects the word view; any other value selects the meaning view.
     */
    public final int kind;
    public final WordOfTheDayActivity activity;

    public WordClickListener(WordOfTheDayActivity wordOfTheDayActivity, int i) {
        this.kind = i;
        this.activity = wordOfTheDayActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final WordOfTheDayActivity wordOfTheDayActivity = this.activity;
                final TextView wordTextView = wordOfTheDayActivity.wordTextView;
                Checks.checkNotNull(wordTextView);
                // getText returns a CharSequence, so it is turned into a String first.
                wordOfTheDayActivity.handleClickedText(wordTextView.getText().toString());
                return;
            default:
                // Every kind other than 0 falls here, not only 1.
                final WordOfTheDayActivity wordOfTheDayActivity2 = this.activity;
                final TextView meaningTextView = wordOfTheDayActivity2.meaningTextView;
                Checks.checkNotNull(meaningTextView);
                wordOfTheDayActivity2.handleClickedText(meaningTextView.getText().toString());
                return;
        }
    }
}
