/*
 * Launches the app through the splash screen for each test and checks the Home list against the
 * english_hindi table. Rows are rebuilt from the adapter and compared with rows read straight from
 * the database, in the same order and trimmed the same way. Typing, the clear button and a voice
 * result all change the search box; after each change the main looper is idled before the rows are
 * read. tearDown closes and clears the static database so the next launch opens its own.
 */
package com.teltator.hindidict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.assets.AppUtils;
import app.data.DictionaryDatabase;

import com.google.android.gms.ads.AdView;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** The Home tab lists the dictionary and narrows it as the user types or speaks. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    private MainActivity main;
    private ListView list;
    private EditText search;

    @Before
    public void setUp() throws Exception {
        // Goes through the same splash-to-MainActivity path as LaunchTest, so the list already has
        // an adapter here.
        main = LaunchTest.launch();
        list = main.findViewById(R.id.resultList);
        search = main.findViewById(R.id.searchInput);
    }

    @After
    public void tearDown() {
        // DictionaryDatabase.database is static, so it is closed and cleared to keep one test's
        // connection from reaching the next.
        DictionaryDatabase.database.close();
        DictionaryDatabase.database = null;
    }

    /** Every headword of the shipped table, as the rows show it. */
    private static List<String> allWords() {
        // Reads the rows in the table's own order and trims each one, because the assertions
        // compare whole lists against the trimmed text shown in the rows.
        List<String> words = new ArrayList<>();
        try (Cursor c = DictionaryDatabase.database.rawQuery("SELECT hindi_word FROM english_hindi", null)) {
            while (c.moveToNext()) {
                words.add(c.getString(0).trim());
            }
        }
        return words;
    }

    private List<String> shownWords() {
        List<String> words = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each row view is built fresh through getView with no recycled view, so its text reflects
        // the adapter's current data.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            words.add(((TextView) row.findViewById(R.id.englishText)).getText().toString());
        }
        return words;
    }

    private List<String> wordsStartingWith(String prefix) {
        List<String> words = new ArrayList<>();
        for (String word : allWords()) {
            // Both sides are lower-cased with Locale.ROOT, so typing "B" matches words starting
            // with b and locale case rules play no part.
            if (word.toLowerCase(Locale.ROOT).startsWith(prefix.toLowerCase(Locale.ROOT))) {
                words.add(word);
            }
        }
        return words;
    }

    private void type(String text) {
        search.setText(text);
        // Filtering runs in response to the text change; idling the main looper lets it finish
        // before the rows are read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void homeListsEveryWordFiltersAsTypedAndOpensTheTappedWord() {
        List<String> all = allWords();
        // More than ten rows keeps the filtering checks below meaningful.
        assertTrue(all.size() > 10);
        assertEquals(all, shownWords());
        View firstRow = list.getAdapter().getView(0, null, list);
        TextView meaning = firstRow.findViewById(R.id.meaningText);
        // The first row's meaning equals the trimmed hindi_meaning of id 1, so the list starts
        // with that entry.
        try (Cursor c = DictionaryDatabase.database.rawQuery("SELECT hindi_meaning FROM english_hindi WHERE id = 1", null)) {
            c.moveToFirst();
            assertEquals(c.getString(0).trim(), meaning.getText().toString());
        }
        // What the fragment did before: the stored key, the view model's label and the banner.
        assertEquals("homeTitle@", main.getSharedPreferences("MyPrefs", 0).getString("KEY", null));
        assertEquals("Type or speak an English word", ((TextView) main.findViewById(R.id.wordText)).getText().toString());
        assertEquals(1, ((AdView) main.findViewById(R.id.adView)).getChildCount());

        type("B");
        List<String> expected = wordsStartingWith("b");
        // Strictly between one and all rows proves the filter narrowed the list without emptying
        // it.
        assertTrue(expected.size() > 1 && expected.size() < all.size());
        assertEquals(expected, shownWords());

        // The second row is tapped; AppUtils.selectedName must then be an id whose row has that
        // word in column 1.
        View row = list.getAdapter().getView(1, null, list);
        String word = ((TextView) row.findViewById(R.id.englishText)).getText().toString();
        row.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MeaningWordActivity.class.getName(), started.getComponent().getClassName());
        try (Cursor c = DictionaryDatabase.queryById(AppUtils.selectedName)) {
            assertEquals(word, c.getString(1).trim());
        }
    }

    @Test
    public void textMatchingNoWordEmptiesTheListAndClearShowsAllAgain() {
        // A prefix no word has leaves zero rows.
        type("zzq");
        assertEquals(0, list.getAdapter().getCount());
        // LIKE wildcards in the text match only themselves.
        type("%");
        assertEquals(0, list.getAdapter().getCount());
        type("_");
        assertEquals(0, list.getAdapter().getCount());

        // The right image clears the box and brings back every word in table order.
        main.findViewById(R.id.rightImage).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", search.getText().toString());
        assertEquals(allWords(), shownWords());
    }

    @Test
    public void spokenPhraseFillsTheBoxAndFilters() {
        // The left image starts speech recognition for a result; the reply below carries two
        // candidates.
        main.findViewById(R.id.leftImage).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent voice = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());

        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("mo", "more")));
        shadow.receiveResult(voice, Activity.RESULT_OK, answer);
        shadowOf(getMainLooper()).idle();
        // Only the first candidate, "mo", goes into the box, and the list narrows to words
        // starting with it.
        assertEquals("mo", search.getText().toString());
        assertEquals(wordsStartingWith("mo"), shownWords());
        // A non-empty result keeps the comparison above from passing on two empty lists.
        assertTrue(shownWords().size() > 0);
    }
}
