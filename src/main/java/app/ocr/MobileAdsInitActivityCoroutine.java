package app.ocr;

import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.characterocr.OcrActivity;

/**
 * Coroutine body that passes the activity and a new InitListener to MobileAds when it runs.
 */
public final class MobileAdsInitActivityCoroutine extends e3.f implements j3.p_2 {

    public final OcrActivity activity;
    public MobileAdsInitActivityCoroutine(OcrActivity activity, c3.d_2 coroutineContinuation) {
        super(coroutineContinuation);
        this.activity = activity;
    }

    @Override
    public final Object h(Object result) {
        M1.g_2.P(result);
       InitListener initListener = new InitListener();

        MobileAds.a(this.activity, initListener);
        return a3.i.c;
    }

    @Override
    public final c3.d_2 g(c3.d_2 coroutineContinuation) {
          OcrActivity current = this.activity;
        return new MobileAdsInitActivityCoroutine(current, coroutineContinuation);
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        MobileAdsInitActivityCoroutine coroutine = (MobileAdsInitActivityCoroutine) g((c3.d_2) obj2);
        a3.i unit = a3.i.c;
        coroutine.h(unit);
        return unit;

    }
}
