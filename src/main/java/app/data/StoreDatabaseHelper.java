/*
 * Wraps one of two local SQLite tables, chosen by storeType: notification_store for 0, and
 * ocr_store for any other value. onCreate creates only the selected table. onUpgrade drops it and
 * creates it again, so any version increase discards its stored rows. loadNotifications walks the
 * notification rows and appends ids and words to the static lists in AppUtils. loadOcrRecords
 * turns OCR rows into WordEntry objects. Both readers swallow every exception, so on an empty
 * table the first column read fails quietly.
 */
package app.data;

import app.assets.AppUtils;
import app.model.WordEntry;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public final class StoreDatabaseHelper extends SQLiteOpenHelper {

    // 0 selects the notification store, any other value the OCR store
    public final int storeType;

    public StoreDatabaseHelper(Context con, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, int storeType) {
        super(con, name, cursorFactory, version);
        this.storeType = storeType;
    }
    public final Cursor loadNotifications() {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Ordered by id descending, so the highest (newest) ids come first, and AppUtils
            // receives them in that order.
            cursor = db.query("notification_store", new String[]{"rowid _id", "id", "word", "meaning", "datetime"}, null, null, null, null, "id DESC");
            cursor.moveToFirst();
            do {
                // Entries are appended and never cleared here, so each call adds the same rows to
                // AppUtils.history and AppUtils.recentItems again.
                AppUtils.history.add(cursor.getString(cursor.getColumnIndex("id")));
                AppUtils.recentItems.add(cursor.getString(cursor.getColumnIndex("word")));
                Log.d("nepali: date", cursor.getString(cursor.getColumnIndex("datetime")));
                Log.d("nepali: word", cursor.getString(cursor.getColumnIndex("word")));
                Log.d("nepali: meaning", cursor.getString(cursor.getColumnIndex("meaning")));
            } while (cursor.moveToNext());
        } catch (Exception ignored){

        }
        // The cursor is returned still open. After a full pass it sits past the last row, so the
        // caller must move it before reading and must close it.
        return cursor;
    }

    public final ArrayList loadOcrRecords() {

        ArrayList list = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            list = new ArrayList();

            // SELECT * relies on the column order from onCreate: id, source_language, sourcetext,
            // target_language, targettext, image, datetime, which gives the indexes 0 to 6 read
            // below.
            cursor = db.rawQuery("SELECT * FROM ocr_store ORDER BY id DESC", (String[])null);

            cursor.moveToFirst();
            do {
                String id = cursor.getString(0x0);
                String sourceLang = cursor.getString(0x1);
                String sourceWord = cursor.getString(0x2);
                String targetLang = cursor.getString(0x3);
                String targetWord = cursor.getString(0x4);
                byte[] image = cursor.getBlob(0x5);
                String dateTime = cursor.getString(0x6);

                Log.d("nepali: ID_COL", id);
                Log.d("nepali: word", sourceWord);
                // A null image makes this call throw. The catch then returns the entries collected
                // up to that row.
                Log.d("nepali: meaning", image.toString());
                list.add(new WordEntry(id, sourceLang, sourceWord, targetLang, targetWord, (byte[])image, dateTime));

            } while(cursor.moveToNext());
            cursor.close();
            Log.d("nepali: size", String.valueOf(list.size()));
        } catch (Exception ignored){
            // Closes the cursor on failure. The partly filled list is still returned.
            if (cursor != null) cursor.close();
        }
        // Non-null, because the list is created before any statement that can throw; an empty
        // table yields an empty list.
        return list;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch(this.storeType){
            case 0:
                // An INTEGER PRIMARY KEY column aliases the rowid, so the "rowid _id" column in
                // loadNotifications holds the same value as id.
                db.execSQL("CREATE TABLE notification_store (id INTEGER PRIMARY KEY, word TEXT,meaning TEXT,datetime VARCHAR)");
                break;

            default:
                db.execSQL("CREATE TABLE ocr_store (id INTEGER PRIMARY KEY, source_language VARCHAR,sourcetext VARCHAR,target_language VARCHAR,targettext VARCHAR,image BLOB,datetime VARCHAR)");
                break;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch(storeType){
            case 0:
                db.execSQL("DROP TABLE IF EXISTS notification_store");
                this.onCreate(db);
                break;

            default:
                db.execSQL("DROP TABLE IF EXISTS ocr_store");
                this.onCreate(db);
                break;
        }
    }
}
