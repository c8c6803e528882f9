/*
 * Callback that turns a finished TaskResult into a new value.
 */
package app.task;

public interface ResultMapper {
    Object apply(TaskResult result);
}
