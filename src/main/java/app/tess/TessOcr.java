package app.tess;

import com.googlecode.tesseract.android.TessBaseAPI;

/**
 * The OCR screen's engine state. tessApi is shared by every recognition; initialized tells whether
 * the last start of the engine succeeded.
 */
public final class TessOcr {

    public static TessBaseAPI tessApi;

    public boolean initialized;

    /** engineMode is the caller's engine choice; the engine here has one mode, so it is not kept. */
    public TessOcr(int engineMode) {
    }
}
