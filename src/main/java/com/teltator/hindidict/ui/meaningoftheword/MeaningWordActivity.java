/*
 * Shows the dictionary entry whose id is in AppUtils.selectedName. onCreate starts WordCollector
 * on the IO dispatcher, loads banner and interstitial ads, registers a back-press callback and
 * creates two TextToSpeech engines. It then increments the entry's history_word count through
 * DictionaryDatabase.database, which HomeFragment opens, and loads the entry into wordCursor. It
 * shows the trimmed word, and the trimmed meaning in the Gopika font after formatMeaning with the
 * "KEY" value from "MyPrefs". Column 4 sets the favourite flag and icon, and four views get
 * MeaningClickListener modes 0 to 3. onInit, called once per engine, sets hindiTtsSupported;
 * onDestroy releases both engines and the cursor.
 */
package com.teltator.hindidict.ui.meaningoftheword;

import app.globals.AppGlobals;

import app.ocr.AdLoadCallback;
import app.ocr.StateHolder;
import app.async.ViewClickListener;

import app.meaning.MeaningClickListener;
import app.meaning.WordCollector;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teltator.hindidict.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.assets.AppUtils;
import app.data.DictionaryDatabase;
import app.proxy.InitCallback;
import app.runtime.Checks;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MeaningWordActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
   public static final int DEFAULT_STATE;
   public Cursor wordCursor;
   public TextView hindiWordView;
   public TextView meaningView;
   public LinearLayout listenLayout;
   public LinearLayout shareLayout;
   public ImageView speakerButton;
   public ImageButton favoriteButton;
   public SharedPreferences preferences;
   /**
    * True when column 4 of the entry is anything other than "0".
    */
   public boolean isFavorite;
   public InterstitialAd adHelper;
   public TextToSpeech ttsSpeaker;
   public TextToSpeech meaningTtsSpeaker;
   /**
    * Stays true until onInit finds no Hindi locale.
    */
   public boolean hindiTtsSupported = true;
   public final String logTag;
   /**
    * Empty until onCreate reads "KEY" from the preferences.
    */
   public String searchWord;

   static {
      DEFAULT_STATE = 0;
   }

   public MeaningWordActivity() {
      this.logTag = "MeaningOfWord";
      this.searchWord = "";
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_meaning_word);
      this.setTitle("Meaning Of Word");
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WordCollector(this, null));
      BaseAdView adView = (AdView) this.findViewById(R.id.adView);
      AdRequest.Builder bannerBuilder = new AdRequest.Builder();
      adView.loadAd(bannerBuilder.build());
      AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
      AdRequest interstitialRequest = interstitialBuilder.build();
      // Loading is asynchronous; AdLoadCallback receives the result.
      InterstitialAd.load(this, this.getApplicationContext().getString(R.string.interstitial_ad_id), interstitialRequest, new AdLoadCallback(3, this));
      // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
      // when the activity is destroyed.
      this.getOnBackPressedDispatcher().addCallback(this, new StateHolder(3, this));
      this.hindiWordView = (TextView) this.findViewById(R.id.hindiWordView);
      this.meaningView = (TextView) this.findViewById(R.id.meaningView);
      this.listenLayout = (LinearLayout) this.findViewById(R.id.listenLayout);
      this.speakerButton = (ImageView) this.findViewById(R.id.speakerButton);
      this.shareLayout = (LinearLayout) this.findViewById(R.id.shareLayout);
      this.favoriteButton = (ImageButton) this.findViewById(R.id.favouriteButton);
      // Both engines report to this activity's onInit, so onInit runs twice, each time after that
      // engine's asynchronous startup.
      this.ttsSpeaker = new TextToSpeech(this, this);
      this.meaningTtsSpeaker = new TextToSpeech(this, this);
      // Taken only when HomeFragment has not created the helper. AppGlobals.myContext must already
      // be set, or an UninitializedPropertyAccessException is thrown.
      if (AppGlobals.databaseHelper == null) {
         Context appContext = AppGlobals.myContext;
         if (appContext == null) {
            Checks.throwUninitializedPropertyAccessException("myContext");
            throw null;
         }

         AppGlobals.databaseHelper = new DictionaryDatabase(appContext, 0);
      }

      Checks.checkNotNull(AppGlobals.databaseHelper);
      String[] whereArgs = new String[1];
      String wordId = AppUtils.selectedName;
      SQLiteDatabase database = DictionaryDatabase.database;
      // The database must already be open, or this check throws.
      Checks.checkNotNull(database);
      // Index 3 of this projection is history_word, read below.
      Cursor historyCursor = database.query("english_hindi", new String[]{"id", "hindi_word", "hindi_meaning", "history_word"}, "id = ?", new String[]{String.valueOf(wordId)}, null, null, null);
      Checks.checkNotNullExpressionValue(historyCursor, "query(...)");
      // The id must match a row; otherwise the getString call that follows fails.
      historyCursor.moveToFirst();
      String historyCount = historyCursor.getString(3);
      Checks.checkNotNullExpressionValue(historyCount, "getString(...)");
      // For example, a stored "4" becomes 5 and is written back. A non-numeric value throws
      // NumberFormatException.
      int newHistoryCount = Integer.parseInt(historyCount) + 1;
      ContentValues values = new ContentValues();
      values.put("history_word", Integer.valueOf(newHistoryCount));
      SQLiteDatabase writableDatabase = DictionaryDatabase.database;
      Checks.checkNotNull(writableDatabase);
      whereArgs[0] = String.valueOf(wordId);
      // The count rises each time onCreate runs, including when the activity is recreated.
      writableDatabase.update("english_hindi", values, "id = ?", whereArgs);
      historyCursor.close();
      if (AppGlobals.databaseHelper == null) {
         Context appContext = AppGlobals.myContext;
         if (appContext == null) {
            Checks.throwUninitializedPropertyAccessException("myContext");
            throw null;
         }

         AppGlobals.databaseHelper = new DictionaryDatabase(appContext, 0);
      }

      Checks.checkNotNull(AppGlobals.databaseHelper);
      // A second lookup, kept open in wordCursor until onDestroy closes it.
      this.wordCursor = DictionaryDatabase.queryById(AppUtils.selectedName);
      this.preferences = this.getSharedPreferences("MyPrefs", 0);

      Cursor cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      cursor.moveToFirst();
      Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/Gopika.ttf");
      TextView meaningText = this.meaningView;
      Checks.checkNotNull(meaningText);
      meaningText.setTypeface(typeface);
      SharedPreferences prefs = this.preferences;
      Checks.checkNotNull(prefs);
      // Falls back to "" when HomeFragment has not stored the key yet.
      this.searchWord = prefs.getString("KEY", "");
      TextView wordText = this.hindiWordView;
      Checks.checkNotNull(wordText);
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      String hindiWord = cursor.getString(1);
      Checks.checkNotNullExpressionValue(hindiWord, "getString(...)");
      // Trim characters up to the space from both ends
      int wordEnd = hindiWord.length() - 1;
      int wordStart = 0;
      boolean wordStartFound = false;
      // Characters with code 32 or below, meaning space and control characters, are dropped from
      // both ends. For example, "  ghar \n" ends with wordStart 2 and wordEnd 5, giving "ghar". An
      // all-blank string leaves wordStart at the length, so the result is empty.
      while (wordStart <= wordEnd) {
         boolean isBlank = Checks.compare(hindiWord.charAt(!wordStartFound ? wordStart : wordEnd), 32) <= 0;
         if (!wordStartFound) {
            if (!isBlank) {
               wordStartFound = true;
               continue;
            }
            wordStart++;
            continue;
         }
         if (!isBlank) {
            break;
         }
         wordEnd--;
      }

      wordText.setText(hindiWord.subSequence(wordStart, wordEnd + 1).toString());
      TextView meaningTarget = this.meaningView;
      Checks.checkNotNull(meaningTarget);
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      String meaning = cursor.getString(2);
      Checks.checkNotNullExpressionValue(meaning, "getString(...)");
      int meaningEnd = meaning.length() - 1;
      int meaningStart = 0;
      boolean meaningStartFound = false;
      // Same two-ended trim as for the word. The trimmed meaning is then passed to formatMeaning
      // together with searchWord.
      while (meaningStart <= meaningEnd) {
         boolean isBlank = Checks.compare(meaning.charAt(!meaningStartFound ? meaningStart : meaningEnd), 32) <= 0;
         if (!meaningStartFound) {
            if (!isBlank) {
               meaningStartFound = true;
               continue;
            }
            meaningStart++;
            continue;
         }
         if (!isBlank) {
            break;
         }
         meaningEnd--;
      }

      meaningTarget.setText(InitCallback.formatMeaning(meaning.subSequence(meaningStart, meaningEnd + 1).toString(), this.searchWord));
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      String columnName0 = cursor.getColumnName(0);
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      String columnName1 = cursor.getColumnName(1);
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      String columnName2 = cursor.getColumnName(2);
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      String columnName3 = cursor.getColumnName(3);
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      // The five names are joined with no separator for the log. The cursor from queryById must
      // have at least five columns, or getColumnName(4) fails.
      String columnNames = columnName0 + columnName1 + columnName2 + columnName3 + cursor.getColumnName(4);
      String tag = this.logTag;
      Log.e(tag, columnNames);
      cursor = this.wordCursor;
      Checks.checkNotNull(cursor);
      // Any value other than "0", including null, counts as favourite.
      Log.e(tag, " fav is : " + (this.isFavorite = !Checks.areEqual(cursor.getString(4), "0")));
      if (this.isFavorite) {
         View favoriteView = this.favoriteButton;
         Checks.checkNotNull(favoriteView);
         favoriteView.setBackgroundResource(R.drawable.fav_on);
      } else {
         View favoriteView = this.favoriteButton;
         Checks.checkNotNull(favoriteView);
         favoriteView.setBackgroundResource(R.drawable.fav_off);
      }

      View favoriteView = this.favoriteButton;
      Checks.checkNotNull(favoriteView);
      // The four views share one listener class. The second argument selects the action for the
      // view it is attached to.
      favoriteView.setOnClickListener(new MeaningClickListener(this, 0));
      View listenView = this.listenLayout;
      Checks.checkNotNull(listenView);
      listenView.setOnClickListener(new MeaningClickListener(this, 1));
      View speakerView = this.speakerButton;
      Checks.checkNotNull(speakerView);
      speakerView.setOnClickListener(new MeaningClickListener(this, 2));
      View shareView = this.shareLayout;
      Checks.checkNotNull(shareView);
      shareView.setOnClickListener(new MeaningClickListener(this, 3));
      // The theme may provide no action bar; when it does, its up arrow calls onSupportNavigateUp.
      if (this.getSupportActionBar() != null) {
         ActionBar actionBar = this.getSupportActionBar();
         Checks.checkNotNull(actionBar);
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      this.findViewById(R.id.backButton).setOnClickListener(new ViewClickListener(1));
   }

   // The up arrow leaves this screen for MainActivity, whose lists are the only ones that open it.
   @Override
   public final boolean onSupportNavigateUp() {
      this.finish();
      return true;
   }

   @Override
   public final void onDestroy() {
      // Each engine is stopped and shut down, and the entry cursor closed, before super.onDestroy.
      // The null checks cover a destroy that happens before they were created.
      TextToSpeech speaker = this.ttsSpeaker;
      // The engines are checked separately because either may be null.
      if (speaker != null) {
         Checks.checkNotNull(speaker);
         speaker.stop();
         speaker = this.ttsSpeaker;
         Checks.checkNotNull(speaker);
         speaker.shutdown();
      }

      speaker = this.meaningTtsSpeaker;
      if (speaker != null) {
         Checks.checkNotNull(speaker);
         speaker.stop();
         speaker = this.meaningTtsSpeaker;
         Checks.checkNotNull(speaker);
         speaker.shutdown();
      }

      // wordCursor is null if onCreate stopped before queryById.
      if (this.wordCursor != null) {
         this.wordCursor.close();
      }
      super.onDestroy();
   }

   @Override
   public final void onInit(int status) {
      try {
         if (status == 0) {
            TextToSpeech languageSource = this.meaningTtsSpeaker;
            Checks.checkNotNull(languageSource);
            // The available locales come from the meaning engine, and the language is set on the
            // other engine.
            Set<Locale> availableLanguages = languageSource.getAvailableLanguages();
            TextToSpeech speaker = this.ttsSpeaker;
            Checks.checkNotNull(speaker);
            speaker.setLanguage(Locale.getDefault());
            // Locale equality is exact, so a voice listed only as "hi-IN" matches the second entry
            // but not the first.
            List hindiLocales = Arrays.asList(new Locale[]{new Locale("hi"), new Locale("hi", "IN")});
            if (!hindiLocales.isEmpty()) {
               Iterator iterator = hindiLocales.iterator();
               while (iterator.hasNext()) {
                  if (availableLanguages.contains((Locale) iterator.next())) {
                     Log.d("TTS", "\u2705 Hindi TTS is supported on this device");
                     this.hindiTtsSupported = true;
                     // The first supported locale ends the check.
                     return;
                  }
               }
            }

            Log.e("TTS", "\u274c Hindi TTS is NOT supported on this device");
            this.hindiTtsSupported = false;
            return;
         }

         // When initialization fails, the failure is only logged and hindiTtsSupported keeps its
         // previous value.
         Log.e("TTS", "\u274c TextToSpeech initialization failed!");
      } catch (Exception e) {
         // Any exception from the engine calls is printed, and hindiTtsSupported keeps its
         // previous value.
         e.printStackTrace();
      }

   }
}
