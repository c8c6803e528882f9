package records;

/**
 * Key of a registered record. A null string or an order of -1 stands for "any" when keys are
 * matched; as a map key all four fields count.
 */
public final class RecordKey {

    public final String name;
    public final String category;
    public final int order;
    public final String label;

    public RecordKey(String name, String category, int order, String label) {
        this.name = name;
        this.category = category;
        this.order = order;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordKey)) {
            return false;
        }
        RecordKey key = (RecordKey) other;
        return order == key.order && same(name, key.name) && same(category, key.category)
                && same(label, key.label);
    }

    @Override
    public int hashCode() {
        int hash = name == null ? 0 : name.hashCode();
        hash = 31 * hash + (category == null ? 0 : category.hashCode());
        hash = 31 * hash + order;
        return 31 * hash + (label == null ? 0 : label.hashCode());
    }

    @Override
    public String toString() {
        return label + " " + category + "@" + name + ":" + order;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
