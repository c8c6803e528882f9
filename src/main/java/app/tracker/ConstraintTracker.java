package app.tracker;

import app.constraints.ConstraintController;
import app.log.Logger;

import java.util.LinkedHashSet;

/**
 * Tracks one system state for the controllers subscribed to it. Subclasses read the state and
 * start or stop watching it; the first subscriber starts tracking, the last one to leave stops it.
 */
public abstract class ConstraintTracker {

    public static final String TAG = Logger.setTag("ConstraintTracker");

    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintController> listeners = new LinkedHashSet<>();
    public Object currentState;

    /** The state as the system reports it now. */
    public abstract Object readSystemState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public final void removeController(ConstraintController controller) {
        synchronized (lock) {
            if (listeners.remove(controller) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }
}
