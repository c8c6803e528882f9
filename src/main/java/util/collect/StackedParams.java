/*
 * Read-only view over two ParameterSets that resolves each name from primary before secondary.
 */
package util.collect;

import params.ParameterSet;

public final class StackedParams extends ParameterSet {
    public final ParameterSet primary;
    public final ParameterSet secondary;

    /**
     * The arguments come in secondary, primary order, the reverse of the field order.
     */
    public StackedParams(ParameterSet secondary, ParameterSet primary) {
        super(0);
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public final ParameterSet assign(Object obj, String str) {
        throw new UnsupportedOperationException("Setting parameters in a stack is not supported.");
    }

    // Looks the name up in the primary set first, then in the secondary one
    @Override
    public final Object lookup(String str) {
        ParameterSet primary = this.primary;
        Object obj = primary != null ? primary.lookup(str) : null;
        // A null from primary counts as absent, so a name bound to null there still falls through
        // to secondary; if both sets are null, the result is null.
        if (obj != null) {
            return obj;
        }
        ParameterSet secondary = this.secondary;
        if (secondary != null) {
            return secondary.lookup(str);
        }
        return null;
    }
}
