package com.teltator.hindidict.ui.characterocr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.assets.AppUtils;
import app.data.StoreDatabaseHelper;
import app.ocr.MobileAdsInitActivityCoroutine;
import app.ocr.OcrTask;
import app.ocr.TessInitThread;
import app.ocr.TrainedDataDownloader;
import app.tess.TessOcr;
import app.util.ErrorReporter;
import app.util.PrefsManager;

import com.teltator.hindidict.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Reads the text of a picked image (OcrTask 0), then translates it and saves both in ocr_store
 * (OcrTask 1). The engine's language file is downloaded first when it is missing.
 */
public class OcrActivity extends AppCompatActivity {

    /** The ocr_store database, shared with the history tab and the details screen. */
    public static final String DATABASE_NAME = "Ocr_data";
    /** The tessdata set the downloader fetches: tessdata_fast. */
    public static final String DATA_MODE = "fast";
    private static final int PICK_IMAGE = 1;

    /** When set, the next recognition keeps the image's colours (OcrTask clears it). */
    public static boolean skipGrayscale;

    public Bitmap lastBitmap;
    public ErrorReporter errorReporter;
    public ProgressBar progressView;
    public ImageView imageView;
    public volatile TessOcr tessOcr;
    public String tessLanguage = "eng";
    /** Tesseract's PSM_AUTO: page layout found without orientation data. */
    public int pageSegMode = 3;
    /** The folder "tessdata" below dataPath: the downloader writes here, the engine reads here. */
    public File tessDataDir;
    public String sourceLangCode = "en";
    public String targetLangCode = "hi";
    public String sourceLanguage = "English";
    public String targetLanguage = "Hindi";
    public String sourceText = "";
    public String targetText = "";
    public byte[] byteArray1;
    public StoreDatabaseHelper dbHelper;
    public ProgressDialog progressDialog;

    private File dataPath;
    private EditText textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        PrefsManager.init(this);
        errorReporter = new ErrorReporter("OcrActivity");
        dbHelper = new StoreDatabaseHelper(this, DATABASE_NAME, null, 1, 1);
        progressView = findViewById(R.id.ocrProgress);
        imageView = findViewById(R.id.ocrImage);
        textView = findViewById(R.id.ocrText);
        AppUtils.progressDialog = new ProgressDialog(this);
        AppUtils.progressDialog.setMessage(getString(R.string.ocr_translating));
        AppUtils.progressDialog.setCancelable(false);
        dataPath = new File(getFilesDir(), "tesseract");
        tessDataDir = new File(dataPath, "tessdata");
        tessDataDir.mkdirs();

        Spinner languageSpinner = findViewById(R.id.ocrLanguageSpinner);
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String language = getResources().getStringArray(R.array.ocr_scan_tess_codes)[position];
                if (!language.equals(tessLanguage)) {
                    setScanLanguage(position);
                    startEngine();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.ocrPickImage).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        });
        findViewById(R.id.ocrTranslate).setOnClickListener(v -> translate());
        startEngine();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new MobileAdsInitActivityCoroutine(this, null));
    }

    /** Scans in the language at this position of ocr_scan_languages, translating into the other one. */
    private void setScanLanguage(int position) {
        int other = 1 - position;
        String[] names = getResources().getStringArray(R.array.ocr_scan_languages);
        String[] codes = getResources().getStringArray(R.array.ocr_scan_lang_codes);
        tessLanguage = getResources().getStringArray(R.array.ocr_scan_tess_codes)[position];
        sourceLanguage = names[position];
        sourceLangCode = codes[position];
        targetLanguage = names[other];
        targetLangCode = codes[other];
    }

    private void startEngine() {
        if (hasTrainedData(DATA_MODE, tessLanguage)) {
            onTrainedDataReady(null);
        } else {
            new TrainedDataDownloader(this).execute(DATA_MODE, tessLanguage);
        }
    }

    /** Whether the language file is in tessDataDir; every mode saves under the same name. */
    public boolean hasTrainedData(String mode, String language) {
        return new File(tessDataDir, language + ".traineddata").isFile();
    }

    /**
     * Starts the engine for tessLanguage. The downloader hands no result (null): a file that is
     * missing or broken makes the start fail, which leaves tessOcr null.
     */
    public void onTrainedDataReady(Object downloadResult) {
        new TessInitThread(this, dataPath).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (tessOcr == null) {
            Toast.makeText(this, R.string.ocr_engine_not_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            errorReporter.report(e);
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.ocr_image_unreadable, Toast.LENGTH_SHORT).show();
            return;
        }
        lastBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // OcrTask type 0 reads its params as a Bitmap[].
        new OcrTask(this, 0).execute(new Bitmap[]{bitmap});
    }

    private void translate() {
        sourceText = textView.getText().toString().trim();
        if (sourceText.isEmpty()) {
            Toast.makeText(this, "Please Enter the text", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        if (lastBitmap != null) {
            lastBitmap.compress(Bitmap.CompressFormat.JPEG, 50, image);
        }
        byteArray1 = image.toByteArray();
        // OcrTask's other types read their params as a String[].
        new OcrTask(this, 1).execute(new String[]{sourceText});
    }

    public void showText(String text) {
        textView.setText(text);
    }

    /** The image of the last recognition (last_file.jpeg), or null when it cannot be read. */
    public Bitmap loadLastBitmap() {
        try (InputStream in = openFileInput("last_file.jpeg")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
