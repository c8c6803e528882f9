/*
 * Runs a coroutine block that starts Mobile Ads SDK initialisation for one activity. invoke builds
 * a fresh instance with the given completion and runs its body at once; the body never suspends
 * and returns Unit straight away.
 */
package app.ui;

import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.wordoftheday.WordOfTheDayActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Initialises the Mobile Ads SDK for the activity.
 */
public final class AdsInitCoroutine extends ContinuationImpl implements Function2 {
    public final WordOfTheDayActivity activity;

    public AdsInitCoroutine(WordOfTheDayActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each run gets a new continuation bound to the same activity, so this instance is never
        // reused.
        final AdsInitCoroutine adsInitCoroutine = (AdsInitCoroutine) this.create((Continuation) completion);
        final Unit result = Unit.INSTANCE;
        // The Unit returned by invokeSuspend is ignored; Unit is returned whatever happens.
        adsInitCoroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new AdsInitCoroutine(this.activity, continuation);
    }

    // kotlinx.coroutines starts the block through this form (the scope is not used).
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return this.create(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any SDK call.
        ResultKt.throwOnFailure(result);
        final InitListener initListener = new InitListener();
        // The activity serves as the Context; completion is reported to the new InitListener, not
        // awaited here.
        MobileAds.initialize(this.activity, initListener);
        return Unit.INSTANCE;
    }
}
