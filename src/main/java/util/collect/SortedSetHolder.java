/*
 * Holds a TreeSet ordered by ItemComparator(0) rather than natural order; toString locks the
 * holder while it prints the set in that order.
 */
package util.collect;

import java.io.Serializable;
import java.util.TreeSet;

import sorting.ItemComparator;

public final class SortedSetHolder implements Serializable {
    public final TreeSet items;

    public SortedSetHolder() {
        ItemComparator comparator = new ItemComparator(0);
        TreeSet treeSet = new TreeSet(comparator);
        this.items = treeSet;
    }

    public final synchronized String toString() {
        return this.items.toString();
    }
}
