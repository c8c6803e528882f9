/*
 * Forwards the outcome of one finished task into the TaskResult stored as the callback of its
 * TaskFuture, guarding each read of that future with a private lock.
 */
package app.task;

/**
 * Completes the {@link TaskResult} held by a {@link TaskFuture}: cancels it when the
 * finished task was cancelled (kind 0), or sets the finished task's result when it
 * succeeded (any other kind).
 */
public final class TaskCompletionHandler implements TaskStep {
    public final Object lock;
    public final TaskFuture task;
    public final InlineOrThreadExecutor executor;
    public final int kind;

    /**
     * Both switch branches set the same fields, so kind only matters in dispatch; each handler
     * gets its own lock.
     */
    public TaskCompletionHandler(InlineOrThreadExecutor executor, TaskFuture task, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.lock = new Object();
                this.executor = executor;
                this.task = task;
                break;
            case 1:
                this.lock = new Object();
                this.executor = executor;
                this.task = task;
        }
    }

    @Override
    public final void dispatch(TaskResult task) {
        switch (kind) {
            case 0:

                // A task that was not cancelled leaves the target untouched in this mode.
                if (!task.canceled) {
                    return; }
                synchronized (lock) {
                    if (this.task == null) {
                        return;
                    }
                }
                synchronized (lock) {
                    if (this.task != null) {
                        ((TaskResult)this.task.callback
                        ).setCanceled();
                    } }
                break;
            default:
                // Tasks for which isSuccessful is false return here, so their result is never
                // copied.
                if (!task.isSuccessful()) {
                    return;
                }
                synchronized (lock) {
                    if (this.task == null) {
                        return;
                    }
                }
                // The result is read from the finished task and set on the future's TaskResult
                // while the handler's lock is held.
                synchronized (lock) {
                    if (this.task != null) {
                        ((TaskResult)this.task.callback
                        ).setResult(task.getResult());
                    } }
                break;

        }
    }

}
