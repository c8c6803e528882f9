/*
 * Runs one of five background jobs on an AsyncTask, chosen by the mode given at construction,
 * against a target object whose class must match that mode. Mode 0 translates OCR text over HTTP
 * and saves it into the ocr_store table; mode 1 loads a history cursor into the home list; mode 2
 * counts english_hindi rows before a quiz starts; mode 3 fills the word-of-the-day list and
 * headline; any other mode builds an ad URL for a WebView. Each job follows the same AsyncTask
 * order: onPreExecute on the UI thread, doInBackground on a worker thread, then onPostExecute on
 * the UI thread. doInBackground hands its work to onPostExecute through its return value and
 * through fields it writes on the target.
 */
package app.async;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.f5;
import com.google.android.gms.internal.ads.g5;
import com.google.android.gms.internal.ads.i8;
import com.teltator.hindidict.ui.characterocr.ocrsavedetailes.OcrListDetailsActivity;
import com.teltator.hindidict.ui.home.HomeFragment;
import com.teltator.hindidict.ui.quiz.QuizFragment;
import com.teltator.hindidict.ui.wordoftheday.WordOfTheDayActivity;

import app.assets.AppUtils;
import app.cursor.WordCursorAdapter;
import app.data.DictionaryDatabase;
import app.data.StoreDatabaseHelper;
import ui.NotificationCursorAdapter;

import app.globals.AppGlobals;

import adweb.AdWebViewLoader;

import adquery.AdQueryInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.runtime.Checks;

import adlog.AdLog;

import org.json.JSONArray;

/**
 * Background task whose work depends on {@code mode}: 0 translates OCR text, 1 loads the home
 * history, 2 counts quiz words, 3 loads word-of-the-day notifications, anything else builds an ad URL.
 */
public final class MultiModeTask extends AsyncTask<Object, Void, Object> {
    /**
     * Picks the branch in all three callbacks, so one instance keeps a single job from start to
     * end; 0 to 3 are named jobs and every other value takes the ad branch.
     */
    public final int mode;
    /**
     * Cast to a different class in each mode: OcrListDetailsActivity, HomeFragment, QuizFragment,
     * WordOfTheDayActivity or AdWebViewLoader; a mismatch fails with ClassCastException on first
     * use.
     */
    public final Object target;

