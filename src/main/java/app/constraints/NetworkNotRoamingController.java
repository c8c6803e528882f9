/*
 * Tracks work specs whose network type code is 4 and reports them not met unless the NetworkState
 * is both connected and not roaming.
 */
package app.constraints;

import app.constraints.state.NetworkState;
import app.log.Logger;
import app.tracker.ConstraintTracker;
import app.work.WorkSpec;

public final class NetworkNotRoamingController extends ConstraintController {

    static { Logger.setTag("NetworkNotRoamingCtrlr"); }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.networkType == 4;
    }

    @Override
    public final boolean isConstraintBroken(Object state) {
        return !((NetworkState) state).connected
                || !((NetworkState) state).notRoaming;
    }

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }
}
