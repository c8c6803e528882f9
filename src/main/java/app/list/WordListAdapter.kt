/*
 * Shows saved words from a Cursor whose column 0 is an identifier, column 1 the word and column 2
 * the meaning. getView reuses rows through a WordViewHolder and moves the cursor to the row's
 * position before filling it. It tags both the row container and the favourite icon with the
 * column-0 value, which WordItemClickListener modes 0 and 1 receive on click. It also toggles the
 * empty-state view of FavouriteFragment or HistoryFragment, depending on AppUtils.pendingCount.
 */
package app.list

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.assets.AppUtils
import app.proxy.InitCallback
import com.teltator.hindidict.R
import com.teltator.hindidict.ui.favourite.FavouriteFragment
import com.teltator.hindidict.ui.history.HistoryFragment

class WordListAdapter(
    val context: Context,
    @JvmField var cursor: Cursor?
) : BaseAdapter() {
    val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val preferences: SharedPreferences =
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    var key: String? = ""

    override fun getCount(): Int {
        return cursor!!.count
    }

    /**
     * Both getItem and getItemId return the position itself rather than row data.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var holder: WordViewHolder
        var convertView = convertView
        try {
            if (convertView == null) {
                holder = WordViewHolder()
                convertView = inflater.inflate(R.layout.single_word_row, null, false)
                holder.hindiText = convertView.findViewById(R.id.englishText) as TextView
                holder.meaningText = convertView.findViewById(R.id.meaningText) as TextView
                // meaningWeb is hidden only when a row is first created. Reused rows stay hidden
                // because nothing here shows the view again.
                val hideTextView = convertView.findViewById(R.id.meaningWeb) as TextView
                hideTextView.visibility = View.GONE
                holder.container = convertView.findViewById(R.id.container) as LinearLayout
                holder.favouriteIcon = convertView.findViewById(R.id.favouriteIcon) as ImageView

                convertView.setTag(holder)
            } else {
                holder = convertView.tag as WordViewHolder
            }
            // moveToPosition's result is ignored. If position is out of range, the following
            // getString calls throw, and the catch block below handles it.
            cursor!!.moveToPosition(position)

            val mTTfRegular =
                Typeface.createFromAsset(context.assets, "fonts/Gopika.ttf")
            val mTtInters =
                Typeface.createFromAsset(context.assets, "fonts/inter.xml")


            holder.meaningText!!.typeface = mTTfRegular
            holder.hindiText!!.typeface = mTtInters

            // The highlight key is re-read for every row, so a new KEY value takes effect on the
            // next getView.
            key = preferences.getString("KEY", "")
            holder.hindiText!!.text = cursor!!.getString(1).trim { it <= ' ' }
            holder.meaningText!!.text = InitCallback
                .highlight(cursor!!.getString(2).trim { it <= ' ' }, key)
            holder.container!!.setTag(cursor!!.getString(0).trim { it <= ' ' })
            holder.container!!.setOnClickListener(WordItemClickListener(this, 0))
            holder.favouriteIcon!!.setTag(cursor!!.getString(0).trim { it <= ' ' })
            holder.favouriteIcon!!.setOnClickListener(
                WordItemClickListener(
                    this,
                    1
                )
            )
            // A pendingCount of exactly 1 selects the favourites screen's empty view. Any other
            // value updates the history screen's empty view.
            if (AppUtils.pendingCount == 1) {
                Log.d("Key :", "In Fav Fragment  : " + AppUtils.pendingCount)
                if (cursor!!.count < 1) {
                    // emptyView is a static field on the fragment. If it is null, !! throws, and
                    // the catch block below absorbs the exception.
                    FavouriteFragment.emptyView!!.visibility = View.VISIBLE
                } else {
                    FavouriteFragment.emptyView!!.visibility = View.GONE

                }
            } else {
                if (cursor!!.count < 1) {
                    HistoryFragment.emptyView!!.visibility = View.VISIBLE
                } else {
                    HistoryFragment.emptyView!!.visibility = View.GONE
                }
                Log.d("Key :", "In History Fragment  : " + AppUtils.pendingCount)
            }
            return convertView
        } catch (ex: Exception) {
            ex.printStackTrace()
            System.out.println("Exception in List View:- $ex")
        }
        return convertView
    }
}
