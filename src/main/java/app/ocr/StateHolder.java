package app.ocr;

import c.v_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StateHolder {

    public final CopyOnWriteArrayList listeners;
    public int type;
    public boolean enabled;
    public Object data;

    public v_2 callback;

    /**
     * Creates an enabled [StateHolder] with the specified initial [type] and initial [data].
     */
    public StateHolder(int type, Object data) {
        this(true);
        this.type = type;
        this.data = data;
    }

    public StateHolder(int type, Object data, boolean enabled) {
        this(false);
        this.type = type;
        this.data = data;
    }

    /**
     * Creates a [StateHolder] with the given enabled state.
     *
     * @param enabled the initial enabled state of the holder
     */
    public StateHolder(boolean enabled) {
        this.enabled = enabled;
        // The list is created once and never reassigned. Copy-on-write lets it be iterated while
        // it is being changed.
        this.listeners = new CopyOnWriteArrayList();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // callback runs after the new value is stored, so it sees that value. It runs on every
        // call, even when the value is unchanged, and is skipped when null.
        j3.a_2 listener = this.callback;
        if (listener != null) {
            listener.b();
        }

    }
}
