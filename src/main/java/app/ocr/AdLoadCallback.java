package app.ocr;

import android.util.Log;

import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;
import com.teltator.hindidict.ui.favourite.FavouriteFragment;
import com.teltator.hindidict.ui.history.HistoryFragment;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;
import com.teltator.hindidict.ui.quiz.QuizFragment;

/**
 * One callback is shared by five screens. which picks the holder type: 0 OcrHistoryFragment, 1
 * FavouriteFragment, 2 HistoryFragment, 3 MeaningWordActivity, anything else QuizFragment. holder
 * must match which, or the cast throws ClassCastException.
 */
public final class AdLoadCallback extends p1.b_2 {

    public final int which;
    public final Object holder;

    public AdLoadCallback(int i, Object obj) {
        this.which = i;
        this.holder = obj;
    }

    @Override
    public final void c(d1.j_2 adError) {
        switch (this.which) {
            case 0:
                Log.d("Hindi : ", adError.toString());

                ( (OcrHistoryFragment) this.holder).adHelper = null;
                break;

            case 1:
                Log.d("Hindi : ", adError.toString());

                ( (FavouriteFragment) this.holder).loader = null;
                break;

            case 2:
                Log.d("Hindi : ", adError.toString());

                ( (HistoryFragment) this.holder).loader = null;
                break;

            case 3:
                Log.d("Hindi : ", adError.toString());

                ( (MeaningWordActivity) this.holder).loader = null;
                break;

            default:
                Log.d("Hindi : ", adError.toString());

                ( (QuizFragment) this.holder).loader = null;
                break;
        }
    }

    @Override
    public final void f(Object o) {
        switch (this.which) {
            case 0:
                // o is of type p1.a_2 for OcrHistoryFragment
                p1.a_2 aVar = (p1.a_2) o;
                Log.d("Hindi : ", "Ad was loaded.");
                ( (OcrHistoryFragment) this.holder).adHelper = aVar;
                break;

            case 1:
                p1.a_2 aVar1 = (p1.a_2) o;

                Log.d("Hindi : ", "Ad was loaded.");

                ( (FavouriteFragment) this.holder).loader = aVar1;
                break;
            case 2:
                p1.a_2 aVar3 = (p1.a_2) o;

                Log.d("Hindi : ", "Ad was loaded.");

                ((HistoryFragment) this.holder).loader = aVar3;
                break;
            case 3:
                p1.a_2 aVar4 = (p1.a_2) o;

                Log.d("Hindi : ", "Ad was loaded.");

                ( (MeaningWordActivity) this.holder).loader = aVar4;
                break;

            default:
               p1.a_2 aVar5 = (p1.a_2) o;

                Log.d("Hindi : ", "Ad was loaded.");

                ( (QuizFragment) this.holder).loader = aVar5;
                break;
        }
    }



}
