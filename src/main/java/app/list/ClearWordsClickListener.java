/*
 * Dialog button handler that clears a flag on rows of the english_hindi table and then refreshes
 * the owning list. Kind 0 resets fav_word on favourited rows and refreshes a FavouriteFragment.
 * Any other kind resets history_word on rows with a positive value and refreshes a
 * HistoryFragment. The fragment must be the type that matches kind, or the cast fails.
 */
package app.list;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.globals.AppGlobals;
import app.data.DictionaryDatabase;

import com.teltator.hindidict.ui.favourite.FavouriteFragment;
import com.teltator.hindidict.ui.history.HistoryFragment;

public final class ClearWordsClickListener implements android.content.DialogInterface.OnClickListener {

    public final int kind;
    public final androidx.fragment.app.Fragment fragment;

    public ClearWordsClickListener(int kind, androidx.fragment.app.Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Ensures AppGlobals.dictionary exists before the static
                // DictionaryDatabase.database handle is used below.
                if (AppGlobals.dictionary == null) {
                    AppGlobals.dictionary = new DictionaryDatabase(AppGlobals.myContext, 0);
                }

                ContentValues cv = new ContentValues();
                cv.put("fav_word", (Integer) 0);
                SQLiteDatabase getDatabase = DictionaryDatabase.database;
                // Only rows whose fav_word is exactly 1 are changed; the whereArgs are null
                // because the condition has no placeholders.
                getDatabase.update("english_hindi", cv, "fav_word = 1", null);
                ((FavouriteFragment) fragment).refreshList();

                break;
            }
            default: {
                if (AppGlobals.dictionary == null) {
                    AppGlobals.dictionary = new DictionaryDatabase(AppGlobals.myContext, 0);
                }

                ContentValues cv = new ContentValues();
                cv.put("history_word", (Integer) 0);
                SQLiteDatabase getDatabase = DictionaryDatabase.database;
                // Every row with a positive history_word, not only the value 1, is reset to 0.
                getDatabase.update("english_hindi", cv, "history_word > 0", null);
                ((HistoryFragment) fragment).refreshList();

                break;
            }
        }
    }
}
