/*
 * Runs one of two background jobs for OcrActivity, chosen by taskType: 0 recognizes text in a
 * bitmap, and any other value translates a string over HTTP. For recognition, onPreExecute shows
 * the progress view and dims the preview. doInBackground optionally grayscales the image, saves it
 * as last_file.jpeg and reads text through the shared TessOcr.tessApi, which TessInitThread sets
 * up. onPostExecute trims that text, shows it and stores it in preferences. For translation, a
 * progress dialog wraps a GET request whose JSON reply is flattened into lines, and onPostExecute
 * saves the source and the result into the ocr_store table.
 */
package app.ocr;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.assets.AppUtils;
import app.proxy.InitCallback;
import app.tess.TessOcr;
import app.util.PrefsManager;

import com.teltator.hindidict.ui.characterocr.OcrActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;

public final class OcrTask extends AsyncTask<Object, Object, Object> {

    public final OcrActivity ocrActivity;
    /**
     * 0 expects a Bitmap parameter and any other value a String parameter, so the params array
     * must hold the matching type or the cast in doInBackground fails.
     */
    public final int taskType;

    public OcrTask(OcrActivity activity, int taskType) {
        super();
        this.taskType = taskType;

        this.ocrActivity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (taskType) {
            case 0:
                Bitmap[] bitmaps = (Bitmap[]) params;
                Bitmap bitmap = bitmaps[0];
                // The grayscale preference defaults to true when it was never written;
                // skipGrayscale bypasses it for a single run only, because it is reset to false
                // right after.
                if (!OcrActivity.skipGrayscale) {
                    SharedPreferences defaultPrefs = PrefsManager.getInstance().prefs;
                    if (defaultPrefs.getBoolean("grayscale_image_ocr", true)) {
                        bitmap = InitCallback.toGrayscale(bitmap);
                        ocrActivity.lastBitmap = InitCallback.toGrayscale(bitmap);
                    }
                }
                OcrActivity.skipGrayscale = false;

                try {
                    // Mode 0 keeps the file private to the app, and JPEG quality 30 keeps the
                    // saved copy small. A failure here is reported, but recognition still goes on
                    // with the in-memory bitmap.
                    FileOutputStream os = ocrActivity.openFileOutput("last_file.jpeg", 0);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, os);
                    os.close();
                    ocrActivity.lastBitmap = bitmap;

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ocrActivity.errorReporter.report(e);
                } catch (IOException e2) {
                    e2.printStackTrace();
                    ocrActivity.errorReporter.report(e2);
                }
                TessOcr.tessApi.setImage(bitmap);
                // This fallback is returned only when getUTF8Text throws.
                String recognizedText = "Scan Failed: WTF: Must be reported to developer!";

                try {
                    recognizedText = TessOcr.tessApi.getUTF8Text();
                } catch (Exception e3) {
                    return recognizedText;
                }

                // An empty recognition result is replaced by a message, so the user sees why
                // nothing was read.
                if (recognizedText.isEmpty()) {
                    recognizedText = "Scan Failed: Couldn't read the image\nProblem may be related to Tesseract or no Text on Image!";
                }

                return recognizedText;

            default:
                String[] texts = (String[]) params;
                OcrActivity ocr = ocrActivity;
                String response = "";
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpParams clientParams = httpClient.getParams();
                // Both limits are in milliseconds, so connecting and each read wait at most 10
                // seconds.
                clientParams.setParameter("http.connection.timeout", 10000);
                clientParams.setParameter("http.socket.timeout", 10000);
                clientParams.setParameter("http.protocol.content-charset", "utf-8");
                clientParams.setParameter("http.useragent", "AndroidTranslate/2.5.3 2.5.3 (gzip)");

                String source = "";
                String target = "";
                String val;

                try {
                    source = ocr.sourceLangCode;
                    target = ocr.targetLangCode;

                } catch (Exception e) {
                    e.printStackTrace();
                    return response; // Return response to avoid further crashes
                }

                try {
                    // With no text argument, the empty response is returned rather than null, so
                    // onPostExecute takes its success path.
                    val = texts[0];
                } catch (Exception e) {

                    e.printStackTrace();
                    return response;
                }

                try {
                    // The base address can be replaced through the hindidict.translate.url system
                    // property. The query text is URL-encoded as UTF-8, and sl and tl carry the
                    // source and target language codes.
                    String url = System.getProperty("hindidict.translate.url", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&ie=UTF-8&oe=UTF-8&sl=" +
                            source + "&tl=" + target + "&dt=t&q=" + URLEncoder.encode(val, "UTF-8");
                    HttpGet request = new HttpGet(url);
                    InputStream content = httpClient.execute(request).getEntity().getContent();
                    InputStreamReader in = new InputStreamReader(content, "utf-8");
                    BufferedReader reader = new BufferedReader(in, 8);
                    // Only the first line of the reply is read and parsed; the reader's buffer is
                    // 8 characters.
                    String line = reader.readLine();
                    reader.close();


                    Log.d("check response","==>"+line);
                    Log.d("source lan","==>"+ocr.sourceLanguage);
                    Log.d("target lan","==>"+ocr.targetLanguage);


                    JSONArray json = new JSONArray(line);
                    Log.d("Hindi : ", "jsonArray1 size=>  " + json.length());
                    // Element 0 of the top-level array holds the segments, and the loop keeps
                    // element 0 of each segment.
                    JSONArray json2 = json.getJSONArray(0);
                    Log.d("Hindi : ", "jsonArray2 size=>  " + json2.length());
                    int len2 = json2.length();
                    // If an exception hits mid-loop, the catch returns null, as for a failed request.
                    response = "";

                    for (int k = 0; k < len2; k = k + 1) {
                        JSONArray json3 = json2.getJSONArray(k);
                        Log.d("Hindi : ", "Result  " + k);
                        Log.d("Hindi : ", "Result  " + json3.length());
                        Log.d("Hindi : ", "Result  " + json3.get(0));
                        // For a reply starting [[["Hi",..],["there",..]] the result becomes "Hi"
                        // newline "there" newline, with a newline after each piece.
                        String s = json3.get(0) + "\n";
                        response = response + s;
                        Log.d("Hindi : ", "Result=>  " + response);
                    }
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Null is the failure signal that onPostExecute turns into a network-error
                    // toast.
                    return null;
                }

        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.taskType) {
            case 0: {
                String result = (String) obj;
                View progress = ocrActivity.progressView;
                // 8 is View.GONE; the preview fades back to full opacity over the same 450 ms that
                // onPreExecute used to dim it.
                progress.setVisibility(8);
                View preview = ocrActivity.imageView;
                preview.animate().alpha(1.0f).setDuration(450L).start();
                // The recognized text is escaped before the HTML parse, so characters such as < or &
                // in it stay as read.
                String text = Html.fromHtml(TextUtils.htmlEncode(result)).toString();
                // Trim leading and trailing characters up to ' '
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // First start moves right past characters at or below the space code, then end
                // moves left the same way. For "  ab " followed by a newline, start stops at 2 and
                // end at 3, giving "ab". An all-blank string leaves start past end and yields an
                // empty string.
                while (start <= end) {
                    boolean match = text.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!match) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!match) {
                            break;
                        }
                        end--;
                    }
                }
                String trimmed = text.subSequence(start, end + 1).toString();
                Log.d("janedoe", trimmed);
                ocrActivity.showText(trimmed);
                // The mean confidence is appended directly after the text, so text ab at 87 shows
                // as ab87%; duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ocrActivity, trimmed + TessOcr.tessApi.meanConfidence() + "%", 0).show();
                // Overwrites any text stored earlier under this key.
                PrefsManager.getInstance().putString("last_use_image_text", trimmed);
                // The preview is replaced only when loadLastBitmap returns a bitmap.
                Bitmap bitmap = ocrActivity.loadLastBitmap();
                if (bitmap != null) {
                    ImageView imageView = ocrActivity.imageView;
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }

