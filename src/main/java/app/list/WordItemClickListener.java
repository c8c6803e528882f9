/*
 * Click handler for rows of a WordListAdapter, where the clicked view's tag carries the word id.
 * Kind 0 stores the id in AppUtils.selectedName and starts MeaningWordActivity. Any other kind
 * removes the word from favourites or history, depending on AppUtils.pendingCount. It then
 * replaces the adapter's cursor with a fresh query and redraws the list.
 */
package app.list;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import app.globals.AppGlobals;
import app.assets.AppUtils;
import app.data.DictionaryDatabase;

import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;

public final class WordItemClickListener implements View.OnClickListener {

    public final int kind;
    public final WordListAdapter adapter;

    public WordItemClickListener(WordListAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        WordListAdapter adapter=this.adapter;
        switch (kind) {
            case 0: {
                String tag = AppUtils.TAG;
                Log.d("Hindi : ", "CustomListWordShowInflater=>Entry");


                // The clicked view must have a tag set; a null tag throws here.
                AppUtils.selectedName = view.getTag().toString();

                Intent in=new Intent(adapter.getContext(), MeaningWordActivity.class);
                adapter.getContext().startActivity(in);

                break;
            }
            default: {
                String wordId= view.getTag().toString();

                Log.d("Key :","In Onclick Delete : "+wordId);
                // A pendingCount of exactly 1 selects the favourites path; any other value,
                // including 0, takes the history path.
                boolean pagingSource = AppUtils.pendingCount==1;
                if(pagingSource){
                    Log.d("Key :","In Fav Fragment  : "+ AppUtils.pendingCount);
                    if (AppGlobals.dictionary == null) {
                        AppGlobals.dictionary = new DictionaryDatabase(AppGlobals.myContext, 0);
                    }
                    // The removal goes through the static removeFavorite, using the tag's id
                    // string.
                    DictionaryDatabase.removeFavorite(wordId);
                    if (AppGlobals.dictionary == null) {
                        AppGlobals.dictionary = new DictionaryDatabase(AppGlobals.myContext, 0);
                    }

                    // The old cursor is closed before it is replaced, and moveToFirst positions
                    // the new one before notifyDataSetChanged redraws the rows.
                    adapter.cursor.close();
                    adapter.cursor = DictionaryDatabase.queryFavorites();
                    adapter.cursor.moveToFirst();
                    adapter.notifyDataSetChanged();
                }else{
                    Log.d("Key :","In History Fragment  : "+ AppUtils.pendingCount);
                    if (AppGlobals.dictionary == null) {
                        AppGlobals.dictionary = new DictionaryDatabase(AppGlobals.myContext, 0);
                    }
                    String word_id = wordId;
                    SQLiteDatabase getDatabase = DictionaryDatabase.database;
                    Cursor cu = getDatabase.query("english_hindi", new String[]{"id", "hindi_word", "hindi_meaning", "fav_word", "history_word"}, "id=?", new String[]{word_id}, null, null, null);
                    cu.moveToFirst();
                    ContentValues cv = new ContentValues();

                    // Only history_word is reset for the matching id; the row itself stays in the
                    // table.
                    cv.put("history_word", 0);
                    SQLiteDatabase getDatabase1 = DictionaryDatabase.database;
                    String[] strArr = new String[1];
                    strArr[0] = word_id;
                    getDatabase1.update("english_hindi", cv, "id = ?", strArr);
                    cu.close();

                    if (AppGlobals.dictionary == null) {
                        AppGlobals.dictionary = new DictionaryDatabase(AppGlobals.myContext, 0);
                    }
                    // This is the same cursor swap as on the favourites path, using queryHistory
                    // instead.
                    adapter.cursor.close();
                    adapter.cursor = DictionaryDatabase.queryHistory();
                    adapter.cursor.moveToFirst();
                    adapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }
}
