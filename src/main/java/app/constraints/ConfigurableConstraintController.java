/*
 * Implements several constraint checks in one controller, picked by the integer kind. Kinds 0, 1
 * and any value past 3 read a boolean requirement and a Boolean state, while kinds 2 and 3 test
 * the network type code and a NetworkState. Both methods switch on the same kind, so they must
 * stay in step.
 */
package app.constraints;

import android.os.Build;

import app.constraints.state.NetworkState;
import app.tracker.ConstraintTracker;
import app.work.WorkSpec;

/** Constraint controller whose check is picked by {@code kind}. */
public final class ConfigurableConstraintController extends ConstraintController {

    /**
     * Set once at construction; any value other than 0 to 3 falls through to the storage-not-low
     * branch.
     */
    public final int kind;

    public ConfigurableConstraintController(
            ConstraintTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        switch (kind) {
            case 0: return workSpec.constraints.requiresCharging;
            case 1: return workSpec.constraints.requiresBatteryNotLow;
            case 2: return workSpec.constraints.networkType == 2;
            // On SDK 30 and above, network type code 6 is accepted as well as 3; below that only 3
            // matches.
            case 3: return workSpec.constraints.networkType == 3
                    || (Build.VERSION.SDK_INT >= 30
                        && workSpec.constraints.networkType == 6);
            default: return workSpec.constraints.requiresStorageNotLow;
        }
    }

    @Override
    public final boolean isConstraintBroken(Object state) {
        switch (kind) {
            case 0: return !((Boolean) state);
            case 1: return !((Boolean) state);
            case 2: {
                return !((NetworkState) state).connected
                        || !((NetworkState) state).validated;
            }
            case 3: {
                return !((NetworkState) state).connected
                        || ((NetworkState) state).metered;
            }
            default: return !((Boolean) state);
        }
    }
}
