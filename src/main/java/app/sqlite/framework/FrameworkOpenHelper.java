/*
 * Adapts the platform SQLiteOpenHelper to the OpenHelper interface: the constructor works out the
 * file path, and the anonymous helper forwards create and upgrade events to the DatabaseCallback,
 * whose version decides when an upgrade runs.
 */
package app.sqlite.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.sqlite.OpenHelper;
import app.storage.DatabaseCallback;

import java.io.File;

/** An OpenHelper over the framework's SQLiteOpenHelper; the file goes to the no-backup directory when asked. */
public final class FrameworkOpenHelper implements OpenHelper {

    private final SQLiteOpenHelper delegate;

    public FrameworkOpenHelper(Context context, String name, final DatabaseCallback callback, boolean useNoBackupDirectory) {
        String path = name;
        // A null name stays null, which SQLiteOpenHelper treats as an in-memory database, so the
        // no-backup directory applies only to named files.
        if (useNoBackupDirectory && name != null) {
            path = new File(context.getNoBackupFilesDir(), name).getAbsolutePath();
        }
        delegate = new SQLiteOpenHelper(context, path, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The platform helper opens the file here on first use, running onCreate or onUpgrade
        // then, not in the constructor.
        return delegate.getWritableDatabase();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
