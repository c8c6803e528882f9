/*
 * A one-argument function whose behaviour depends on kind: kind 0 casts the input to String and
 * returns Unit, and any other kind returns whether the input is null.
 */
package app.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavouriteMapFunction implements Function1 {

    public final int kind;

    public FavouriteMapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0: {
                String wordId = (String) input;
                return Unit.INSTANCE;
            }
            default: {
                return input == null;
            }
        }
    }
}
