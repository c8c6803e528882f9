/*
 * Tracks work specs whose network type code is 5 and reports them not met unless the NetworkState
 * is both connected and metered.
 */
package app.constraints;

import app.constraints.state.NetworkState;
import app.log.Logger;
import app.tracker.ConstraintTracker;
import app.work.WorkSpec;

public final class NetworkMeteredController extends ConstraintController {

    static { Logger.setTag("NetworkMeteredCtrlr"); }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.networkType == 5;
    }

    @Override
    public final boolean isConstraintBroken(Object state) {
        return !((NetworkState) state).connected
                || !((NetworkState) state).metered;
    }

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
    }
}
