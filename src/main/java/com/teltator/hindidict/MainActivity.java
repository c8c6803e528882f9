/*
 * Switches five tab screens in one fragment container and offers a menu with the word of the day
 * and a Clear all action. Tabs other than Home clear the back stack before adding their own entry,
 * so back from any tab returns to Home. The back stack listener rebuilds the menu, and both
 * onPrepareOptionsMenu and onOptionsItemSelected decide from the fragment currently in the
 * container.
 */
package com.teltator.hindidict;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.list.ClearWordsClickListener;
import app.ui.animation.ReminderToggleListener;

import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;
import com.teltator.hindidict.ui.favourite.FavouriteFragment;
import com.teltator.hindidict.ui.history.HistoryFragment;
import com.teltator.hindidict.ui.home.HomeFragment;
import com.teltator.hindidict.ui.quiz.QuizFragment;
import com.teltator.hindidict.ui.wordoftheday.WordOfTheDayActivity;

/**
 * Hosts the tabs Home, Favourites, History, Quiz and OCR history over one container. Home is the
 * root; any other tab sits one step above it on the back stack.
 */
public final class MainActivity extends AppCompatActivity {
   /**
    * Menu item ids, used both when the items are added and when they are found and matched later.
    */
   private static final int MENU_WORD_OF_THE_DAY = 1;
   private static final int MENU_CLEAR_ALL = 2;

   // The daily word reminder is scheduled when the notification permission is granted.
   public final ActivityResultLauncher<String> notificationPermission =
           registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ReminderToggleListener(this));

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);
      // Each tap builds a new fragment, so a tab's screen starts fresh every time it is chosen.
      findViewById(R.id.tabHome).setOnClickListener(v -> showHome());
      findViewById(R.id.tabFavourites).setOnClickListener(v -> showFragment(new FavouriteFragment()));
      findViewById(R.id.tabHistory).setOnClickListener(v -> showFragment(new HistoryFragment()));
      findViewById(R.id.tabQuiz).setOnClickListener(v -> showFragment(new QuizFragment()));
      findViewById(R.id.tabOcr).setOnClickListener(v -> showFragment(new OcrHistoryFragment()));
      // The tab shown changes with the back stack, and "Clear all" follows it (onPrepareOptionsMenu).
      getSupportFragmentManager().addOnBackStackChangedListener(this::invalidateOptionsMenu);
      // Only on a fresh start: after recreation the fragment manager restores the shown fragment,
      // and adding Home again would stack a second one.
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new HomeFragment()).commit();
         notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS);
      }
   }

   public void showHome() {
      // A null name with INCLUSIVE pops every entry, leaving the HomeFragment from onCreate, which
      // was added without a back stack entry.
      getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
   }

   public void showFragment(Fragment fragment) {
      FragmentManager manager = getSupportFragmentManager();
      // Clearing first keeps the stack at most one entry deep: after Quiz then History, back goes
      // straight to Home, not to Quiz.
      manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      manager.beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit();
      // Runs the commit now, so currentFragment returns the new fragment as soon as this call
      // ends.
      manager.executePendingTransactions();
   }

   public Fragment currentFragment() {
      return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      menu.add(Menu.NONE, MENU_WORD_OF_THE_DAY, Menu.NONE, R.string.word_of_the_day);
      menu.add(Menu.NONE, MENU_CLEAR_ALL, Menu.NONE, R.string.clear_all);
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      Fragment shown = currentFragment();
      // With Quiz or OCR history shown, both instanceof tests fail and Clear all is hidden.
      menu.findItem(MENU_CLEAR_ALL).setVisible(shown instanceof FavouriteFragment || shown instanceof HistoryFragment);
      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == MENU_WORD_OF_THE_DAY) {
         startActivity(new Intent(this, WordOfTheDayActivity.class));
         return true;
      }
      Fragment shown = currentFragment();
      // The listener gets 0 when Favourites is shown and 1 when History is shown, along with that
      // fragment.
      if (item.getItemId() == MENU_CLEAR_ALL && (shown instanceof FavouriteFragment || shown instanceof HistoryFragment)) {
         new AlertDialog.Builder(this)
                 .setMessage(R.string.clear_all_question)
                 .setPositiveButton(R.string.clear_all, new ClearWordsClickListener(shown instanceof FavouriteFragment ? 0 : 1, shown))
                 .setNegativeButton(android.R.string.cancel, null)
                 .show();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
