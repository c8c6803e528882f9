/*
 * Rebuilds the Tesseract engine on a background thread for OcrActivity. Any engine already running
 * is ended, and a new TessBaseAPI goes into the shared TessOcr.tessApi that OcrTask recognizes
 * with. It is initialized from dataPath with the activity's tessLanguage, set to its pageSegMode,
 * and reports progress to an OcrProgressListener. The new TessOcr stays on the activity only when
 * init succeeds. When init returns false or anything throws, the language's .traineddata file in
 * tessDataDir is deleted and tessOcr is cleared.
 */
package app.ocr;

import app.tess.TessOcr;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.teltator.hindidict.ui.characterocr.OcrActivity;

import java.io.File;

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
            // The old engine is ended only when the activity still holds a TessOcr; tessApi itself
            // is replaced either way.
            if (this.ocrActivity.tessOcr != null) {
                TessOcr.tessApi.end();
            }
            OcrActivity ocrActivity = this.ocrActivity;
            File path = this.dataPath;
            String absolutePath = path.getAbsolutePath();

            String language = this.ocrActivity.tessLanguage;
            int pageSegMode = this.ocrActivity.pageSegMode;


            OcrProgressListener listener = new OcrProgressListener(this.ocrActivity);
            TessOcr tessOcr;
            try {

                tessOcr = new TessOcr(0);
                TessBaseAPI mTess = new TessBaseAPI();
                mTess.progressNotifier = listener;
                TessOcr.tessApi = mTess;
                // init reports failure by returning false rather than throwing; that case is
                // handled after the assignment below.
                tessOcr.initialized = TessOcr.tessApi.init(absolutePath, language);
                TessOcr.tessApi.setPageSegMode(pageSegMode);
            } catch (Exception e) {
                // The outer catch reports this failure and deletes the file as well.
                throw e;
            }
            ocrActivity.tessOcr = tessOcr;
            TessOcr current = this.ocrActivity.tessOcr;
            if (!current.initialized) {
                String format = String.format("%s.traineddata", this.ocrActivity.tessLanguage);
                new File(this.ocrActivity.tessDataDir, format).delete();
                this.ocrActivity.tessOcr = null;
            }
        } catch (Exception e) {
            this.ocrActivity.errorReporter.report(e);
            String format2 = String.format("%s.traineddata", this.ocrActivity.tessLanguage);
            new File(this.ocrActivity.tessDataDir, format2).delete();
            this.ocrActivity.tessOcr = null;
        }
    }
}
