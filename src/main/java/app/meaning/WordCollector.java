package app.meaning;

import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.meaningoftheword.MeaningWordActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Initialises the Mobile Ads SDK for the meaning screen; MeaningWordActivity launches it on the IO
 * dispatcher.
 */
public final class WordCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MeaningWordActivity activity;

    public WordCollector(MeaningWordActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WordCollector) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * kotlinx.coroutines starts the block through this form: a fresh copy bound to the launched
     * coroutine; the scope is not used.
     */
    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new WordCollector(this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MobileAds.initialize(this.activity, new InitListener());
        return Unit.INSTANCE;
    }
}
