package app.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FilterQueryProvider;

import app.data.DictionaryDatabase;

import com.teltator.hindidict.ui.home.HomeFragment;

/**
 * Runs the Home list's search: the words that begin with the typed text, or every word when the
 * text is empty.
 */
public final class ResultHandler implements FilterQueryProvider {

    public final HomeFragment fragment;

    public ResultHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a cursor with the columns of DictionaryDatabase.queryAll, so WordCursorAdapter binds
     * it the same way.
     */
    @Override
    public final Cursor runQuery(CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString().trim();
        if (text.isEmpty()) {
            return DictionaryDatabase.queryAll();
        }
        // LIKE treats % and _ as wildcards; they are escaped so the text matches only itself.
        String prefix = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        SQLiteDatabase db = DictionaryDatabase.database;
        Cursor cursor = db.query("english_hindi",
                new String[]{"rowid _id", "id", "hindi_word", "hindi_meaning", "fav_word"},
                "trim(hindi_word) LIKE ? ESCAPE '\\'", new String[]{prefix}, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }
}
