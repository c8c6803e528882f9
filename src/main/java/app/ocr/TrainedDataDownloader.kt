/*
 * Downloads OCR traineddata files in the background for an OcrActivity while a blocking progress
 * dialog is shown. onPreExecute creates the dialog and stores it on the activity. doInBackground
 * takes the mode and then the language, splits a "+"-joined language list, and calls
 * downloadLanguage for each part. downloadLanguage follows redirects by hand, reads the file size,
 * streams the file into the activity's tessDataDir and publishes percentages. onProgressUpdate
 * writes each percentage into the dialog, and onPostExecute dismisses the dialog and calls
 * onTrainedDataReady.
 */
package app.ocr

import android.app.ProgressDialog
import android.os.AsyncTask
import com.teltator.hindidict.R
import com.teltator.hindidict.ui.characterocr.OcrActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class TrainedDataDownloader : AsyncTask<String?, Int?, Boolean> {
    /**
     * This holds a readable size for the current file, such as "1.50 MB". It is set in
     * downloadLanguage and appended to every progress message, and it stays null until a size has
     * been read.
     */
    var sizeText: String? = null
    val activity: OcrActivity

    constructor(activity: OcrActivity) : super() {
        this.activity = activity
        this.sizeText = null
    }

    /**
     * Returns true only once the whole body has been written to disk. A malformed URL or any
     * exception is reported through the activity's errorReporter and yields false.
     */
    fun downloadLanguage(mode: String, language: String): Boolean {
        // "best" and "standard" pick their sets; any other mode uses tessdata_fast. The language
        // is the file name stem. The system property hindidict.tessdata.url replaces the host.
        val host = System.getProperty("hindidict.tessdata.url", "https://github.com")
        var urlString = when (mode) {
            "best" -> String.format("$host/tesseract-ocr/tessdata_best/raw/4.0.0/%s.traineddata", language)
            "standard" -> String.format("$host/tesseract-ocr/tessdata/raw/4.0.0/%s.traineddata", language)
            else -> String.format("$host/tesseract-ocr/tessdata_fast/raw/4.0.0/%s.traineddata", language)
        }
        try {
            var urlObject: URL

            // Each pass opens the current URL. On a 301 or 302 response, the Location header is
            // resolved against the current URL, so relative locations also work, and the loop
            // starts again with the new URL.
            while (true) {
               urlObject = try {
                    URL(urlString)
                } catch (e: MalformedURLException) {
                    activity.errorReporter!!.report(e)
                    return false
                }

                val connection1 = urlObject.openConnection()
                val connection2 = connection1 as HttpURLConnection
                // Automatic redirects are off so that the loop sees the 301 or 302 itself and can
                // resolve it.
                connection2.instanceFollowRedirects = false
                when (connection2.responseCode) {
                    HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP -> {
                        // follow the redirect manually and try again
                        val location = connection2.getHeaderField("Location")
                        urlString = URL(URL(urlString), location).toExternalForm()
                        connection2.disconnect()
                        continue
                    }
                    else -> {
                        connection2.connect()
                        // contentLength is -1 when the server sends no length. That value falls
                        // into the Bytes branch below, and no progress is published for it.
                        val fileSize = connection2.contentLength
                        connection2.disconnect()
                        // Integer division happens before widening to Double, so the fraction is
                        // dropped. 1,572,864 bytes gives KB 1536.0, shown as "1.50 MB", and 1,500
                        // bytes gives KB 1.0, shown as "1.00 KB".
                        val KB = (fileSize / 1024).toDouble()

                        sizeText = when {
                            fileSize < 1024 -> "$fileSize Bytes"
                            fileSize < 1024 * 1024 -> {
                                String.format("%.2f", KB).toString() + " KB"
                            }
                            fileSize < 1024 * 1024 * 1024 -> {
                                String.format("%.2f", KB / 1024).toString() + " MB"
                            }
                            else -> ""
                        }

                        // The body is fetched again through openStream on the same URL; the
                        // earlier connection only supplied the status and the length.
                        val input = BufferedInputStream(urlObject.openStream())
                        // Saved as <language>.traineddata in the activity's tessDataDir; an existing
                        // file is overwritten from the start.
                        val outFile = File(activity.tessDataDir, String.format("%s.traineddata", language))
                        outFile.createNewFile()
                        val output = FileOutputStream(outFile)

                        var data: ByteArray
                        var count: Int = 0
                        var total = 0

                        data = ByteArray(1024 * 6)


                        try {
                            // The lambda stores the read count and returns it, so the loop runs
                            // until read returns -1 at the end of the stream.
                            while ({ count = input.read(data); count }() != -1) {
                                output.write(data, 0, count)
                                total += count
                                // publishing the progress, when the size is known....
                                // After this onProgressUpdate will be called
                                if (fileSize > 0) publishProgress((total * 100L / fileSize).toInt())
                            }

                            output.flush()
                        } finally {
                            output.close()
                            input.close()
                        }

                        return true
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.errorReporter!!.report(e)
        }

        return false
    }


    /**
     * params[0] is the mode and params[1] the language, which must not be null. For a list such as
     * "hin+eng", only parts that lack trained data are downloaded, and parts already present count
     * as success. A single language is downloaded without that check.
     */
    override fun doInBackground(vararg params: String?): Boolean {
        val mode = params[0]
        val language = params[1]!!

        return if (language.contains("+")) {

            val splits = language.split("\\+".toRegex()).toTypedArray()

            var result = true
            for (curr: String? in splits) {
                if (!activity.hasTrainedData(mode, curr!!)) {
                    // The non-short-circuit and means one failed part does not stop later parts
                    // from downloading, while the result still becomes false.
                    result = result and downloadLanguage(mode!!, curr)
                }
            }

            result
        } else {
            downloadLanguage(mode!!, language)
        }
    }


    /**
     * Runs on the main thread whether the download succeeded or failed. The dialog is cancelled
     * and cleared first, and then onTrainedDataReady(null) is called.
     */
    override fun onPostExecute(result: Boolean?) {
        if (activity.progressDialog != null) {
            activity.progressDialog!!.cancel()
            activity.progressDialog = null
        }

        activity.onTrainedDataReady(null)


    }


    override fun onPreExecute() {
        super.onPreExecute()
        // The dialog cannot be cancelled, so the user cannot dismiss it during a download. It is
        // stored on the activity so that onProgressUpdate and onPostExecute can reach it.
        activity.progressDialog = ProgressDialog(activity)
        activity.progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        activity.progressDialog!!.isIndeterminate = true
        activity.progressDialog!!.setCancelable(false)
        activity.progressDialog!!.setTitle(activity.getString(R.string.progress_dialog_downloading_resources))
        activity.progressDialog!!.setMessage(activity.getString(R.string.please_wait_message))
        activity.progressDialog!!.show()
    }


    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)

        val progress: Int? = values[0]


        // setting progress percentage
        if (activity.progressDialog != null) {
            // The message is the percentage, then the progress_message string, then sizeText, for
            // example 50, the resource text and "1.50 MB".
            val progressNumber = progress.toString() + activity.getString(R.string.progress_message) + sizeText
            activity.progressDialog!!.setMessage(progressNumber)
            activity.progressDialog!!.show()
        }

    }

}
