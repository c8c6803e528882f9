/* Stand-in for tess-two's TessBaseAPI (its native code cannot load on a desktop JVM): the same public
 * calls, done by Tesseract itself through Tess4J (JNA) over the system's libtesseract. */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import com.sun.jna.Pointer;

import java.io.File;
import java.nio.ByteBuffer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

public class TessBaseAPI {

    /** Told of the recognition progress. */
    public interface ProgressNotifier {
        void onProgressValues(ProgressValues progressValues);
    }

    public static final class ProgressValues {
        private final int percent;

        ProgressValues(int percent) {
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }
    }

    public ProgressNotifier progressNotifier;

    private final TessAPI api = TessAPI.INSTANCE;
    private ITessAPI.TessBaseAPI handle = api.TessBaseAPICreate();

    /**
     * As tess-two: datapath is the folder that holds "tessdata"; language is one code or several
     * joined by '+'. Throws IllegalArgumentException when the folder or a language file is missing.
     */
    public boolean init(String datapath, String language) {
        File tessdata = new File(datapath, "tessdata");
        if (!tessdata.isDirectory()) {
            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
        }
        for (String lang : language.split("\\+")) {
            if (!new File(tessdata, lang + ".traineddata").exists()) {
                throw new IllegalArgumentException("Data file not found at " + tessdata + "/" + lang + ".traineddata");
            }
        }
        return api.TessBaseAPIInit3(handle, tessdata.getAbsolutePath(), language) == 0;
    }

    public void setPageSegMode(int mode) {
        api.TessBaseAPISetPageSegMode(handle, mode);
    }

    /** Hands the bitmap's pixels to Tesseract as 24-bit RGB. */
    public void setImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        ByteBuffer rgb = ByteBuffer.allocateDirect(argb.length * 3);
        for (int p : argb) {
            rgb.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p);
        }
        rgb.flip();
        api.TessBaseAPISetImage(handle, rgb, width, height, 3, width * 3);
    }

    /** Recognises the image set and returns its text; the notifier hears 100 % when it is done. */
    public String getUTF8Text() {
        Pointer text = api.TessBaseAPIGetUTF8Text(handle);
        if (text == null) {
            return "";
        }
        String result = text.getString(0, "UTF-8");
        api.TessDeleteText(text);
        if (progressNotifier != null) {
            progressNotifier.onProgressValues(new ProgressValues(100));
        }
        return result;
    }

    public int meanConfidence() {
        return api.TessBaseAPIMeanTextConf(handle);
    }

    /** Frees the engine; the object cannot be used afterwards. */
    public void end() {
        if (handle != null) {
            api.TessBaseAPIEnd(handle);
            api.TessBaseAPIDelete(handle);
            handle = null;
        }
    }
}
