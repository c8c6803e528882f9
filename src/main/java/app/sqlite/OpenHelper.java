package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

/** Opens one database on demand. */
public interface OpenHelper {

    SQLiteDatabase getWritableDatabase();

    void close();
}
