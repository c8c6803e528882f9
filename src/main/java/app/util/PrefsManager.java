/*
 * Keeps the app's default SharedPreferences in one static instance: init must run before
 * getInstance, which returns null until then, and putString writes through that instance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's default SharedPreferences, set up by the screen that uses them with init(context). */
public final class PrefsManager {

    private static PrefsManager instance;

    public final SharedPreferences prefs;

    private PrefsManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        // Keeps the application context, so the instance can outlive the screen that called init.
        instance = new PrefsManager(context.getApplicationContext());
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
