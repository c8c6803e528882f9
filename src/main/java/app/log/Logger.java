package app.log;

import android.util.Log;

/** Debug logger shared by the constraint classes. */
public final class Logger {

    private static final Logger INSTANCE = new Logger();
    private static final int MAX_TAG_LENGTH = 23;

    public static Logger get() {
        return INSTANCE;
    }

    /** The tag to log under: "WM-" plus the name, cut to the 23 characters Log accepts. */
    public static String setTag(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() <= MAX_TAG_LENGTH ? prefixed : prefixed.substring(0, MAX_TAG_LENGTH);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
