/*
 * ViewModel for the quiz screen that holds no state of its own.
 */
package app.quiz;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class QuizViewModel extends ViewModel {


    public QuizViewModel() {
        MutableLiveData<String> mText = new MutableLiveData<>();
        mText.setValue("This is quiz Fragment");
    }


}
