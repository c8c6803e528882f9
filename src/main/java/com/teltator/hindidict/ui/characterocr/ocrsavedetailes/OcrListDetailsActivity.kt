package com.teltator.hindidict.ui.characterocr.ocrsavedetailes

import android.app.ProgressDialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.assets.AppUtils
import app.async.ItemSelectListener
import app.data.StoreDatabaseHelper
import com.teltator.hindidict.R
import com.teltator.hindidict.ui.characterocr.OcrActivity

/**
 * One saved scan (extra "id"). Picking a language in the spinner re-translates the text through
 * ItemSelectListener kind 0 and MultiModeTask mode 0, which update the record.
 */
class OcrListDetailsActivity : AppCompatActivity() {

    /** The language code to translate into (set by ItemSelectListener). */
    @JvmField
    var targetLanguageCode: String? = null

    /** The trimmed text to translate (set by ItemSelectListener). */
    @JvmField
    var textToTranslate: String? = null

    /** The name of the record's target language. */
    @JvmField
    var savedTargetText: String? = null

    @JvmField
    var ocrDbHelper: StoreDatabaseHelper? = null

    @JvmField
    var recordId: String? = null

    var languageSpinner: Spinner? = null
    var languageCodes: Array<String>? = null

    lateinit var targetLanguageTextTop: TextView
    lateinit var targetTextView: TextView
    lateinit var sourceTextEdit: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr_list_details)
        AppUtils.progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.ocr_translating))
            setCancelable(false)
        }
        targetLanguageTextTop = findViewById(R.id.ocrDetailsTargetLanguage)
        targetTextView = findViewById(R.id.ocrDetailsTarget)
        sourceTextEdit = findViewById(R.id.ocrDetailsSource)
        recordId = intent.getStringExtra("id")
        ocrDbHelper = StoreDatabaseHelper(this, OcrActivity.DATABASE_NAME, null, 1, 1)
        ocrDbHelper!!.readableDatabase.rawQuery(
            "SELECT sourcetext, target_language, targettext, image FROM ocr_store WHERE id = ?",
            arrayOf(recordId)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                sourceTextEdit.setText(cursor.getString(0))
                savedTargetText = cursor.getString(1)
                targetLanguageTextTop.text = savedTargetText
                targetTextView.text = cursor.getString(2)
                val image = cursor.getBlob(3)
                if (image != null && image.isNotEmpty()) {
                    findViewById<ImageView>(R.id.ocrDetailsImage)
                        .setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.size))
                }
            }
        }

        val names = resources.getStringArray(R.array.ocr_language_names)
        languageCodes = resources.getStringArray(R.array.ocr_language_codes)
        languageSpinner = findViewById(R.id.languageSpinner)
        languageSpinner!!.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, names)
        // The record's own language is selected before the listener is set, so opening the
        // screen translates nothing.
        languageSpinner!!.setSelection(maxOf(0, names.indexOf(savedTargetText)), false)
        languageSpinner!!.onItemSelectedListener = ItemSelectListener(0, this)
    }
}
