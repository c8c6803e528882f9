/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, with kind selecting the expected
 * function class: 0 for FavouriteMapFunction, 1 for CursorFunction and anything else for
 * Transformer. onChanged forwards values to the function except for kind 0. Equality and hash code
 * come from the wrapped function, so two wrappers around equal functions compare equal.
 */
package app.list;

import androidx.lifecycle.Observer;

import app.cursor.CursorFunction;
import app.util.Transformer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {

    public final int kind;
    public final Function1 target;

    public ObserverWrapper(Function1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (kind) {
            // The cast checks that target matches kind; a mismatch throws ClassCastException.
            case 0: return (FavouriteMapFunction) target;
            case 1: return (CursorFunction) target;
            default: return (Transformer) target;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            // Kind 0 only casts the value to String and never calls target.
            case 0: {
                String wordId = (String) value;
                return;
            }
            case 1: {
                ((CursorFunction) target).invoke(value);
                return;
            }
            default: {
                ((Transformer) target).invoke(value);
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (kind) {
            case 0: {
                // Compares the wrapped function with the other adapter's delegate, so equality
                // needs the other object to be both an Observer and a FunctionAdapter.
                return other instanceof Observer
                        && other instanceof FunctionAdapter
                        && ((FavouriteMapFunction) target).equals(((FunctionAdapter) other).getFunctionDelegate());
            }
            case 1: {
                return other instanceof Observer
                        && other instanceof FunctionAdapter
                        && ((CursorFunction) target).equals(((FunctionAdapter) other).getFunctionDelegate());
            }
            default: {
                return other instanceof Observer
                        && other instanceof FunctionAdapter
                        && ((Transformer) target).equals(((FunctionAdapter) other).getFunctionDelegate());
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0: return ((FavouriteMapFunction) target).hashCode();
            case 1: return ((CursorFunction) target).hashCode();
            default: return ((Transformer) target).hashCode();
        }
    }
}
