package app.async;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.assets.AppUtils;
import app.cursor.WordCursorAdapter;

import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;

/**
 * Click handler: kind 2 opens the meaning screen for the tapped Home row; kind 1 goes back
 * through the back dispatcher of the clicked view's activity.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final WordCursorAdapter adapter;
    public final Context context;

    public ViewClickListener(WordCursorAdapter adapter, int kind, Context context) {
        this.kind = kind;
        this.adapter = adapter;
        this.context = context;
    }

    public ViewClickListener(int kind) {
        this(null, kind, null);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // The word id travels in AppUtils.selectedName, so it is set before the start.
                AppUtils.selectedName = view.getTag().toString();
                context.startActivity(new Intent(context, MeaningWordActivity.class));
                return;
            }
            default: {
                // A view's context can be a wrapper around its activity.
                Context viewContext = view.getContext();
                while (!(viewContext instanceof ComponentActivity) && viewContext instanceof ContextWrapper) {
                    viewContext = ((ContextWrapper) viewContext).getBaseContext();
                }
                ((ComponentActivity) viewContext).getOnBackPressedDispatcher().onBackPressed();
                return;
            }
        }
    }
}
