package app.util;

import android.util.Log;

/** Reports failures that the OCR screen recovers from, to the log. */
public final class ErrorReporter {

    private final String tag;

    public ErrorReporter(String tag) {
        this.tag = tag;
    }

    public void report(Throwable error) {
        Log.e(tag, "Reported error", error);
    }
}
