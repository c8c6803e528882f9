/*
 * Keeps app-wide mutable settings and shared lists in one singleton, along with helpers that copy
 * text to the clipboard, check connectivity, share text through a chooser and show a shared
 * progress dialog. The fields are plain public statics with no synchronization, so every caller
 * reads and writes the same values. showProgressDialog does something only after a caller has
 * assigned progressDialog, since nothing in this object creates it.
 */
package app.assets

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import com.teltator.hindidict.R

/**
 * progressDialog is a static field holding a dialog, and through it a Context; the lint check is silenced for
 * that.
 */
@SuppressLint("StaticFieldLeak")
object AppUtils {
    /**
     * The default is "en"; any caller may replace it at run time.
     */
    @JvmField
    var languageCode: String? = "en"
    @JvmField
    var AUTO = true

    @kotlin.jvm.JvmField
    var selectedName: String? = null
    @kotlin.jvm.JvmField
    var language: String? = "English"

    @kotlin.jvm.JvmField
    var pendingCount: Int = 0

    @kotlin.jvm.JvmField
    var testLabel: String? = "Testing"

    @kotlin.jvm.JvmField
    var extraText: String? = ""

    @kotlin.jvm.JvmField
    var resultText: String? = ""
    /**
     * Nothing in this object assigns it, so showProgressDialog has nothing to show until a caller
     * stores a dialog here.
     */
    @JvmField
    var progressDialog: ProgressDialog? = null

    @JvmField
    val TAG: String = "AppUtils"

    /**
     * The element type is Any, so these lists accept objects of any kind, and callers must cast
     * what they read back.
     */
    @kotlin.jvm.JvmField
    val recentItems = ArrayList<Any>()

    @kotlin.jvm.JvmField
    val history = ArrayList<Any>()


    /**
     * The clip is labelled "Copy data", and the toast text comes from a string resource, so the
     * confirmation follows the app's locale.
     */
    @JvmStatic
    fun copyToClipboard(ctx: Context, text: String) {
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip holds the trimmed text.
        val clip = ClipData.newPlainText("Copy data", text.trim())
        clipboard.setPrimaryClip(clip)
        Toast.makeText(ctx, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns true when there is an active network that is connected or connecting. Otherwise it
     * shows a short toast before returning false, so callers need not warn the user themselves.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager!!.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        if (!isConnected) {
            Toast.makeText(context, "Check your network connection..!", Toast.LENGTH_SHORT).show()
        }
        return isConnected
    }

    /**
     * The shared text is prefixed with a newline. FLAG_ACTIVITY_NEW_TASK is set on both the inner
     * intent and the chooser, so the call can be made from a non-Activity context.
     */
    @JvmStatic
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "\n$text")
        val target = Intent.createChooser(intent, "Open With")
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(target)
    }

    @JvmStatic
    fun showProgressDialog() {
        // Does nothing if progressDialog is unset or already showing; any exception is swallowed.
        try {
            if (progressDialog!!.isShowing.not()) {
                progressDialog!!.show()
            }
        } catch (e: Exception) {
        }
    }

}
