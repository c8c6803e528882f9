package app.task;

/** Receives the exception of a failed task. */
public interface ErrorListener {
    void fail(Exception e);
}
