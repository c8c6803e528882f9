/*
 * Robolectric tests drive the OCR screen against two local HTTP servers started for each test, one
 * serving language data and one translating. setUp queues AsyncTask work in a paused executor and
 * points the app's URL properties at the servers' ports. Each step must therefore be followed by
 * finishTasks, which runs the queued work and then drains the main looper. Tests copy
 * eng.traineddata into place beforehand, or delete or corrupt it to reach the download and failure
 * paths. waitFor polls with sleeps for state such as the engine field, which the tests wait on
 * rather than step through.
 */
package com.teltator.hindidict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import app.assets.AppUtils;

import com.sun.net.httpserver.HttpServer;
import com.teltator.hindidict.ui.characterocr.OcrActivity;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import localserver.TessdataServer;
import localserver.TranslateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Language data, recognition of a picked image, translation and saving. */
@RunWith(AppTestRunner.class)
public class OcrTest {
    /**
     * Background colour for the colour checks: red 255 against blue 120, so a pixel with equal red
     * and blue can only come from greying.
     */
    private static final java.awt.Color YELLOW = new java.awt.Color(255, 240, 120);
    private static final java.awt.Color NAVY = new java.awt.Color(20, 20, 120);
    /**
     * Language folder under the app's files dir; the tests put, remove or break eng.traineddata
     * here before the activity starts.
     */
    private final File tessdata = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tesseract/tessdata");
    /**
     * Holds queued AsyncTask work until runAll, so the tests decide when background steps happen.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private HttpServer translate;
    private HttpServer data;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, or its tasks would go to the default executor and
        // not wait for finishTasks.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        translate = TranslateServer.start(0);
        data = TessdataServer.start(0, new File(TessdataServer.DEBIAN_TESSDATA));
        // The properties send translate and language-file requests to these local servers; a test
        // may override one of them after setUp.
        System.setProperty("hindidict.translate.url", "http://127.0.0.1:" + translate.getAddress().getPort());
        System.setProperty("hindidict.tessdata.url", "http://127.0.0.1:" + data.getAddress().getPort());
        // mkdirs makes the folder exist so copyDebianData can copy into it; it does nothing if the
        // folder is already there.
        tessdata.mkdirs();
    }

    @After
    public void tearDown() {
        translate.stop(0);
        data.stop(0);
        // Restores the default AsyncTask executor so the paused one does not carry into other
        // tests.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void readsPickedImageThenTranslatesAndSaves() throws Exception {
        copyDebianData();
        OcrActivity activity = startWithEngine();
        recognise(activity, image("Good morning my friend", YELLOW, NAVY));

        String text = ((EditText) activity.findViewById(R.id.ocrText)).getText().toString();
        assertTrue(text, text.contains("Good morning my friend"));
        // Point (2, 2) lies in the background fill, since the text starts at x = 20.
        int pixel = activity.lastBitmap.getPixel(2, 2);
        // The yellow background has red 255 and blue 120, so the two are equal only after the
        // image was greyed.
        assertTrue("greyed", Color.red(pixel) == Color.blue(pixel));

        activity.findViewById(R.id.ocrTranslate).performClick();
        // The translate click only queues its work, so the saved row exists only after
        // finishTasks.
        finishTasks();
        try (Cursor row = activity.dbHelper.getReadableDatabase().rawQuery(
                "SELECT source_language, sourcetext, target_language, targettext, image FROM ocr_store", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("English", row.getString(0));
            assertTrue(row.getString(1).contains("Good morning my friend"));
            assertEquals("Hindi", row.getString(2));
            assertTrue(row.getString(3), row.getString(3).contains("अच्छा सुबह मेरा दोस्त"));
            // The stored image blob must be non-empty, so the picked picture is saved along with
            // the texts.
            assertTrue(row.getBlob(4).length > 0);
        }
        assertFalse(AppUtils.progressDialog.isShowing());
        // After a successful save the progress dialog is closed and the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageWithoutTextSaysScanFailed() throws Exception {
        copyDebianData();
        OcrActivity activity = startWithEngine();
        // White ink on white gives a blank page, which must lead to the failure message and not an
        // empty field.
        recognise(activity, image("", java.awt.Color.WHITE, java.awt.Color.WHITE));
        String text = ((EditText) activity.findViewById(R.id.ocrText)).getText().toString();
        assertTrue(text, text.startsWith("Scan Failed: Couldn't read the image"));
    }

    @Test
    public void grayscaleOffKeepsColours() throws Exception {
        copyDebianData();
        // commit writes synchronously, so the activity reads the preference as false when it
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("grayscale_image_ocr", false).commit();
        OcrActivity activity = startWithEngine();
        recognise(activity, image("Good morning", YELLOW, NAVY));
        int pixel = activity.lastBitmap.getPixel(2, 2);
        // With greying off the background keeps red 255 against blue 120, and 255 > 120 + 50.
        assertTrue("colour kept", Color.red(pixel) > Color.blue(pixel) + 50);
    }

    @Test
    public void missingLanguageFileIsDownloadedFromTheLocalServer() throws Exception {
        File eng = new File(tessdata, "eng.traineddata");
        // Deleting the file makes setup start a download, which the dialog reports until
        // finishTasks runs it.
        eng.delete();
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        // The dialog is captured now because the activity clears its field once the download ends.
        ProgressDialog dialog = activity.progressDialog;
        assertTrue(dialog.isShowing());
        finishTasks();
        assertNull(activity.progressDialog);
        // The last progress text matches a pattern such as "100% of 4.1 MB".
        assertTrue(shadowOf(dialog).getMessage().toString().matches("\\d+% of \\d.* MB"));
        // An equal length shows the whole file came from the server.
        assertEquals(new File(TessdataServer.DEBIAN_TESSDATA, "eng.traineddata").length(), eng.length());
        waitFor(() -> activity.tessOcr != null);
    }

    @Test
    public void brokenLanguageFileIsDeletedAndEngineStaysOff() throws Exception {
        File eng = new File(tessdata, "eng.traineddata");
        // Three bytes are not usable language data, so starting the engine must fail.
        Files.write(eng.toPath(), new byte[]{1, 2, 3});
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        // The bad file is deleted and the engine field is never set.
        waitFor(() -> !eng.exists());
        assertNull(activity.tessOcr);
    }

    @Test
    public void translationThatFailsSavesNothingAndSaysSo() throws Exception {
        copyDebianData();
        // A server that answers with no translation.
        System.setProperty("hindidict.translate.url", "http://127.0.0.1:" + data.getAddress().getPort());
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ocrText)).setText("Good morning");
        activity.findViewById(R.id.ocrTranslate).performClick();
        finishTasks();
        try (Cursor rows = activity.dbHelper.getReadableDatabase().rawQuery("SELECT id FROM ocr_store", null)) {
            assertEquals(0, rows.getCount());
        }
        // A failed translation shows this toast and keeps the activity open.
        assertEquals("Check your network connection..!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreachableLanguageServerReportsTheMissingFile() throws Exception {
        new File(tessdata, "eng.traineddata").delete();
        // Nothing listens on closedPort, so the download fails to connect.
        System.setProperty("hindidict.tessdata.url", "http://127.0.0.1:" + closedPort());
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        finishTasks();
        // The failure must be logged under the activity's tag as an IllegalArgumentException and
        // not as a NullPointerException.
        waitFor(() -> reported(IllegalArgumentException.class));
        assertFalse(reported(NullPointerException.class));
        assertNull(activity.tessOcr);
    }

    /**
     * Matches on the logged throwable's type; entries without a throwable never match, since
     * isInstance is false for null.
     */
    private static boolean reported(Class<?> type) {
        return ShadowLog.getLogsForTag("OcrActivity").stream().anyMatch(log -> type.isInstance(log.throwable));
    }

