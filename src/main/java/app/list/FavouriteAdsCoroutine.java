/*
 * A coroutine body in continuation form that initializes the MobileAds SDK with the fragment's
 * context. invoke builds a fresh instance through create, bound to the given completion, and runs
 * invokeSuspend at once; the scope argument is ignored.
 */
package app.list;

import kotlin.ResultKt;
import app.ads.InitListener;

import com.google.android.gms.ads.MobileAds;
import com.teltator.hindidict.ui.favourite.FavouriteFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class FavouriteAdsCoroutine extends ContinuationImpl implements Function2 {

    public final FavouriteFragment fragment;

    public FavouriteAdsCoroutine(FavouriteFragment fragment,
            Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FavouriteAdsCoroutine) this.create(
                (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Each run gets its own instance sharing the same fragment.
        return new FavouriteAdsCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        MobileAds.initialize(this.fragment.requireContext(), new InitListener());
        return Unit.INSTANCE;
    }
}
