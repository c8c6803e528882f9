package app.task;

/** A step that a finished TaskResult is handed to. */
public interface TaskStep {
    void dispatch(TaskResult task);
}
