/*
 * Turns each cursor row into a list row built from R.layout.row_daily_word, copying the word,
 * meaning and datetime columns into three text views.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.teltator.hindidict.R;

/**
 * One row per notification_store entry (as StoreDatabaseHelper.loadNotifications reads them):
 * the word, its meaning and the date it was sent.
 */
public final class NotificationCursorAdapter extends CursorAdapter {
    public SharedPreferences preferences;

    public NotificationCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated against the parent for its layout parameters but not attached,
        // because the list adds it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.row_daily_word, parent, false);
    }

    /**
     * Columns are looked up by name on every bind, so the cursor must carry word, meaning and
     * datetime or getColumnIndexOrThrow throws; the date is shown exactly as stored.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.rowWord)).setText(cursor.getString(cursor.getColumnIndexOrThrow("word")));
        ((TextView) view.findViewById(R.id.rowMeaning)).setText(cursor.getString(cursor.getColumnIndexOrThrow("meaning")));
        ((TextView) view.findViewById(R.id.rowDate)).setText(cursor.getString(cursor.getColumnIndexOrThrow("datetime")));
    }
}
