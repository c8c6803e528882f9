package app.cursor;

import android.widget.TextView;

import kotlin.Unit;

/**
 * Observer body for the Home screen's LiveData: kind 0 shows each value as the text of view.
 */
public final class CursorSource implements CursorFunction {

    public final int kind;
    public final TextView view;

    public CursorSource(int kind, TextView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                view.setText((CharSequence) value);
                return Unit.INSTANCE;
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
