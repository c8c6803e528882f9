package app.task;

/**
 * Holder for shared executors; only its static fields are used.
 */
public abstract class TaskExecutors {

    /**
     * One Dispatcher shared by every caller in the process.
     */
    public static final dispatch.Dispatcher dispatcher =
            new dispatch.Dispatcher();

    /** Trivial executor that just runs the runnable inline. */
    public static final InlineOrThreadExecutor inlineExecutor =
            new InlineOrThreadExecutor(0);

}
