/*
 * Runs one delivery step for a TaskFuture, picked by the code it was built with; the future's
 * callback and lock fields hold different objects depending on that code. Codes 11 and 12 read the
 * target TaskResult from callback and the mapper from lock, while codes 13 and above lock on lock
 * and read a consumer or error listener from callback.
 */
package dispatch;

import app.task.ErrorListener;
import app.task.ResultConsumer;
import app.task.ResultMapper;
import app.task.TaskFuture;
import app.task.TaskResult;

/**
 * Delivers a finished TaskResult for a TaskFuture: 11 and 12 map it into the TaskResult the future
 * holds, 13 hands it to the consumer, 14 hands its exception to the error listener.
 */
public final class DispatchRunnable implements Runnable {

    private final TaskFuture future;
    private final int code;
    private final TaskResult result;

    public DispatchRunnable(TaskFuture future, int code, TaskResult result) {
        this.future = future;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        switch (code) {
            case 11:
            case 12: {
                TaskResult held = (TaskResult) future.callback;
                // A cancelled source cancels the target without calling the mapper.
                if (result.canceled) {
                    held.setCanceled();
                    return;
                }
                Object mapped;
                try {
                    mapped = ((ResultMapper) future.lock).apply(result);
                } catch (Exception e) {
                    // A mapper exception goes to future.fail instead of into the target result.
                    future.fail(e);
                    return;
                }
                held.setResult(mapped);
                return;
            }
            case 13:
                synchronized (future.lock) {
                    ResultConsumer consumer = (ResultConsumer) future.callback;
                    if (consumer != null) {
                        consumer.accept(result);
                    }
                }
                return;
            // Every code other than 11 to 13 lands here and reports the result's exception.
            default:
                synchronized (future.lock) {
                    ErrorListener listener = (ErrorListener) future.callback;
                    if (listener != null) {
                        listener.fail(result.getException());
                    }
                }
        }
    }
}
