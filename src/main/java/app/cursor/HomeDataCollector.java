package app.cursor;

import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.home.HomeFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Initialises the Mobile Ads SDK for the Home screen; HomeFragment launches it on the IO
 * dispatcher.
 */
public final class HomeDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeFragment fragment;

    public HomeDataCollector(HomeFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HomeDataCollector) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * kotlinx.coroutines starts the block through this form: a fresh copy bound to the launched
     * coroutine; the scope is not used.
     */
    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new HomeDataCollector(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MobileAds.initialize(this.fragment.requireContext(), new InitListener());
        return Unit.INSTANCE;
    }
}
