package app.ocr;

import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.characterocr.OcrHistoryFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Same job as the activity variant, but it passes fragment.requireActivity() instead of an activity.
 */
public final class MobileAdsInitHistoryCoroutine extends ContinuationImpl implements Function2 {

    public final OcrHistoryFragment fragment;

    public MobileAdsInitHistoryCoroutine(OcrHistoryFragment fragment, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MobileAdsInitHistoryCoroutine coroutine = (MobileAdsInitHistoryCoroutine) create((Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion) {
        OcrHistoryFragment historyFragment = this.fragment;
        return new MobileAdsInitHistoryCoroutine(historyFragment, completion);
    }

    // kotlinx.coroutines starts the block through this form (the scope is not used).
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        InitListener initListener = new InitListener();

        // requireActivity is called when the body runs, not when the coroutine is built.
        MobileAds.initialize(fragment.requireActivity(), initListener);
        return Unit.INSTANCE;
    }
}
