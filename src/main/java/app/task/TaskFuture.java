package app.task;

import dispatch.DispatchRunnable;
import dispatch.Dispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Hands a finished {@link TaskResult} to a mapper, a consumer or an error listener
 * on the given executor.
 */
public final class TaskFuture implements TaskStep, ErrorListener {
    /** The mapper for kinds 0 and 1, a lock object otherwise. */
    public final Object lock;
    public final Object callback;
    public final Executor executor;
    public final int kind;

    /**
     * Meant for kinds 0 and 1; the TaskResult becomes the callback that fail and
     * TaskCompletionHandler complete.
     */
    public TaskFuture(Executor executor, ResultMapper mapper, TaskResult task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.lock = mapper;
        this.callback=task;
    }

    public TaskFuture(Executor executor, ErrorListener listener) {
        kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.callback=listener;
    }

    public TaskFuture(Executor executor, ResultConsumer listener) {
        kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.callback=listener;
    }

    @Override
    public final void dispatch(TaskResult task) {
        // The number passed to DispatchRunnable selects the callback it runs.
        switch (kind) {
            // Kind 2 dispatches every result, whether successful, failed or cancelled.
            case 2:
                synchronized (lock) {
                }
                executor.execute(new DispatchRunnable(this, 13, task));
                break;
            // Matches kind 3 and any kind outside 0 to 2; its place above the other cases does not
            // change matching.
            default:
                // Only failed, not cancelled tasks reach the error listener.
                if (task.isSuccessful() || task.canceled) {
                    break;
                }
                synchronized (lock) {
                    // A null listener drops the failure without a dispatch.
                    if ((ErrorListener)callback == null) {
                        return;
                    }
                }
                executor.execute(new DispatchRunnable(this, 14, task));
                break;
            // Kind 0 needs an ExecutorService as executor, kind 1 a Dispatcher; anything else
            // throws ClassCastException.
            case 0:
                ((ExecutorService) executor).execute(new DispatchRunnable(this, 11, task));
                break;
            case 1:
                ((Dispatcher) executor).execute(new DispatchRunnable(this, 12, task));
                break;

        }
    }

    /**
     * Works only when callback is a TaskResult, as the mapper constructor sets it; other kinds
     * throw ClassCastException.
     */
    @Override
    public void fail(Exception e) {
        ((TaskResult)callback).setException(e);
    }
}
