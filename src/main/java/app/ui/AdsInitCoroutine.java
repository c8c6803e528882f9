package app.ui;

import M1.g_2;

import a3.i;

import c3.d_2;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.wordoftheday.WordOfTheDayActivity;

import e3.f;

import j3.p_2;

/**
 * Initialises the Mobile Ads SDK for the activity.
 */
public final class AdsInitCoroutine extends f implements p_2 {
    public final WordOfTheDayActivity activity;

    public AdsInitCoroutine(WordOfTheDayActivity activity, d_2 continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        final s3.p_2 scope = (s3.p_2) obj;
        final AdsInitCoroutine adsInitCoroutine = (AdsInitCoroutine) this.g((d_2) obj2);
        final i result = i.c;
        adsInitCoroutine.h(result);
        return result;
    }

    @Override
    public final d_2 g(d_2 continuation) {
        return new AdsInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object h(Object obj) {
        g_2.P(obj);
        final N2.b_2 initListener = new N2.b_2();
        MobileAds.a(this.activity, initListener);
        return i.c;
    }
}
