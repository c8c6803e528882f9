/*
 * Holds the Favourites screen's text as LiveData, set to a fixed placeholder string when the model
 * is created.
 */
package app.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel for the Favourites screen.
 */
public final class FavouriteViewModel extends ViewModel {

    public final MutableLiveData<String> text;

    public FavouriteViewModel() {
        MutableLiveData mText = new MutableLiveData();
        mText.setValue("This is favourite Fragment");
        text = mText;
    }


}
