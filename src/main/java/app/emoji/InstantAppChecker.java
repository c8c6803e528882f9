package app.emoji;

import android.content.Context;

/** Whether the app behind a context runs as an instant app. */
public final class InstantAppChecker {

    private InstantAppChecker() {
    }

    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
