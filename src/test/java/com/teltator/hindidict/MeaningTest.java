/*
 * Tests MeaningWordActivity, the word meaning screen, in Robolectric. Most tests reach it as a
 * user would: openBookFromHome launches MainActivity, taps the second Home row and builds the
 * screen from the intent that tap started. It keeps the controller so that a test can destroy the
 * screen. Database effects are read back through row and column, and the favourite button's state
 * is read from the drawable resource its background came from. tearDown turns ad no-fill off again
 * and closes and clears the static database handle.
 */
package com.teltator.hindidict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.assets.AppUtils;
import app.data.DictionaryDatabase;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A word's meaning screen with history, favourite, speech, share and back. */
@RunWith(AppTestRunner.class)
public class MeaningTest {
    /**
     * Set by openBookFromHome; only the shutdown test uses it, to destroy the screen.
     */
    private ActivityController<MeaningWordActivity> controller;

    @After
    public void tearDown() {
        InterstitialAd.setNoFill(false);
        DictionaryDatabase.database.close();
        DictionaryDatabase.database = null;
    }

    /** Starts the app, taps the Home row of word id 2 ("book") and opens the screen it asks for. */
    private MeaningWordActivity openBookFromHome() throws Exception {
        MainActivity main = LaunchTest.launch();
        ListView list = main.findViewById(R.id.resultList);
        // Position 1 holds word id 2, book; clicking the built row sets AppUtils.selectedName and
        // starts the meaning screen.
        list.getAdapter().getView(1, null, list).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(MeaningWordActivity.class, started).setup();
        // Idling lets the work the screen posted during setup run before the screen is returned.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static Cursor row(String id) {
        // Fails the test if the id has no row; the caller owns the returned cursor and must close
        // it.
        Cursor c = DictionaryDatabase.queryById(id);
        assertTrue(c.moveToFirst());
        return c;
    }

    private static int column(String id, String name) {
        try (Cursor c = row(id)) {
            return c.getInt(c.getColumnIndexOrThrow(name));
        }
    }

    private static int backgroundRes(View view) {
        // Gives the resource id the background drawable was created from, which tells fav_on from
        // fav_off.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void openedWordShowsCountsHistoryAndTogglesFavourite() throws Exception {
        MeaningWordActivity meaning = openBookFromHome();
        assertEquals("2", AppUtils.selectedName);
        assertEquals("book", ((TextView) meaning.findViewById(R.id.hindiWordView)).getText().toString());
        assertEquals("किताब", ((TextView) meaning.findViewById(R.id.meaningView)).getText().toString());
        // One opening gives history_word 1 and makes the word the only history row, with its id in
        // column 0.
        assertEquals(1, column("2", "history_word"));
        try (Cursor history = DictionaryDatabase.queryHistory()) {
            assertEquals(1, history.getCount());
            assertEquals("2", history.getString(0));
        }
        View favourite = meaning.findViewById(R.id.favouriteButton);
        assertEquals(R.drawable.fav_off, backgroundRes(favourite));

        favourite.performClick();
        assertEquals(1, column("2", "fav_word"));
        assertEquals(R.drawable.fav_on, backgroundRes(favourite));
        try (Cursor favourites = DictionaryDatabase.queryFavorites()) {
            assertEquals(1, favourites.getCount());
            assertEquals("2", favourites.getString(0));
        }

        // A second opening counts the word again and shows the stored favourite.
        MeaningWordActivity again = Robolectric.buildActivity(MeaningWordActivity.class).setup().get();
        // Built without an intent, the screen still works on word 2 because AppUtils.selectedName
        // keeps the value the Home tap set.
        assertEquals(2, column("2", "history_word"));
        assertEquals(R.drawable.fav_on, backgroundRes(again.findViewById(R.id.favouriteButton)));
        again.findViewById(R.id.favouriteButton).performClick();
        assertEquals(0, column("2", "fav_word"));
        assertEquals(R.drawable.fav_off, backgroundRes(again.findViewById(R.id.favouriteButton)));
    }

    @Test
    public void speechShareAndShutdownFollowTheButtons() throws Exception {
        MeaningWordActivity meaning = openBookFromHome();
        meaning.findViewById(R.id.listenLayout).performClick();
        // listenLayout speaks the English word through ttsSpeaker.
        assertEquals("book", shadowOf(meaning.ttsSpeaker).getLastSpokenText());

        // hindiTtsSupported is set by hand to take each branch of the speaker button: true speaks
        // the meaning through meaningTtsSpeaker, false shows a toast instead.
        meaning.hindiTtsSupported = true;
        meaning.findViewById(R.id.speakerButton).performClick();
        assertEquals("किताब", shadowOf(meaning.meaningTtsSpeaker).getLastSpokenText());

        // Clearing first makes the null check prove that nothing was spoken on the second click.
        shadowOf(meaning.meaningTtsSpeaker).clearLastSpokenText();
        meaning.hindiTtsSupported = false;
        meaning.findViewById(R.id.speakerButton).performClick();
        assertNull(shadowOf(meaning.meaningTtsSpeaker).getLastSpokenText());
        assertEquals(meaning.getString(R.string.meaning_hindi_tts_unavailable), ShadowToast.getTextOfLatestToast());

        meaning.findViewById(R.id.shareLayout).performClick();
        Intent chooser = shadowOf(meaning).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text is a newline, the word, a newline and the
        // meaning.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\nbook\nकिताब", send.getStringExtra(Intent.EXTRA_TEXT));

        // Destroying the screen shuts down both speech engines.
        controller.destroy();
        assertTrue(shadowOf(meaning.ttsSpeaker).isShutdown());
        assertTrue(shadowOf(meaning.meaningTtsSpeaker).isShutdown());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenCloses() throws Exception {
        MeaningWordActivity meaning = openBookFromHome();
        InterstitialAd ad = meaning.adHelper;
        assertNotNull(ad);
        // The back button hands over the ad and clears adHelper at once.
        meaning.findViewById(R.id.backButton).performClick();
        assertNull(meaning.adHelper);
        // The screen closes when the ad reports its dismissal, not before.
        assertFalse(meaning.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(meaning.isFinishing());
    }

    /** The action bar's up arrow leaves the meaning screen for the main screen. */
    @Test
    public void upArrowLeavesForTheMainScreen() throws Exception {
        MeaningWordActivity meaning = openBookFromHome();
        // clickMenuItem returns true only when the home item was handled.
        assertTrue(shadowOf(meaning).clickMenuItem(android.R.id.home));
        assertTrue(meaning.isFinishing());
    }

    @Test
    public void backWithoutALoadedInterstitialCloses() throws Exception {
        InterstitialAd.setNoFill(true);
        MeaningWordActivity meaning = openBookFromHome();
        assertNull(meaning.adHelper);
        // With no ad held, back finishes the screen at once, with no looper idle needed.
        meaning.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(meaning.isFinishing());
    }
}
