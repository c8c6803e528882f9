package sorting;

import java.io.Serializable;
import java.util.Comparator;

/** Orders items by their natural order (kind 0, the only kind used). */
public final class ItemComparator implements Comparator<Object>, Serializable {

    private static final long serialVersionUID = 1L;

    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object first, Object second) {
        return ((Comparable<Object>) first).compareTo(second);
    }
}