    public MultiModeTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        switch (mode) {
            case 0:
                // The dialog opened here is the one onPostExecute in mode 0 reads from
                // AppUtils.progressDialog and dismisses if it is still showing.
                AppUtils.showProgressDialog();
                break;
            case 2:
                super.onPreExecute();
                // The quiz dialog must exist before execute; onPostExecute cancels this same field
                // whether or not a question is shown.
                Dialog dialog = ((QuizFragment) target).loadingDialog;
                Checks.checkNotNull(dialog);

                dialog.show();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        String result;
        switch (mode) {
            case 0:
                Object ocrTarget = target;
                OcrListDetailsActivity ocrListDetailsActivity = (OcrListDetailsActivity) ocrTarget;
                Checks.checkParameter(params, "params");

                // Each run builds its own client, configured with 10000 ms connection and socket
                // timeouts, so a stalled request fails into the catch below and returns null
                // rather than waiting without limit.
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                HttpParams clientParams = defaultHttpClient.getParams();

                clientParams.setParameter("http.connection.timeout", 10000);
                clientParams.setParameter("http.socket.timeout", 10000);
                clientParams.setParameter("http.protocol.content-charset", "utf-8");

                clientParams.setParameter("http.useragent", "AndroidTranslate/2.5.3 2.5.3 (gzip)");

                result = "";
                try {
                    // The sl value is taken from AppUtils.languageCode and the tl value from
                    // targetLanguageCode, and q is left last so the encoded text can be appended
                    // directly.
                    String url = ((System.getProperty("hindidict.translate.url", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&ie=UTF-8&oe=UTF-8&sl="
                            + AppUtils.languageCode + "&tl=") + ocrListDetailsActivity.targetLanguageCode) + "&dt=t&q=";
                    // Spaces become '+' and non-ASCII text becomes UTF-8 percent escapes, so "a b"
                    // is sent as "a+b". A null params[0] throws here and null is returned.
                    String encodedText = URLEncoder.encode(params[0].toString(), "UTF-8");

                    // The request runs on this worker thread; any network, HTTP or encoding
                    // failure lands in the catch and gives a null result.
                    InputStream content = defaultHttpClient.execute(new HttpGet(url + encodedText)).getEntity().getContent();

                    // Only the first line of the body is read, so the whole JSON reply must sit on
                    // that line; if readLine returns null, the check below fails and the catch
                    // returns null.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(content, "utf-8"), 8);
                    String line = bufferedReader.readLine();
                    bufferedReader.close();

                    Log.d("check response", "==>" + line);
                    Log.d("source lan", "==>".concat(AppUtils.languageCode));
                    Log.d("target lan", "==>" + ocrListDetailsActivity.targetLanguageCode);
                    Checks.checkNotNull(line);
                    JSONArray responseArray = new JSONArray(line);
                    Log.d("Hindi : ", "jsonArray1 size=>  " + responseArray.length());
                    // Element 0 of the reply is taken as an array of sentence arrays, and element
                    // 0 of each sentence array as its translated text.
                    JSONArray sentences = responseArray.getJSONArray(0);
                    Log.d("Hindi : ", "jsonArray2 size=>  " + sentences.length());
                    for (int index = 0; index < sentences.length(); index++) {
                        JSONArray sentence = sentences.getJSONArray(index);
                        Log.d("Hindi : ", "Result  " + index);
                        Log.d("Hindi : ", "Result  " + sentence.length());
                        Log.d("Hindi : ", "Result  " + sentence.get(0));
                        // Each segment is followed by a newline, so segments "Hello" and "World"
                        // give "Hello\nWorld\n", and an empty sentence array gives "".
                        result = result + sentence.get(0) + "\n";
                        Log.d("Hindi : ", "Result=>  " + result);
                    }
                    return result;

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 1:
                Object homeTarget = target;
                HomeFragment homeFragment = (HomeFragment) homeTarget;
                Checks.checkParameter(params, "params");
                try {
                    // Opens the dictionary lazily and stores it in AppGlobals, so later tasks
                    // reuse it; this needs AppGlobals.myContext to be set first.
                    if (AppGlobals.dictionary == null) {
                        Context context = AppGlobals.myContext;
                        if (context == null) {
                            Checks.throwUninitialized("myContext");

                            // Throwing null raises a NullPointerException, so this path never goes
                            // on to build a database without a context.
                            throw null;

                        }
                        AppGlobals.dictionary = new DictionaryDatabase(context, 0);
                    }
                    Checks.checkNotNull(AppGlobals.dictionary);
                    // If the query throws, the exception is logged and historyCursor keeps
                    // whatever value it held before.
                    homeFragment.historyCursor = DictionaryDatabase.queryAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // TRUE is returned even after a caught failure, so onPostExecute always builds the
                // adapter from the current historyCursor.
                return Boolean.TRUE;
            case 2:
                Checks.checkParameter(params, "params");
                if (AppGlobals.dictionary == null) {
                    Context context = AppGlobals.myContext;
                    if (context == null) {
                        Checks.throwUninitialized("myContext");
                        throw null;
                    }
                    AppGlobals.dictionary = new DictionaryDatabase(context, 0);
                }
                Checks.checkNotNull(AppGlobals.dictionary);
                int wordCount;
                try {
                    SQLiteDatabase database = DictionaryDatabase.database;
                    Checks.checkNotNull(database);
                    // Only the row count is used; the cursor is closed right after, and any
                    // exception, such as a missing table, counts as zero rows.
                    Cursor countCursor = database.rawQuery("Select * from english_hindi", null);
                    wordCount = countCursor.getCount();
                    countCursor.close();
                } catch (Exception ignored) {
                    wordCount = 0;
                }

                Object quizTarget = target;
                QuizFragment quizFragment = (QuizFragment) quizTarget;
                quizFragment.wordCount = wordCount;
                if (wordCount <= 0) {
                    // Toasts need the UI thread, so the message is posted through runOnUiThread
                    // from this worker thread.
                    quizFragment.requireActivity().runOnUiThread(() -> Toast.makeText(quizFragment.requireActivity(), "No Data in Database", 0).show());
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            case 3:
                Object wordTarget = target;
                Checks.checkParameter(params, "params");
                WordOfTheDayActivity wordOfTheDayActivity = (WordOfTheDayActivity) wordTarget;
                Context applicationContext = wordOfTheDayActivity.getApplicationContext();
                Checks.checkExpression(applicationContext, "getApplicationContext(...)");
                // A fresh helper for the Notification_data database is made on each run, and both
                // queries below go through it.
                StoreDatabaseHelper notificationDataBaseHelper = new StoreDatabaseHelper(applicationContext, "Notification_data", null, 1, 0);

                wordOfTheDayActivity.notificationCursor = notificationDataBaseHelper.loadNotifications();
                Cursor latestCursor = null;
                SQLiteDatabase readableDatabase = notificationDataBaseHelper.getReadableDatabase();
                try {
                    Checks.checkNotNull(readableDatabase);
                    // Descending id order with LIMIT 1 leaves at most the newest row;
                    // onPostExecute reads its columns 1 and 2 as word and meaning.
                    latestCursor = readableDatabase.rawQuery("SELECT * FROM notification_store ORDER BY id DESC LIMIT 1", null);
                    latestCursor.moveToFirst();
                    Log.d("nepali : data1 ", latestCursor.toString());
                    // An empty table is only logged here; the cursor is still stored, and
                    // onPostExecute skips the headline when its count is zero.
                    if (latestCursor.getCount() == 0) {
                        Log.d("nepali : ", "Data Not Avalable Please Add the data");
                    }
                } catch (IndexOutOfBoundsException e) {
                    // If the exception is thrown before rawQuery returns, latestCursor is still
                    // null when stored below.
                    Log.d("nepali : ", "Data Not Avalable Please Add the data");
                }
                wordOfTheDayActivity.latestCursor = latestCursor;
                // Success depends only on the list cursor; the latest-row cursor can be empty
                // while the result is still TRUE.
                return Boolean.valueOf(wordOfTheDayActivity.notificationCursor != null);
            default:
                AdWebViewLoader loader = (AdWebViewLoader) target;
                try {
                    // Waits at most 1000 ms; on interrupt, failure or timeout the warning is
                    // logged and adSignals keeps its previous value, possibly null.
                    loader.adSignals = (f5) loader.adDataFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    AdLog.warn("", e);
                } catch (TimeoutException e) {
                    AdLog.warn("", e);
                }

                // The path comes from i8.d.p() and the query parameters are added next, in a fixed
                // order.
                Uri.Builder builder = new Uri.Builder().scheme("https://").appendEncodedPath((String) i8.d.p());
                AdQueryInfo queryInfo = loader.queryInfo;
                builder.appendQueryParameter("query", (String) queryInfo.query).appendQueryParameter("pubId", (String) queryInfo.publisherId).appendQueryParameter("mappver", (String) queryInfo.appVersion);
                // A TreeMap returns its keys in sorted order, so extra parameters always follow
                // query, pubId and mappver alphabetically, whatever order they were put in.
                TreeMap extraParams = (TreeMap) queryInfo.extraParams;
                for (String key : (Set<String>) extraParams.keySet()) {
                    builder.appendQueryParameter(key, (String) extraParams.get(key));
                }
                Uri uri = builder.build();
                f5 adSignals = loader.adSignals;
                // When signals are present, the URI is replaced by what f5.d returns; if that
                // throws g5, the plain URI from above is kept.
                if (adSignals != null) {
                    try {
                        Context context = loader.context;
                        uri = f5.d(uri, adSignals.b.c(context));
                    } catch (g5 e) {
                        AdLog.warn("Unable to process ad data", e);
                    }
                }
                // Only the encoded query string is used, placed after '#' on the base URL, so the
                // scheme and path built above are dropped.
                return loader.getBaseUrl() + "#" + uri.getEncodedQuery();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                Object ocrTarget = target;
                OcrListDetailsActivity ocrListDetailsActivity = (OcrListDetailsActivity) ocrTarget;
                Log.d("Hindi : ", "Result  " + result);
                // The progress dialog is closed first, so it goes away on both the success and the
                // failure path.
                Dialog dialog = AppUtils.progressDialog;
                Checks.checkNotNull(dialog);
                if (dialog.isShowing()) {
                    Dialog progressDialog = AppUtils.progressDialog;
                    Checks.checkNotNull(progressDialog);
                    progressDialog.dismiss();
                }
                // A failed request leaves the shown and stored translation as they were.
                if (result == null) {
                    // A null result here means doInBackground's request or parsing threw; nothing
                    // is shown or written on this path.
                    Toast.makeText(ocrListDetailsActivity.getApplicationContext(), "Check your network connection..!", 0).show();
                    return;
                }
                TextView targetLanguageView = ocrListDetailsActivity.targetLanguageTextTop;
                if (targetLanguageView == null) {
                    Checks.throwUninitialized("targetlantxt");
                    throw null;
                }
                // The top label gets savedTargetText, the same value stored as target_language
                // below.
                targetLanguageView.setText(ocrListDetailsActivity.savedTargetText);
                TextView targetTextView = ocrListDetailsActivity.targetTextView;
                if (targetTextView == null) {
                    Checks.throwUninitialized("targettexttxt");
                    throw null;
                }
                targetTextView.setText((String) result);
                SQLiteOpenHelper ocrDbHelper = ocrListDetailsActivity.ocrDbHelper;
                Checks.checkNotNull(ocrDbHelper);

                String recordId = ocrListDetailsActivity.recordId;
                // The saved source is whatever the edit field holds now, which may differ from the
                // text sent for translation.
                String sourceText = ocrListDetailsActivity.getSourceTextEdit().getText().toString();
                String targetLanguage = ocrListDetailsActivity.savedTargetText;
                Checks.checkNotNull(targetLanguage);

                TextView savedTextView = ocrListDetailsActivity.targetTextView;
                if (savedTextView != null) {
                    // The target text is read back from the view just set, so it equals the result
                    // string passed in.
                    String targetText = savedTextView.getText().toString();
                    Checks.checkParameter(sourceText, "souText");
                    Checks.checkParameter(targetText, "TarText");
                    SQLiteDatabase writableDatabase = ocrDbHelper.getWritableDatabase();
                    Checks.checkNotNull(writableDatabase);

                    // This cursor is only moved and closed; the write below depends on the update
                    // count alone.
                    Cursor cursorQuery = writableDatabase.query("ocr_store", new String[]{"id", "source_language", "sourcetext", "target_language", "targettext"}, "id = ?", new String[]{String.valueOf(recordId)}, null, null, null);
                    Checks.checkExpression(cursorQuery, "query(...)");
                    cursorQuery.moveToFirst();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("sourcetext", sourceText);
                    contentValues.put("target_language", targetLanguage);
                    contentValues.put("targettext", targetText);
                    // Rows whose id matches recordId are overwritten; if none match, updated is 0
                    // and no toast appears.
                    int updated = writableDatabase.update("ocr_store", contentValues, "id = ?", new String[]{String.valueOf(recordId)});
                    cursorQuery.close();
                    if (updated > 0) {
                        Toast.makeText(ocrListDetailsActivity.getApplicationContext(), "Successfully saved!", 0).show();
                        return;
                    }
                    return;
                }
                // Reached only when targetTextView is null at this point; throw null then raises a
                // NullPointerException.
                Checks.throwUninitialized("targettexttxt");

                throw null;
            case 1:
                super.onPostExecute(result);
                // doInBackground always returns TRUE in mode 1, so this branch always runs and may
                // wrap a null or older cursor.
                if (((Boolean) result).booleanValue()) {
                    HomeFragment homeFragment = (HomeFragment) target;
                    Context activity = homeFragment.requireActivity();
                    Checks.checkNotNull(activity);
                    Cursor cursor = homeFragment.historyCursor;
                    homeFragment.resultAdapter = new WordCursorAdapter(activity, cursor);
                    ListView resultListView = homeFragment.resultListView;
                    Checks.checkNotNull(resultListView);
                    resultListView.setAdapter(homeFragment.resultAdapter);
                    return;
                }
                return;
            case 2:
                Object quizTarget = target;
                super.onPostExecute(result);
                // FALSE comes from a zero or failed count, which already showed its own toast, so
                // no question is asked.
                if (((Boolean) result).booleanValue()) {
                    ((QuizFragment) quizTarget).nextQuestion();
                }
                Dialog loadingDialog = ((QuizFragment) quizTarget).loadingDialog;
                Checks.checkNotNull(loadingDialog);
                loadingDialog.cancel();
                return;
            case 3:
                Object wordTarget = target;
                super.onPostExecute(result);

                // FALSE means the notification cursor is null; the list and the headline are then
                // both left unchanged.
                if (!((Boolean) result).booleanValue()) {
                    return;
                }
                WordOfTheDayActivity wordOfTheDayActivity = (WordOfTheDayActivity) wordTarget;

                Cursor notificationCursor = wordOfTheDayActivity.notificationCursor;
                Checks.checkNotNull(notificationCursor);
                // Moving to the last row sets the list cursor's starting position before the
                // adapter takes it.
                notificationCursor.moveToLast();
                Context applicationContext = wordOfTheDayActivity.getApplicationContext();
                Checks.checkExpression(applicationContext, "getApplicationContext(...)");
                NotificationCursorAdapter notificationAdapter = new NotificationCursorAdapter(applicationContext, wordOfTheDayActivity.notificationCursor, 0);
                // The adapter gets the MyPrefs preferences in private mode (0) from the
                // application context.
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("MyPrefs", 0);
                Checks.checkExpression(sharedPreferences, "getSharedPreferences(...)");
                notificationAdapter.preferences = sharedPreferences;
                wordOfTheDayActivity.notificationAdapter = notificationAdapter;
                ListView notificationListView = wordOfTheDayActivity.notificationListView;
                Checks.checkNotNull(notificationListView);
                notificationListView.setAdapter(wordOfTheDayActivity.notificationAdapter);
                Cursor latestCursor = wordOfTheDayActivity.latestCursor;
                Checks.checkNotNull(latestCursor);
                // A count of zero means the table had no rows, so the word and meaning views keep
                // their current text.
                if (latestCursor.getCount() <= 0) {
                    return;
                }
                TextView wordTextView = wordOfTheDayActivity.wordTextView;
                Checks.checkNotNull(wordTextView);
                Cursor wordCursor = wordOfTheDayActivity.latestCursor;
                Checks.checkNotNull(wordCursor);
                String word = wordCursor.getString(1);
                Checks.checkExpression(word, "getString(...)");
                // trim surrounding whitespace and control characters
                int wordEnd = word.length() - 1;
                int wordStart = 0;
                boolean wordStartFound = false;
                while (wordStart <= wordEnd) {
                    // A character counts as blank when Checks.compare against 32 is not positive;
                    // the start index moves first, then the end index, so "  cat\n" trims to
                    // indices 2 through 4, "cat", and an all-blank string gives "".
                    boolean isBlank = Checks.compare(word.charAt(!wordStartFound ? wordStart : wordEnd), 32) <= 0;

                    if (!wordStartFound) {
                        if (!isBlank) {
                            wordStartFound = true;
                        } else {
                            wordStart++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        wordEnd--;
                    }
                }
                wordTextView.setText(word.subSequence(wordStart, wordEnd + 1).toString());
                TextView meaningTextView = wordOfTheDayActivity.meaningTextView;
                Checks.checkNotNull(meaningTextView);
                Cursor meaningCursor = wordOfTheDayActivity.latestCursor;
                Checks.checkNotNull(meaningCursor);
                // Column 2 of the newest notification row is shown as the meaning, trimmed like
                // the word.
                String meaning = meaningCursor.getString(2);
                Checks.checkExpression(meaning, "getString(...)");
                // trim surrounding whitespace and control characters
                int meaningEnd = meaning.length() - 1;
                int meaningStart = 0;
                boolean meaningStartFound = false;
                while (meaningStart <= meaningEnd) {
                    // Same trimming as for the word: blanks are dropped from the front, then from
                    // the back, until a non-blank character stops each side.
                    boolean isBlank = Checks.compare(meaning.charAt(!meaningStartFound ? meaningStart : meaningEnd), 32) <= 0;

                    if (!meaningStartFound) {
                        if (!isBlank) {
                            meaningStartFound = true;
                        } else {
                            meaningStart++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        meaningEnd--;
                    }
                }
                meaningTextView.setText(meaning.subSequence(meaningStart, meaningEnd + 1).toString());
                return;
            default:
                Object loaderTarget = target;
                // The result is the URL from doInBackground, so this cast holds in every mode that
                // reaches this branch.
                String url = (String) result;
                AdWebViewLoader loader = (AdWebViewLoader) loaderTarget;
                WebView webView = loader.webView;
                // Nothing loads if the loader has no WebView; the null check on the URL only
                // guards a null result.
                if (webView != null && url != null) {
                    webView.loadUrl(url);
                }
        }
    }
}
