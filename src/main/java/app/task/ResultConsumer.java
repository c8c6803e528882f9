/*
 * Callback that receives a finished TaskResult and returns nothing.
 */
package app.task;

public interface ResultConsumer {
    void accept(TaskResult result);
}
