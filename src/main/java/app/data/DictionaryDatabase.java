/*
 * Copies a bundled SQLite dictionary from the app's assets into its database directory, and
 * exposes static query and update helpers over the table english_hindi. The constructor, in any
 * mode but 1, first tries to open the existing file. It copies the file again when that open
 * fails, or when the app's version code differs from the one saved under "db" in the default
 * shared preferences. The static helpers all go through the shared static field database, so it
 * must hold an open database before any of them runs. The class also serves as an
 * OpenHelperFactory that builds a FrameworkOpenHelper stored in the no-backup directory.
 */
package app.data;

import app.globals.AppGlobals;
import app.sqlite.OpenHelper;
import app.sqlite.OpenHelperConfig;
import app.sqlite.OpenHelperFactory;
import app.sqlite.framework.FrameworkOpenHelper;
import app.storage.DatabaseCallback;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DictionaryDatabase implements OpenHelperFactory {

   /**
    * Shared by every static helper below; each dereferences it directly, so a call made while it
    * is null fails at once.
    */
   public static SQLiteDatabase database;
   public final Context context;

   // mode 1 only keeps the context; otherwise the bundled database is copied
   // when it cannot be opened or the app version changed since the last copy
   public DictionaryDatabase(Context context, int mode) {
      switch(mode) {
         case 1:
            this.context = context;
            return;
         default:
            this.context = context;
            SQLiteClosable closable = null;
            PackageInfo packageInfo;

            try {
               PackageManager packageManager = context.getPackageManager();
               // The package name comes from AppGlobals.myContext, not from the constructor's
               // context, so that global has to be set before this constructor runs.
               packageInfo = packageManager.getPackageInfo(AppGlobals.myContext.getPackageName(), 1);
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
               packageInfo = null;
            }

            int versionCode = packageInfo.versionCode;
            // Defaults to 0 when no copy has been recorded yet, so on a first run any nonzero
            // version code forces a copy.
            int savedVersion = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("db", 0);

            try {
               System.out.println("PATH : " + this.context.getDatabasePath("english_hindi.sqlite"));
               // Flag 0 opens the file read-write. The open is only a probe: an SQLiteException
               // leaves closable null, which later counts as a missing or unreadable file.
               closable = SQLiteDatabase.openDatabase(this.context.getDatabasePath("english_hindi.sqlite").getPath(), null, 0);
            } catch (SQLiteException e) {
               e.printStackTrace();
            }

            // The probe handle is closed at once; only whether the open succeeded is used below.
            if(closable != null) {
               closable.close();
            }

            // For example, a saved value of 5 with a current version code of 6 overwrites the file
            // with the asset and then stores 6, so the next construction skips the copy.
            if(closable == null || versionCode != savedVersion) {

               try {
                  copyDatabaseFromAssets();
                  SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
                  editor.putInt("db", versionCode);
                  // The new version is written only after the copy returns. An IOException skips
                  // it, so the next construction tries the copy again.
                  editor.commit();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
            return;
      }
   }

   /**
    * Returns rows whose fav_word equals the text '1', ordered by history_word ascending and moved
    * to the first row. The caller owns the cursor and must close it.
    */
   public static Cursor queryFavorites() {
      SQLiteDatabase db = database;
      Cursor cursor = db.query("english_hindi", new String[]{"id", "hindi_word", "hindi_meaning"}, "fav_word='1' ",
              null, null, null, "history_word");
      int count = cursor.getCount();
      System.out.println(count);
      cursor.moveToFirst();
      return cursor;
   }

   /**
    * Selects rows whose history_word compares greater than the literal '0', in ascending
    * history_word order.
    */
   public static Cursor queryHistory() {
      SQLiteDatabase db = database;
      Cursor cursor = db.query("english_hindi", new String[]{"id", "hindi_word", "hindi_meaning"}, "history_word>'0' ",
              null, null, null, "history_word");
      cursor.moveToFirst();
      return cursor;
   }

   /**
    * The id is bound as a parameter. When no row matches, the cursor stays before the first row,
    * so callers should check its count before reading.
    */
   public static Cursor queryById(String id) {
      SQLiteDatabase db = database;
      Cursor cursor = db.rawQuery("select * from english_hindi where id = ?", new String[]{id});
      if(cursor.getCount() > 0) {
         cursor.moveToFirst();
      }
      return cursor;
   }

   public static Cursor queryAll() {
      SQLiteDatabase db = database;
      // Aliases rowid as _id, the column name that Android's CursorAdapter requires.
      Cursor cursor = db.query("english_hindi",
              new String[]{"rowid _id", "id", "hindi_word", "hindi_meaning", "fav_word"}, null, null, null, null,
              null);
      cursor.moveToFirst();
      return cursor;
   }

   public static void addFavorite(String id) {
      SQLiteDatabase db = database;
      Cursor cursor = db.query("english_hindi", new String[]{"id", "hindi_word", "hindi_meaning", "fav_word"},
              "id=?", new String[]{id}, null, null, null);
      cursor.moveToFirst();
      ContentValues values = new ContentValues();
      // Any row whose id matches is updated. A missing id changes nothing and raises no error.
      values.put("fav_word", Integer.valueOf(1));
      SQLiteDatabase writeDb = database;
      writeDb.update("english_hindi", values, "id = ?", new String[]{String.valueOf(id)});
      cursor.close();
   }

   public static void removeFavorite(String id) {
      SQLiteDatabase db = database;
      Cursor cursor = db.query("english_hindi", new String[]{"id", "hindi_word", "hindi_meaning", "fav_word"},
              "id=?", new String[]{id}, null, null, null);
      cursor.moveToFirst();
      ContentValues values = new ContentValues();
      // Same as addFavorite but writes 0, which clears the row from the fav_word='1' filter in
      // queryFavorites.
      values.put("fav_word", Integer.valueOf(0));
      SQLiteDatabase writeDb = database;
      writeDb.update("english_hindi", values, "id = ?", new String[]{String.valueOf(id)});
      cursor.close();
   }

   public void copyDatabaseFromAssets() throws IOException {
      // Creates the databases directory, which may not exist yet on a fresh install, before the
      // output file is opened in it.
      new File(context.getDatabasePath("english_hindi.sqlite").getParent()).mkdirs();
      InputStream input = context.getAssets().open("english_hindi.sqlite");
      OutputStream output = new FileOutputStream(context.getDatabasePath("english_hindi.sqlite"));
      byte[] buffer = new byte[1024];

      // Copies in 1024-byte chunks; any existing file is truncated first, and a read of 0 or less
      // ends the copy. Both streams are closed also when a read or write fails.
      try {
         while(true) {
            int read = input.read(buffer);
            if(read <= 0) {
               output.flush();
               return;
            }

            output.write(buffer, 0, read);
         }
      } finally {
         output.close();
         input.close();
      }
   }

   // Builds an open helper whose database lives in the no-backup directory
   @Override
   public OpenHelper create(OpenHelperConfig config) {
      // Checks the callback, then the context, then the name, and throws IllegalArgumentException
      // for the first one missing, so nothing is built from a partial config.
      DatabaseCallback callback = (DatabaseCallback) config.callback;
      if(callback == null) {
         throw new IllegalArgumentException("Must set a callback to create the configuration.");
      }
      Context context = this.context;
      if(context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      String name = (String) config.name;
      if(TextUtils.isEmpty(name)) {
         throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
      }
      // Rebuilds the config with useNoBackupDirectory set to true and passes its fields to the
      // helper, whatever flag the incoming config carried.
      OpenHelperConfig noBackupConfig = new OpenHelperConfig(context, name, callback, true);
      Context helperContext = (Context) noBackupConfig.context;
      DatabaseCallback helperCallback = (DatabaseCallback) noBackupConfig.callback;
      String helperName = (String) noBackupConfig.name;
      boolean useNoBackupDirectory = noBackupConfig.useNoBackupDirectory;
      return new FrameworkOpenHelper(helperContext, helperName, helperCallback, useNoBackupDirectory);
   }
}