    /** A port on this machine that nothing listens on. */
    static int closedPort() throws java.io.IOException {
        // Binding port 0 takes a free port; closing the socket on return leaves it with no
        // listener.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private OcrActivity startWithEngine() throws InterruptedException {
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        // Blocks until the engine field is set, so recognition is not attempted before the engine
        // exists.
        waitFor(() -> activity.tessOcr != null);
        return activity;
    }

    private void recognise(OcrActivity activity, File png) {
        activity.findViewById(R.id.ocrPickImage).performClick();
        // Takes the pick request the click started and checks it is a content request before
        // answering it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers with RESULT_OK and a file Uri to the PNG, as a picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        finishTasks();
    }

    private void finishTasks() {
        // Background work runs first so that what it posts to the main looper is there when idle
        // runs; the reverse order would leave those posts unhandled.
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    private void copyDebianData() throws Exception {
        // REPLACE_EXISTING overwrites a file left by an earlier test, where a plain copy would
        // throw.
        Files.copy(new File(TessdataServer.DEBIAN_TESSDATA, "eng.traineddata").toPath(),
                new File(tessdata, "eng.traineddata").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 checks 50 ms apart, about 30 seconds, before the final assertion reports a
        // timeout.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A PNG with one line of text drawn by Java2D. */
    private static File image(String line, java.awt.Color background, java.awt.Color ink) throws Exception {
        // A 700 by 100 canvas in size-40 sans serif, with the baseline at y = 65, fits one line of
        // text; an empty line leaves only the background.
        BufferedImage img = new BufferedImage(700, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, 700, 100);
        g.setColor(ink);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        g.drawString(line, 20, 65);
        g.dispose();
        File png = File.createTempFile("ocr", ".png");
        ImageIO.write(img, "png", png);
        return png;
    }
}
