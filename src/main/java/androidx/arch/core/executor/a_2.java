/*
 * Minifier helper the offline download names (GUIDE rule 2): the Executor handed to ExoPlayer's
 * DefaultDownloaderFactory; it runs each task directly on the calling thread.
 */
package androidx.arch.core.executor;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    private final int id;

    public a_2(int id) {
        this.id = id;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
