/*
 * Binds search-result rows from a Cursor into the single_word_row_search layout. newView inflates
 * each row and bindView fills it from cursor columns: 2 is the word, 3 is the meaning, and 1
 * becomes the container's tag. The meaning passes through InitCallback.highlight with the "KEY"
 * preference, and taps on the container go to a ViewClickListener in mode 2.
 */
package app.cursor

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.async.ViewClickListener
import app.proxy.InitCallback
import com.teltator.hindidict.R

class WordCursorAdapter(context: Context, cursor: Cursor?) :
    CursorAdapter(context, cursor, 0) {
    val tag: String = WordCursorAdapter::class.java.simpleName
    var view: View? = null
    val preferences: SharedPreferences =
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    var key: String? = ""

    /**
     * Both fonts are loaded from assets on every bind. KEY is re-read from preferences each time,
     * so a changed key applies to rows bound afterwards.
     */
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val name = view.findViewById(R.id.englishText) as TextView
        val meaning = view.findViewById(R.id.meaningText) as TextView
        val container = view.findViewById(R.id.container) as LinearLayout
        val mTTfRegular =
            Typeface.createFromAsset(context.assets, "fonts/Gopika.ttf")
        val mTtInters =
            Typeface.createFromAsset(context.assets, "fonts/inter.xml")
        name.typeface = mTtInters
        meaning.typeface = mTTfRegular

        key = preferences.getString("KEY", "")
        // This trim overload strips leading and trailing characters whose code is at most a space,
        // so control characters are removed too.
        name.text = cursor.getString(2).trim { it <= ' ' }
        meaning.text = InitCallback
            .highlight(cursor.getString(3).trim { it <= ' ' }, key)

        container.tag = cursor.getString(1).trim { it <= ' ' }
        container.setOnClickListener(ViewClickListener(this, 2, context))
    }

    override fun newView(context: Context, cursor: Cursor?, parent: ViewGroup?): View {
        // parent must be non-null. The view field keeps only the most recently inflated row.
        view = LayoutInflater.from(parent!!.context).inflate(R.layout.single_word_row_search, parent, false)
        return view!!
    }
}
