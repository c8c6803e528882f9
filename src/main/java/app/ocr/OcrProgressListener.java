package app.ocr;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.teltator.hindidict.ui.characterocr.OcrActivity;

/** Moves the OCR screen's progress bar as the engine reports progress (from its worker thread). */
public final class OcrProgressListener implements TessBaseAPI.ProgressNotifier {

    public final OcrActivity ocrActivity;

    public OcrProgressListener(OcrActivity activity) {
        this.ocrActivity = activity;
    }

    @Override
    public void onProgressValues(TessBaseAPI.ProgressValues progressValues) {
        int percent = progressValues.getPercent();
        ocrActivity.runOnUiThread(() -> ocrActivity.progressView.setProgress(percent));
    }
}
