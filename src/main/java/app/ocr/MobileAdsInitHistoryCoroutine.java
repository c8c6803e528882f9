package app.ocr;

import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;

/**
 * Same job as the activity variant, but it passes fragment.M() instead of an activity.
 */
public final class MobileAdsInitHistoryCoroutine extends e3.f implements j3.p_2 {

    public final OcrHistoryFragment fragment;

    public MobileAdsInitHistoryCoroutine(OcrHistoryFragment fragment, c3.d_2 coroutineContinuation) {
        super(coroutineContinuation);
        this.fragment = fragment;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        MobileAdsInitHistoryCoroutine coroutine = (MobileAdsInitHistoryCoroutine) g((c3.d_2) obj2);
        a3.i unit = a3.i.c;
        coroutine.h(unit);
        return unit;
    }

    @Override
    public final c3.d_2 g(c3.d_2 completion) {
        OcrHistoryFragment historyFragment = this.fragment;
        return new MobileAdsInitHistoryCoroutine(historyFragment, completion);
    }

    @Override
    public final Object h(Object result) {
        M1.g_2.P(result);
        InitListener initListener = new InitListener();

        // M is called when the body runs, not when the coroutine is built.
        MobileAds.a(fragment.M(), initListener);
        return a3.i.c;
    }
}
