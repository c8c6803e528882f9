package app.ocr;

import app.tess.TessOcr;
import app.util.ErrorReporter;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.teltator.hindidict.ui.characterocr.OcrActivity;

import java.io.File;
import java.util.Arrays;

/**
 * Builds the OCR engine from the activity's language and page segmentation mode. On any failure
 * the language's .traineddata file is deleted and tessOcr is left null, so a later start does not
 * reuse that file.
 */
public final class TessInitThread extends Thread {

    public final OcrActivity ocrActivity;
    public final File dataPath;

    public TessInitThread(OcrActivity activity, File file) {
        super();
        this.ocrActivity = activity;
        this.dataPath = file;
    }

    @Override
    public final void run() {
        try {
            // If an engine already exists, the shared static tessApi is called before it is
            // replaced below.
            if (this.ocrActivity.tessOcr != null) {
                TessOcr.tessApi.end();
            }
            OcrActivity ocrActivity = this.ocrActivity;
            File path = this.dataPath;
            String absolutePath = path.getAbsolutePath();

            OcrActivity ocrActivity2 = this.ocrActivity;
            String language = ocrActivity2.tessLanguage;
            int i = ocrActivity2.pageSegMode;

            OcrActivity ocrActivity3 = this.ocrActivity;


            OcrProgressListener listener = new OcrProgressListener(ocrActivity3);
            TessOcr tessOcr;
            try {

                tessOcr = new TessOcr(0);
                TessBaseAPI mTess = new TessBaseAPI();
                mTess.progressNotifier = listener;
                // tessApi is static, so this instance replaces the one every OcrTask uses.
                TessOcr.tessApi = mTess;
                tessOcr.initialized = TessOcr.tessApi.init(absolutePath, language);
                TessOcr.tessApi.setPageSegMode(i);
            } catch (Exception e) {
                // The outer catch reports this failure and deletes the file as well.
                throw e;
            }
            ocrActivity.tessOcr = tessOcr;
            TessOcr current = this.ocrActivity.tessOcr;
            if (!current.initialized) {
                // For language "eng" this builds "eng.traineddata".
                String format = String.format("%s.traineddata", Arrays.copyOf(new Object[]{this.ocrActivity.tessLanguage}, 1));
                new File(this.ocrActivity.tessDataDir, format).delete();
                this.ocrActivity.tessOcr = null;
            }
        } catch (Exception e) {
            ErrorReporter object = this.ocrActivity.errorReporter;
            object.report(e);
            String format2 = String.format("%s.traineddata", Arrays.copyOf(new Object[]{this.ocrActivity.tessLanguage}, 1));
            new File(this.ocrActivity.tessDataDir, format2).delete();
            this.ocrActivity.tessOcr = null;
        }
    }
}
