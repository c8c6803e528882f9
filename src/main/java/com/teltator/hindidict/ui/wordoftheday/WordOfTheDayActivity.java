/*
 * Shows the word-of-the-day screen: it sets the layout and title, starts ad setup on an IO
 * coroutine, finds the word, meaning and list views, and hands all loading to MultiModeTask mode
 * 3. onCreate assigns only the three views; the two cursors and the adapter stay null until set
 * from outside this class. handleClickedText copies a given text to the clipboard through
 * AppUtils.
 */
package com.teltator.hindidict.ui.wordoftheday;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.assets.AppUtils;
import app.async.MultiModeTask;
import app.ui.AdsInitCoroutine;
import app.ui.WordClickListener;

import com.teltator.hindidict.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ui.NotificationCursorAdapter;

/**
 * Shows the latest word sent by the daily notification and lists every word sent so far; MultiModeTask
 * mode 3 loads both from notification_store. Tapping the word or the meaning copies it.
 */
public final class WordOfTheDayActivity extends AppCompatActivity {
    /**
     * Null until loaded; nothing in this class opens or closes them.
     */
    public Cursor notificationCursor;
    public Cursor latestCursor;
    public NotificationCursorAdapter notificationAdapter;
    public ListView notificationListView;
    public TextView wordTextView;
    public TextView meaningTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_of_the_day);
        setTitle(R.string.word_of_the_day);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new AdsInitCoroutine(this, null));
        this.wordTextView = (TextView) findViewById(R.id.dailyWord);
        this.meaningTextView = (TextView) findViewById(R.id.dailyMeaning);
        this.notificationListView = (ListView) findViewById(R.id.dailyList);
        // Kinds 0 and 1 tell the one listener class which of the two views was tapped.
        this.wordTextView.setOnClickListener(new WordClickListener(this, 0));
        this.meaningTextView.setOnClickListener(new WordClickListener(this, 1));
        // Runs after the views are found, so the task has them when it fills the screen.
        new MultiModeTask(3, this).execute();
    }

    public final void handleClickedText(String text) {
        AppUtils.copyToClipboard(this, text);
    }
}
