package app.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Holds references to the views of a single word row. */
public final class WordViewHolder {
    /**
     * Plain holder with no logic; every field stays null until assigned.
     */
    public LinearLayout container;
    public TextView hindiText;
    public TextView meaningText;
    public ImageView favouriteIcon;
}
