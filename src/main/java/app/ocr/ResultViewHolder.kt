/*
 * Caches the views of one result row when the holder is built: two side containers, a title, a
 * subtitle and an icon. Binding code can then set them without calling findViewById again.
 */
package app.ocr

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltator.hindidict.R
import androidx.recyclerview.widget.RecyclerView

class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val leftContainer: LinearLayout = view.findViewById(R.id.leftContaner)
    val rightContainer: LinearLayout = view.findViewById(R.id.rightContaner)

    val titleView : TextView = view.findViewById(R.id.title)
    val subtitleView : TextView = view.findViewById(R.id.subtitle)
    val iconView : ImageView = view.findViewById(R.id.icon)
}