            default:

                // obj is null when the request or its parsing failed; nothing is saved then.
                Object answer= obj;
                Log.d("Hindi : ", "Result  " + answer);

                // The dialog opened in onPreExecute is closed before either outcome is handled.
                if (AppUtils.progressDialog.isShowing()) {
                    AppUtils.progressDialog.dismiss();
                }
                if (answer == null) {
                    Toast.makeText(ocrActivity, "Check your network connection..!", 0).show();
                    return;
                }
               String value=String.valueOf(answer);
               // The result is kept on the activity even when no row is saved below.
               ocrActivity.targetText=value;
                Log.d("janedoe", value);
                // A row is written only when there is source text. Its image column takes
                // byteArray1, and the time is stamped in local time as yyyy-MM-dd HH:mm:ss.
                if (ocrActivity.sourceText.length() > 0) {
                    SQLiteOpenHelper dbHelper = ocrActivity.dbHelper;
                    String sourceLanguage = ocrActivity.sourceLanguage;
                    String sourceText = ocrActivity.sourceText;
                    String targetLanguage = ocrActivity.targetLanguage;
                    String targettext = ocrActivity.targetText;


                    byte[] imageBytes = ocrActivity.byteArray1;
                    LocalDateTime ldt = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = ldt.format(formatter);
                    Log.d("jane=>6 date", formattedDate);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("source_language", sourceLanguage);
                    contentValues.put("sourcetext", sourceText);
                    contentValues.put("target_language", targetLanguage);
                    contentValues.put("targettext", targettext);
                    contentValues.put("image", imageBytes);
                    contentValues.put("datetime", formattedDate);
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    long insert = writableDatabase.insert("ocr_store", null, contentValues);
                    Log.d("nepali: innsert", String.valueOf(insert));
                    writableDatabase.close();
                    // insert returns -1 on failure, so the toast and leaving the screen happen
                    // only after a successful write.
                    if (insert != -1) {
                        Toast.makeText(ocrActivity.getApplicationContext(), "Successfully saved!", 0).show();
                        ocrActivity.onBackPressed();
                    }
                    SQLiteOpenHelper dbHelper2 = ocrActivity.dbHelper;
                    // The helper reopens the database that was closed above. This query only logs
                    // the newest row, and a missing row is logged rather than thrown.
                    SQLiteDatabase readableDatabase = dbHelper2.getReadableDatabase();
                    try {
                        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM ocr_store ORDER BY id DESC LIMIT 1", null);
                        rawQuery.moveToFirst();
                        Log.d("nepali : data1 ", rawQuery.toString());
                        if (rawQuery.getCount() == 0) {
                            Log.d("nepali : ", "Data Not Avalable Please Add the data");
                        }
                        rawQuery.close();
                    } catch (IndexOutOfBoundsException unused) {
                        Log.d("nepali : ", "Data Not Avalable Please Add the data");
                    }

                }

                return ;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (taskType) {
            case 0:
                super.onPreExecute();
                // Progress starts from 0 on each run, and the preview is dimmed to 0.2 opacity
                // while recognition works; 0 is View.VISIBLE.
                ocrActivity.progressView.setProgress(0);
                View view = ocrActivity.progressView;
                view.setVisibility(0);
                View view2 = ocrActivity.imageView;
                view2.animate().alpha(0.2f).setDuration(450L).start();
                return;

            default:
                // Translation shows the shared AppUtils progress dialog, which onPostExecute
                // dismisses.
                AppUtils.showProgressDialog();
                return;
        }
    }
}
