package params;

import java.util.HashMap;

/** Named parameters; subclasses may look them up elsewhere. */
public class ParameterSet {

    public final int kind;
    private final HashMap<String, Object> values = new HashMap<>();

    public ParameterSet(int kind) {
        this.kind = kind;
    }

    /** Sets the parameter called name to value and returns this set. */
    public ParameterSet assign(Object value, String name) {
        values.put(name, value);
        return this;
    }

    public Object lookup(String name) {
        return values.get(name);
    }
}
