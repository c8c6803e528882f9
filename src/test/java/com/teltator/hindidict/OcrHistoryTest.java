/*
 * Tests the OCR history tab and its details screen in Robolectric against the app's OCR store
 * database and a local translation server. setUp sends AsyncTask work to a paused executor, so a
 * translation runs only when a test calls background.runAll. It also points the translate URL
 * property at a TranslateServer on a free port. Rows go straight into ocr_store through save;
 * openTab then builds MainActivity and opens the tab, openDetails builds the details screen from
 * the intent a row click started, and select changes that screen's language spinner. Results are
 * checked on screen, in toasts and in the table.
 */
package com.teltator.hindidict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.data.StoreDatabaseHelper;

import com.sun.net.httpserver.HttpServer;
import com.teltator.hindidict.ui.characterocr.OcrActivity;
import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;
import com.teltator.hindidict.ui.characterocr.ocrsavedetailes.OcrListDetailsActivity;

import localserver.TranslateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The OCR tab lists saved scans; the details screen re-translates one; rows can be deleted. */
@RunWith(AppTestRunner.class)
public class OcrHistoryTest {
    /**
     * Holds queued AsyncTask work until runAll; hasQueuedTasks shows whether a request was queued.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * Opens the database name the app's OCR screens use, so rows written here appear in the tab
     * and the app's changes can be read back.
     */
    private final SQLiteDatabase db = new StoreDatabaseHelper(RuntimeEnvironment.getApplication(),
            OcrActivity.DATABASE_NAME, null, 1, 1).getWritableDatabase();
    private HttpServer translate;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Spinner.setSelection then selects as on a device: at the next layout, with the selected view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Port 0 lets the system pick a free port, which is read back for the URL.
        translate = TranslateServer.start(0);
        System.setProperty("hindidict.translate.url", "http://127.0.0.1:" + translate.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Stops without waiting for open exchanges; the property and the executor override are
        // then reset so the next test starts unchanged.
        translate.stop(0);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listsNewestFirstAndRetranslatesOpenedRecord() {
        save("good morning", "Hindi", "अच्छा सुबह");
        long id = save("my friend", "English", "my friend");
        // The two saved rows appear with the later-saved one first, at child 0.
        RecyclerView list = openTab().findViewById(R.id.ocrHistoryList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("my friend", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("good morning", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.leftContaner).performClick();
        OcrListDetailsActivity details = openDetails();
        assertEquals("my friend", details.targetTextView.getText().toString());
        select(details, 0); // Hindi
        // Choosing Hindi queues the translation; runAll sends it to the local server and idling
        // delivers the result to the screen.
        background.runAll();
        shadowOf(getMainLooper()).idle();

        assertEquals("मेरा दोस्त", details.targetTextView.getText().toString().trim());
        assertEquals("Hindi", details.targetLanguageTextTop.getText().toString());
        // The new language and the translated text are written back to the same row id, with no
        // new row added.
        try (Cursor row = db.rawQuery("SELECT target_language, targettext FROM ocr_store WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            assertTrue(row.moveToFirst());
            assertEquals("Hindi", row.getString(0));
            assertEquals("मेरा दोस्त", row.getString(1).trim());
        }
        assertEquals("Successfully saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRetranslationKeepsTheSavedText() throws Exception {
        long id = save("my friend", "English", "my friend");
        // OcrTest.closedPort gives a port the request cannot connect to, so the translation fails.
        System.setProperty("hindidict.translate.url", "http://127.0.0.1:" + OcrTest.closedPort());
        RecyclerView list = openTab().findViewById(R.id.ocrHistoryList);
        list.getChildAt(0).findViewById(R.id.leftContaner).performClick();
        OcrListDetailsActivity details = openDetails();
        select(details, 0); // Hindi
        background.runAll();
        shadowOf(getMainLooper()).idle();

        // On failure both the shown text and the stored targettext stay as saved, and a network
        // toast appears.
        assertEquals("my friend", details.targetTextView.getText().toString());
        try (Cursor row = db.rawQuery("SELECT targettext FROM ocr_store WHERE id = ?", new String[]{String.valueOf(id)})) {
            assertTrue(row.moveToFirst());
            assertEquals("my friend", row.getString(0));
        }
        assertEquals("Check your network connection..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingLastRowShowsInfoImage() {
        save("good morning", "Hindi", "अच्छा सुबह");
        View tab = openTab();
        RecyclerView list = tab.findViewById(R.id.ocrHistoryList);
        assertEquals(View.GONE, tab.findViewById(R.id.ocrInfoImage).getVisibility());

        // rightContaner asks for confirmation; the positive button deletes the row, and idling
        // runs the refresh.
        list.getChildAt(0).findViewById(R.id.rightContaner).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // Once the last row is removed, the list is hidden, ocrInfoImage is shown and the table is
        // empty.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ocrInfoImage).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        try (Cursor rows = db.rawQuery("SELECT id FROM ocr_store", null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void blankTextSendsNothing() {
        save("good morning", "Hindi", "अच्छा सुबह");
        RecyclerView list = openTab().findViewById(R.id.ocrHistoryList);
        list.getChildAt(0).findViewById(R.id.leftContaner).performClick();
        OcrListDetailsActivity details = openDetails();
        // Loading the record and its first spinner state must not queue a translation.
        assertFalse("opening sends nothing", background.hasQueuedTasks());
        ((EditText) details.findViewById(R.id.ocrDetailsSource)).setText("  ");
        // Text of spaces only counts as blank: selecting position 1 shows a toast, queues nothing
        // and leaves the stored language as Hindi.
        select(details, 1);

        assertEquals("Please Enter the text", ShadowToast.getTextOfLatestToast());
        assertFalse(background.hasQueuedTasks());
        try (Cursor row = db.rawQuery("SELECT target_language FROM ocr_store", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Hindi", row.getString(0));
        }
    }

    private long save(String source, String targetLanguage, String target) {
        // Every row gets English as source language, an empty image byte array and a fixed
        // datetime; insert returns the new row id, or -1 on error.
        ContentValues values = new ContentValues();
        values.put("source_language", "English");
        values.put("sourcetext", source);
        values.put("target_language", targetLanguage);
        values.put("targettext", target);
        values.put("image", new byte[0]);
        values.put("datetime", "2024-01-01 10:00:00");
        return db.insert("ocr_store", null, values);
    }

    @Test
    public void backShowsTheLoadedAdThenLeavesTheTab() {
        openTab();
        OcrHistoryFragment tab = (OcrHistoryFragment) main.currentFragment();
        // adHelper holds the tab's loaded ad; after back and the idle it is cleared and Home is
        // shown.
        assertNotNull(tab.adHelper);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle(); // the ad is shown and dismissed
        assertNull(tab.adHelper);
        assertTrue(main.currentFragment() instanceof com.teltator.hindidict.ui.home.HomeFragment);
    }

    /** Starts the app's MainActivity and taps the OCR tab; returns the tab's view. */
    private View openTab() {
        // Each call builds a new MainActivity and keeps it in main, which openDetails and the ad
        // test read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabOcr).performClick();
        shadowOf(getMainLooper()).idle();
        background.runAll(); // the home tab's own task
        shadowOf(getMainLooper()).idle();
        // requireView throws if the current fragment has no view yet.
        return main.currentFragment().requireView();
    }

    private static void select(OcrListDetailsActivity details, int position) {
        ((Spinner) details.findViewById(R.id.languageSpinner)).setSelection(position);
        // Advancing the clock by 100 ms lets the layout run that applies the selection and fires
        // the spinner's listener.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private OcrListDetailsActivity openDetails() {
        // Reads the intent the row click started on main, so openTab must have run first.
        Intent intent = shadowOf(main).getNextStartedActivity();
        OcrListDetailsActivity details = Robolectric.buildActivity(OcrListDetailsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return details;
    }
}
