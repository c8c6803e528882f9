/*
 * Coroutine block, written against the Kotlin runtime classes, that initializes the Mobile Ads SDK
 * with the OcrActivity and a new InitListener. invoke builds a fresh copy through create, bound to
 * the completion continuation, and runs its body once with Unit. The body never suspends, so the
 * init request is made inside that call and Unit is returned.
 */
package app.ocr;

import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.characterocr.OcrActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class MobileAdsInitActivityCoroutine extends ContinuationImpl implements Function2 {

    public final OcrActivity activity;
    public MobileAdsInitActivityCoroutine(OcrActivity activity, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception if the coroutine was resumed with a failure result, before any ad
        // work starts.
        ResultKt.throwOnFailure(result);
       InitListener initListener = new InitListener();

        MobileAds.initialize(this.activity, initListener);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation coroutineContinuation) {
          // Each copy keeps the same activity; only the continuation changes.
          OcrActivity current = this.activity;
        return new MobileAdsInitActivityCoroutine(current, coroutineContinuation);
    }

    // kotlinx.coroutines starts the block through this form (the scope is not used).
    @Override
    public final Continuation create(Object value, Continuation coroutineContinuation) {
        return create(coroutineContinuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MobileAdsInitActivityCoroutine coroutine = (MobileAdsInitActivityCoroutine) create((Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;

    }
}
