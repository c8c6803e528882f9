/*
 * Drives the main screen's Favourites and History tabs in Robolectric against the word database.
 * Each test launches MainActivity through LaunchTest.launch and flags words, either by writing
 * fav_word and history_word directly or by opening the meaning screen. It then switches tabs with
 * open and reads the shown rows through rows and words. Taps go to the row views, and each result
 * is checked both on screen and in the database through column. The main looper is idled after
 * each tab switch or dialog click, so posted fragment work has run before anything is asserted.
 */
package com.teltator.hindidict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.assets.AppUtils;
import app.data.DictionaryDatabase;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teltator.hindidict.ui.favourite.FavouriteFragment;
import com.teltator.hindidict.ui.history.HistoryFragment;
import com.teltator.hindidict.ui.home.HomeFragment;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The Favourites and History tabs list, open, remove and clear their words. */
@RunWith(AppTestRunner.class)
public class ListsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = LaunchTest.launch();
    }

    @After
    public void tearDown() {
        // setNoFill is static, so a test that turns it on would otherwise leave every later test
        // without ads.
        InterstitialAd.setNoFill(false);
        // The database handle is a static field that outlives the test, so it is closed and set to
        // null here rather than carried into the next test.
        DictionaryDatabase.database.close();
        DictionaryDatabase.database = null;
    }

    /** Marks word id as favourite (1) and seen (history 1). */
    private static void markBoth(String id) {
        // Writes both flags in one statement without the app's helpers, so a word sits in both
        // lists before either tab is opened.
        DictionaryDatabase.database.execSQL(
                "UPDATE english_hindi SET fav_word = 1, history_word = 1 WHERE id = ?", new Object[]{id});
    }

    /**
     * Reads one integer column of the word's row, such as fav_word or history_word;
     * try-with-resources closes the cursor even when getColumnIndexOrThrow throws for an unknown
     * name.
     */
    private static int column(String id, String name) {
        try (Cursor c = DictionaryDatabase.queryById(id)) {
            return c.getInt(c.getColumnIndexOrThrow(name));
        }
    }

    private ListView open(int tab, int list) {
        // The tab click only queues the fragment switch; idling the main looper runs it, so the
        // list looked up next belongs to the new tab.
        main.findViewById(tab).performClick();
        shadowOf(getMainLooper()).idle();
        return main.findViewById(list);
    }

    /** The rows the list shows now, as views. */
    private static List<View> rows(ListView list) {
        // populateItems makes the shadow list build its child views from the adapter, so the
        // children read below match the adapter's current contents.
        shadowOf(list).populateItems();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> words(ListView list) {
        List<String> words = new ArrayList<>();
        for (View row : rows(list)) {
            // Each row's englishText view gives the English word, in the order of the list's
            // children.
            words.add(((TextView) row.findViewById(R.id.englishText)).getText().toString());
        }
        return words;
    }

    /** The "Clear all" menu entry of the tab shown, then the dialog's positive button. */
    private void clearAll() {
        // A fresh RoboMenu is filled through the activity's own create and prepare callbacks, so
        // its entries and their visibility match the tab shown at that moment.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        MenuItem clear = null;
        for (int i = 0; i < menu.size(); i++) {
            // Matched by localized title: if several match, the last one wins; if none does, clear
            // stays null and the isVisible check throws.
            if (menu.getItem(i).getTitle().toString().equals(main.getString(R.string.clear_all))) {
                clear = menu.getItem(i);
            }
        }
        assertTrue(clear.isVisible());
        main.onOptionsItemSelected(clear);
        // Selecting the entry opens a confirmation dialog; the positive click and the idle after
        // it let the clear and the list refresh run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void favouriteIsListedOpensItsMeaningAndItsIconRemovesIt() {
        // Flagged after launch but before the tab is opened, so the tab's list reads it when it
        // loads.
        DictionaryDatabase.addFavorite("3");
        ListView list = open(R.id.tabFavourites, R.id.listFavorites);
        assertEquals(Arrays.asList("water"), words(list));
        View row = rows(list).get(0);
        assertEquals("पानी", ((TextView) row.findViewById(R.id.meaningText)).getText().toString());

        // The tap only records the started intent; the meaning screen is then built from that
        // intent to check which word it opens.
        row.findViewById(R.id.container).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        MeaningWordActivity meaning = Robolectric.buildActivity(MeaningWordActivity.class, started).setup().get();
        assertEquals("water", ((TextView) meaning.findViewById(R.id.hindiWordView)).getText().toString());

        // The heart icon unflags the word in the database and drops the row from the adapter at
        // once, with no looper idle needed.
        row.findViewById(R.id.favouriteIcon).performClick();
        assertEquals(0, column("3", "fav_word"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void seenWordIsListedInHistoryAndClearAllEmptiesIt() {
        // Seen twice: the meaning screen counts each opening.
        AppUtils.selectedName = "5";
        Robolectric.buildActivity(MeaningWordActivity.class).setup();
        Robolectric.buildActivity(MeaningWordActivity.class).setup();
        assertEquals(2, column("5", "history_word"));
        ListView list = open(R.id.tabHistory, R.id.listHistory);
        assertEquals(Arrays.asList("friend"), words(list));

        // emptyView1 is History's placeholder: hidden while the list has a row, shown after
        // clearing.
        assertEquals(View.GONE, main.findViewById(R.id.emptyView1).getVisibility());

        clearAll();
        assertEquals(0, main.<ListView>findViewById(R.id.listHistory).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView1).getVisibility());
        // Clearing resets the counter to 0 instead of deleting the word.
        assertEquals(0, column("5", "history_word"));
    }

    @Test
    public void removingFromOneListLeavesTheOther() {
        markBoth("6");
        markBoth("7");
        open(R.id.tabHistory, R.id.listHistory);
        ListView favourites = open(R.id.tabFavourites, R.id.listFavorites);
        assertEquals(2, rows(favourites).size());
        assertEquals(View.GONE, main.findViewById(R.id.emptyView).getVisibility());
        // Ids 6 and 7 show as sun and moon; rows are found by word through indexOf, so the list's
        // order does not matter. Removing sun from Favourites leaves its history count at 1.
        rows(favourites).get(words(favourites).indexOf("sun")).findViewById(R.id.favouriteIcon).performClick();
        assertEquals(Arrays.asList("moon"), words(favourites));
        assertEquals(1, column("6", "history_word"));

        ListView history = open(R.id.tabHistory, R.id.listHistory);
        assertEquals(2, rows(history).size());
        assertEquals(View.GONE, main.findViewById(R.id.emptyView1).getVisibility());
        // On History the same icon removes moon from that list only, leaving its fav_word at 1.
        rows(history).get(words(history).indexOf("moon")).findViewById(R.id.favouriteIcon).performClick();
        assertEquals(Arrays.asList("sun"), words(history));
        assertEquals(1, column("7", "fav_word"));
    }

    @Test
    public void clearFavouritesLeavesHistory() {
        markBoth("8");
        open(R.id.tabFavourites, R.id.listFavorites);
        clearAll();
        // emptyView is the Favourites placeholder; after the clear it shows, while word 8, tree,
        // is still listed under History.
        assertEquals(0, main.<ListView>findViewById(R.id.listFavorites).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        assertEquals(Arrays.asList("tree"), words(open(R.id.tabHistory, R.id.listHistory)));
    }

    @Test
    public void backShowsTheLoadedAdThenGoesHomeAndWithoutAdGoesHomeAtOnce() {
        open(R.id.tabFavourites, R.id.listFavorites);
        FavouriteFragment favourites = (FavouriteFragment) main.currentFragment();
        // loader holds the tab's loaded interstitial; it is non-null here because no-fill is off.
        assertTrue(favourites.loader != null);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.currentFragment() instanceof HomeFragment);

        InterstitialAd.setNoFill(true);
        open(R.id.tabHistory, R.id.listHistory);
        // With no-fill on, the History tab gets no ad, so loader is null and back goes straight to
        // Home.
        assertEquals(null, ((HistoryFragment) main.currentFragment()).loader);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.currentFragment() instanceof HomeFragment);
        // On Home, back leaves the app: the lists' back handlers left with their views.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
