package app.storage;

import android.database.sqlite.SQLiteDatabase;

/** Creates and upgrades a database of a given version. */
public abstract class DatabaseCallback {

    public final int version;

    public DatabaseCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
