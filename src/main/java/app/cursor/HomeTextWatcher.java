package app.cursor;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.teltator.hindidict.ui.home.HomeFragment;

/**
 * Narrows the Home list to the words that begin with the search box's text as it changes.
 */
public final class HomeTextWatcher implements TextWatcher {

    public final HomeFragment fragment;

    public HomeTextWatcher(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        WordCursorAdapter adapter = fragment.resultAdapter;
        // Before the first load (MultiModeTask mode 1) there is no list to narrow.
        if (adapter == null) {
            return;
        }
        Cursor cursor = fragment.resultHandler.runQuery(text);
        // changeCursor closes the previous cursor.
        adapter.changeCursor(cursor);
    }
}
