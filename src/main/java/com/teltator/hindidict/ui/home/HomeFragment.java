/*
 * Builds the home search screen and prepares the dictionary state that other screens read.
 * onCreateView gets a CursorViewModel from this fragment's provider, inflates fragment_home and
 * binds its views by hand. It then starts HomeDataCollector on the IO dispatcher, loads a banner
 * ad, sets AppGlobals.myContext and the shared helper, and opens english_hindi.sqlite into
 * DictionaryDatabase.database. After that it caches views in fields, stores a key in "MyPrefs",
 * observes cursorLiveData and attaches the watcher, task and click listeners. onActivityResult
 * writes a speech result into the search field, which fires the attached text watcher; binding is
 * usable only between onCreateView and onDestroyView.
 */
package com.teltator.hindidict.ui.home;

import app.binding.HomeBinding;

import androidx.lifecycle.ViewModelProvider;

import app.cursor.CursorSource;
import app.cursor.CursorViewModel;
import app.cursor.HomeClickListener;
import app.cursor.HomeDataCollector;
import app.cursor.HomeTextWatcher;
import app.cursor.ResultHandler;
import app.cursor.WordCursorAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider.Factory;

import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.teltator.hindidict.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

import kotlin.reflect.KClass;
import app.runtime.Checks;
import kotlin.jvm.internal.Reflection;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.google.android.gms.ads.AdRequest;
import app.async.MultiModeTask;
import app.list.ObserverWrapper;
import app.data.DictionaryDatabase;
import app.proxy.InitCallback;
import app.globals.AppGlobals;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class HomeFragment extends Fragment {
   /**
    * Set once every required view is found in onCreateView and cleared in onDestroyView.
    */
   public HomeBinding binding;
   public EditText searchEditText;
   public Cursor historyCursor;
   public ListView resultListView;
   public ImageView leftImageView;
   public ImageView rightImageView;
   public WordCursorAdapter resultAdapter;
   /**
    * onActivityResult only accepts results that carry this request code.
    */
   public final int speechRequestCode = 1;
   public final ResultHandler resultHandler = new ResultHandler(this);

   @Override
   public final void onDestroyView() {
      // Clearing binding drops the view references, so any later binding access fails its
      // checkNotNull.
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK, so cancelled or failed recognitions are ignored.
      if (requestCode == this.speechRequestCode && resultCode == -1 && data != null) {
         // The key is RecognizerIntent.EXTRA_RESULTS, the recognizer's candidate list.
         ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
         TextView searchView = this.searchEditText;
         Checks.checkNotNull(searchView);
         Objects.requireNonNull(results);
         // Only the first candidate is used. Setting the text runs the HomeTextWatcher attached in
         // onCreateView.
         searchView.setText(results.get(0));
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Checks.checkNotNullParameter(inflater, "inflater");
      ViewModelStore store = this.getViewModelStore();
      Factory factory = this.getDefaultViewModelProviderFactory();
      CreationExtras extras = this.getDefaultViewModelCreationExtras();
      Checks.checkNotNullParameter(factory, "factory");
      // Builds the provider from the fragment's own store, so the view model outlives view
      // recreation as long as the fragment keeps its store.
      ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
      KClass modelClass = Reflection.getOrCreateKotlinClass(CursorViewModel.class);
      String canonicalName = AppGlobals.canonicalName(modelClass);
      // Kotlin gives no canonical name for local or anonymous classes, so no stable key could be
      // built.
      if (canonicalName == null) {
         throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      }
      // The key matches the one ViewModelProvider.get(Class) uses, so this returns the same
      // instance as the default lookup.
      CursorViewModel viewModel = (CursorViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), CursorViewModel.class);
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      View root = inflater.inflate(R.layout.fragment_home, container, false);
      // missingId always holds the id being checked, so the exception after the nest names the
      // first absent view. For example, if resultList is missing the message names
      // R.id.resultList.
      int missingId = R.id.homeTitle;
      TextView topText = (TextView) InitCallback.findChildViewById(root, R.id.homeTitle);
      if (topText != null) {
         missingId = R.id.adView;
         AdView bannerAd = (AdView) InitCallback.findChildViewById(root, R.id.adView);
         if (bannerAd != null) {
            missingId = R.id.searchInput;
            EditText searchInput = (EditText) InitCallback.findChildViewById(root, R.id.searchInput);
            if (searchInput != null) {
               missingId = R.id.searchIcon;
               // The search icon is only required to exist and is not kept in the binding.
               if (InitCallback.findChildViewById(root, R.id.searchIcon) != null) {
                  missingId = R.id.leftImage;
                  ImageView leftImage = (ImageView) InitCallback.findChildViewById(root, R.id.leftImage);
                  if (leftImage != null) {
                     missingId = R.id.rightImage;
                     ImageView rightImage = (ImageView) InitCallback.findChildViewById(root, R.id.rightImage);
                     if (rightImage != null) {
                        missingId = R.id.resultList;
                        ListView resultList = (ListView) InitCallback.findChildViewById(root, R.id.resultList);
                        if (resultList != null) {
                           missingId = R.id.wordText;
                           TextView wordText = (TextView) InitCallback.findChildViewById(root, R.id.wordText);
                           if (wordText != null) {
                              // The layout's root must be a ConstraintLayout, or this cast throws.
                              ConstraintLayout layout = (ConstraintLayout) root;
                              this.binding = new HomeBinding(layout, topText, bannerAd, searchInput, leftImage, rightImage, resultList, wordText);
                              Checks.checkNotNullExpressionValue(layout, "getRoot(...)");
                              SharedPreferences preferences = null;

                              // Any exception from the launch, the ad load or the database opening
                              // is printed and setup continues. DictionaryDatabase.database then
                              // stays as it was.
                              try {
                                 // HomeDataCollector runs on the IO dispatcher in a new scope,
                                 // concurrently with the rest of this method.
                                 BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeDataCollector(this, null));
                                 AdRequest.Builder requestBuilder = new AdRequest.Builder();
                                 AdRequest request = requestBuilder.build();
                                 HomeBinding adBinding = this.binding;
                                 Checks.checkNotNull(adBinding);
                                 ((AdView) adBinding.bannerAd).loadAd(request);
                                 // Set before the helper is built. MeaningWordActivity also needs
                                 // this context when it has to create the helper itself.
                                 Context appContext = AppGlobals.myContext = this.requireContext();
                                 // The helper is created once and reused by every later screen.
                                 if (AppGlobals.databaseHelper == null) {
                                    AppGlobals.databaseHelper = new DictionaryDatabase(appContext, 0);
                                 }

                                 new DictionaryDatabase(this.requireActivity(), 0);
                                 Log.i("FTSDATAbase", "DB Open");
                                 // Flags 0 means OPEN_READWRITE without CREATE, so a missing file
                                 // throws and is caught below. MeaningWordActivity queries and
                                 // updates through this static field.
                                 DictionaryDatabase.database = SQLiteDatabase.openDatabase(this.requireContext().getDatabasePath("english_hindi.sqlite").getPath(), null, 0);
                              } catch (Exception e) {
                                 e.printStackTrace();
                              }

                              HomeBinding current = this.binding;
                              Checks.checkNotNull(current);
                              TextView wordView = (TextView) current.wordText;
                              current = this.binding;
                              Checks.checkNotNull(current);
                              this.searchEditText = (EditText) current.searchInput;
                              current = this.binding;
                              Checks.checkNotNull(current);
                              (this.resultListView = (ListView) current.resultList).requestFocus();
                              current = this.binding;
                              Checks.checkNotNull(current);
                              this.leftImageView = (ImageView) current.leftImage;
                              current = this.binding;
                              Checks.checkNotNull(current);
                              this.rightImageView = (ImageView) current.rightImage;
                              current = this.binding;
                              Checks.checkNotNull(current);
                              View keyView = (TextView) current.topText;
                              // The entry name of the view's id (after "package:type/") becomes the stored key value
                              String resourceName = keyView.getResources().getResourceName(keyView.getId());
                              // Example: "com.teltator.hindidict:id/homeTitle" splits into
                              // "com.teltator.hindidict:id" and "homeTitle", giving "homeTitle@".
                              StringTokenizer tokenizer = new StringTokenizer(resourceName, "/");
                              tokenizer.nextToken();
                              String keyValue = tokenizer.nextToken() + "@";
                              Context hostContext = this.getContext();
                              if (hostContext != null) {
                                 // Mode 0 is MODE_PRIVATE. If the fragment has no context,
                                 // preferences stays null and the check below throws.
                                 preferences = hostContext.getSharedPreferences("MyPrefs", 0);
                              }

                              Checks.checkNotNull(preferences);
                              SharedPreferences.Editor editor = preferences.edit();
                              // MeaningWordActivity reads this "KEY" value as its search word.
                              editor.putString("KEY", keyValue);
                              // apply writes asynchronously, but later reads through the same
                              // SharedPreferences object already see the new value.
                              editor.apply();
                              LifecycleOwner owner = this.getViewLifecycleOwner();
                              CursorSource source = new CursorSource(0, wordView);
                              ObserverWrapper observer = new ObserverWrapper(source, 1);
                              // Tied to the view lifecycle, so updates stop reaching wordView
                              // after onDestroyView.
                              viewModel.cursorLiveData.observe(owner, observer);
                              TextView searchView = this.searchEditText;
                              Checks.checkNotNull(searchView);
                              searchView.addTextChangedListener(new HomeTextWatcher(this));
                              (new MultiModeTask(1, this)).execute(new Void[0]);
                              View leftView = this.leftImageView;
                              Checks.checkNotNull(leftView);
                              // Both images share one listener class. The second argument selects
                              // the left or right behaviour.
                              leftView.setOnClickListener(new HomeClickListener(this, 0));
                              View rightView = this.rightImageView;
                              Checks.checkNotNull(rightView);
                              rightView.setOnClickListener(new HomeClickListener(this, 1));
                              // 2 is SOFT_INPUT_STATE_HIDDEN.
                              this.requireActivity().getWindow().setSoftInputMode(2);
                              return layout;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // The full resource name, such as "package:id/name", goes into the message.
      String missingName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingName));
   }

   @Override
   public final void onResume() {
      super.onResume();
   }
}
