package app.sqlite;

import android.content.Context;

import app.storage.DatabaseCallback;

/** What an OpenHelper needs: context, database name, callback and where the file lives. */
public final class OpenHelperConfig {

    public final Context context;
    public final String name;
    public final DatabaseCallback callback;
    public final boolean useNoBackupDirectory;

    public OpenHelperConfig(Context context, String name, DatabaseCallback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
