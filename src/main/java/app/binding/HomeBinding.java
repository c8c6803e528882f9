/*
 * Holds the Home layout's views as final references fixed once in the constructor, so callers
 * reach each view through a field instead of looking it up by id again.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;

/**
 * View binding of fragment_home: the root and the seven child views HomeFragment looks up.
 */
public final class HomeBinding {

    public final ConstraintLayout rootView;
    public final TextView topText;
    public final AdView bannerAd;
    public final EditText searchInput;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ListView resultList;
    public final TextView wordText;

    public HomeBinding(ConstraintLayout rootView, TextView topText, AdView bannerAd, EditText searchInput,
            ImageView leftImage, ImageView rightImage, ListView resultList, TextView wordText) {
        this.rootView = rootView;
        this.topText = topText;
        this.bannerAd = bannerAd;
        this.searchInput = searchInput;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.resultList = resultList;
        this.wordText = wordText;
    }

    /**
     * Returns the same object as the public rootView field, the layout root the constructor
     * received, so both ways of reaching the root give one view.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
