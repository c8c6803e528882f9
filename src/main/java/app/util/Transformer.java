package app.util;

import kotlin.jvm.functions.Function1;

/**
 * A function that callers hand to ObserverWrapper (kinds other than 0 and 1); each value the
 * observed LiveData emits is passed to invoke.
 */
public interface Transformer extends Function1 {
}
