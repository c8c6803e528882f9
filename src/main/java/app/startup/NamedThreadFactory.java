/*
 * Each thread gets the same fixed name with no counter added, and inherits daemon status and
 * priority from the thread that calls newThread.
 */
package app.startup;

import java.util.concurrent.ThreadFactory;

/** Makes threads that all carry one name. */
public final class NamedThreadFactory implements ThreadFactory {

    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
