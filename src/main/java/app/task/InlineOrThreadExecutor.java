package app.task;

import java.util.concurrent.Executor;

/**
 * {@link Executor} that runs each {@link Runnable} inline on the calling thread (mode 0)
 * or on a new thread (any other mode).
 */
public final class InlineOrThreadExecutor implements Executor{
    /**
     * 0 runs inline; any other value starts one unpooled thread per command.
     */
    public final int mode;

    public InlineOrThreadExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                // Runs synchronously, so exceptions reach the caller of execute.
                command.run();
                break;
            default:
                new Thread(command).start();
                break;
        }
    }
}
