package app.work;

/** A unit of work by id, with the constraints it must wait for. */
public final class WorkSpec {

    public final String id;
    public final Constraints constraints = new Constraints();

    public WorkSpec(String id) {
        this.id = id;
    }

    public static final class Constraints {
        public boolean requiresCharging;
        public boolean requiresBatteryNotLow;
        /** 2 connected, 3 unmetered, 4 not roaming, 5 metered, 6 temporarily unmetered. */
        public int networkType;
        public boolean requiresStorageNotLow;
    }
}
