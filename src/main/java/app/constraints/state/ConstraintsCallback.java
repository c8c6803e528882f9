/*
 * Lets several constraint controllers report to one listener, and answers under one lock whether
 * any of them holds a work id back. The constructor writes itself into each controller's callback
 * field, so every controller passed in points back to this object from then on.
 */
package app.constraints.state;

import app.constraints.ConstraintController;
import app.log.Logger;

/** Joins several controllers: an id counts as met only when none of them holds it back. */
public final class ConstraintsCallback {

    public static final String TAG = Logger.setTag("WorkConstraintsTracker");

    public final Object lock = new Object();
    public final ConstraintsListener listener;
    public final ConstraintController[] controllers;

    /** Each controller reports to this callback from now on. */
    public ConstraintsCallback(ConstraintsListener listener, ConstraintController... controllers) {
        this.listener = listener;
        this.controllers = controllers;
        for (ConstraintController controller : controllers) {
            controller.callback = this;
        }
    }

    /**
     * Walks the controllers in array order and returns false at the first one whose state is set,
     * reported broken and whose matching ids hold id; a null state never blocks. With no
     * controllers the result is true.
     */
    public boolean areAllConstraintsMet(String id) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                Object state = controller.state;
                if (state != null && controller.isConstraintBroken(state)
                        && controller.matchingIds.contains(id)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", id,
                            controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }
}
