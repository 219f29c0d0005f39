/*
 * Runs each task by mode: type 0 posts it to the main thread's handler, and any other type runs it
 * at once on the calling thread.
 */
package app.io;

import java.util.concurrent.Executor;

public final class PostingExecutor implements Executor {
    public final int type;

    public PostingExecutor(int i) {
        this.type = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                Util.getMainHandler().post(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
