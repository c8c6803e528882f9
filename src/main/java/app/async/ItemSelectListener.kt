/*
 * Routes a spinner's item-selection event to one of three targets, chosen by kind: an
 * OcrListDetailsActivity for 0, a y0_2 for 1, and a DropDownPreference for any other value. Each
 * branch casts target without a check, so a target that does not match its kind throws
 * ClassCastException. For kind 0 it stores the chosen language and its code, reads the trimmed
 * source text, and starts a MultiModeTask when that text is non-empty and the network is
 * available.
 */
package app.async

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.preference.DropDownPreference
import app.assets.AppUtils
import com.teltator.hindidict.ui.characterocr.ocrsavedetailes.OcrListDetailsActivity
import n.y0_2

class ItemSelectListener(
    val kind: Int,
    val target: Any
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val act = target as OcrListDetailsActivity
                val spinner = act.languageSpinner!!
                act.savedTargetText = spinner.selectedItem.toString()
                (spinner.selectedView as TextView).setTextColor(-0x1)
                Log.d("Hindi : position", "" + position)
                Log.d("Hindi : item", "" + act.savedTargetText)
                // languageCodes must be index-aligned with the spinner's items, because the
                // selected position picks the code directly.
                act.targetLanguageCode = act.languageCodes!![position]
                val targetCode = act.targetLanguageCode
                Log.d("Hindi : abc", targetCode!!)
                act.textToTranslate = act.sourceTextEdit!!.text.toString().trim()
                val text = act.textToTranslate
                Log.d("Hindi : itemalex", text!!)
                when {
                    // Empty text shows a short toast (0 is Toast.LENGTH_SHORT). With text but no
                    // network, nothing happens and no message is shown.
                    text!!.length <= 0 -> Toast.makeText(
                        act.applicationContext,
                        "Please Enter the text",
                        0
                    ).show()

                    AppUtils.isNetworkAvailable(act.applicationContext) ->
                        MultiModeTask(0, act).execute(act.textToTranslate)
                }
            }
            // Position -1 means no row is selected, and then nothing is done. The list is touched
            // only when o is non-null.
            1 -> if (position != -1) {
                val dialog = target as y0_2
                val list = dialog.o
                if (list != null)
                    list.setListSelectionHidden(false)
            }
            else -> {
                (target as DropDownPreference).let {
                    // A negative position is ignored. A non-negative position must be within
                    // entryValues, or indexing throws.
                    if(position >= 0) {
                        val value = it.entryValues!![position].toString()
                        // Reselecting the entry that equals the value does nothing; a changed value
                        // is set only when the change listener accepts it.
                        if (value != it.value && it.callChangeListener(value)) {
                            it.setValue(value)
                        }
                    }
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Nothing to do when the selection is cleared.
    }
}
