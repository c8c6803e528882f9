package app.cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel for the Home screen.
 */
public final class CursorViewModel extends ViewModel {

    public final MutableLiveData cursorLiveData;

    public CursorViewModel() {
        // Starts with the label text so the observer fills the label as soon as it subscribes.
        MutableLiveData text = new MutableLiveData();
        text.setValue("Type or speak an English word");
        cursorLiveData = text;
    }
}
