package app.cursor;

import kotlin.jvm.functions.Function1;

/**
 * The function type ObserverWrapper kind 1 delivers LiveData values to; CursorSource is the one
 * implementation.
 */
public interface CursorFunction extends Function1 {
}
