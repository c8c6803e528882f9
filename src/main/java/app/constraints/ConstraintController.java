/*
 * Decides whether tracked work specs have one constraint met. updateWorkSpecs picks the matching
 * ids and registers this controller with the shared ConstraintTracker. notifyCallback then reports
 * those ids to a ConstraintsCallback as met or not met, based on the latest tracker state.
 * Subclasses supply the matching and broken tests.
 */
package app.constraints;

import app.constraints.state.ConstraintsCallback;
import app.constraints.state.ConstraintsListener;
import app.log.Logger;
import app.tracker.ConstraintTracker;
import app.work.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;

/** Base class for tracker-backed constraint controllers. */
public abstract class ConstraintController {

    public final ConstraintTracker tracker;
    /**
     * Ids of the work specs that passed matchesConstraint on the latest updateWorkSpecs call; it
     * is cleared and refilled on every call.
     */
    public final ArrayList matchingIds = new ArrayList<>();
    /**
     * Last state copied from the tracker; it stays null until a subscription copies it, and a null
     * state is reported as not met.
     */
    public Object state;
    public ConstraintsCallback callback;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /** True if this controller cares about workSpec's constraint requirement. */
    public abstract boolean matchesConstraint(WorkSpec workSpec);

    /** True if this state means workSpec's constraint is NOT met. */
    public abstract boolean isConstraintBroken(Object state);

    /** Replaces the tracked ids and subscribes to or unsubscribes from the tracker. */
    public final void updateWorkSpecs(Collection workSpecs) {
        matchingIds.clear();
        for (WorkSpec ws : (Collection<WorkSpec>) workSpecs) {
            if (matchesConstraint(ws)) matchingIds.add(ws.id);
        }
        // With no matching ids the controller is passed to removeController; the notifyCallback
        // call below then returns early because the id list is empty.
        if (matchingIds.isEmpty()) {
            tracker.removeController(this);
        } else {
            // Subscribe to the tracker; the first listener reads the initial state and starts tracking.
            ConstraintTracker tracker = this.tracker;
            synchronized (tracker.lock) {
                // Only when listeners.add reports a change does this controller copy the tracker
                // state and notify here.
                if (tracker.listeners.add(this)) {
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.readSystemState();
                        Logger.get().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s",
                                tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    this.state = tracker.currentState;
                    notifyCallback(callback, state);
                }
            }
        }
        notifyCallback(callback, state);
    }

    public final void notifyCallback(ConstraintsCallback callback, Object state) {
        if (matchingIds.isEmpty() || callback == null) return;
        // A null state counts as broken, so every tracked id is reported not met, and
        // isConstraintBroken only ever receives a non-null state.
        if (state == null || isConstraintBroken(state)) {
            ArrayList ids = matchingIds;
            synchronized (callback.lock) {
                ConstraintsListener listener = callback.listener;
                if (listener != null) {
                    listener.onAllConstraintsNotMet(ids);
                }
            }
        } else {
            ArrayList ids = matchingIds;
            synchronized (callback.lock) {
                // Only ids that the callback reports as fully met are passed on; for example,
                // tracked ids a and b with only a fully met yields the list [a].
                ArrayList metIds = new ArrayList<>();
                for (String id : (ArrayList<String>) ids) {
                    if (callback.areAllConstraintsMet(id)) {
                        Logger.get().debug(ConstraintsCallback.TAG, "Constraints met for " + id);
                        metIds.add(id);
                    }
                }
                ConstraintsListener listener = callback.listener;
                if (listener != null) {
                    listener.onAllConstraintsMet(metIds);
                }
            }
        }
    }
}
