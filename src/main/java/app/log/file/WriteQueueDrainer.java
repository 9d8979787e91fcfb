/*
 * Empties the executor's main write queue on a worker thread, handing each request back to
 * writeContent with its file name, content and system flag. A poll that stays empty for 20 ms ends
 * the task and clears the write-scheduled flag, which lets a later enqueue schedule another drain.
 */
package app.log.file;

import com.prilanor.android.logcat.tools.writer.FileWriteExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Writes queued requests until the write queue stays empty for 20 ms. */
public final class WriteQueueDrainer implements Runnable {
    public final FileWriteExecutor executor;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            FileWriteExecutor executor = this.executor;
            while (true) {
                FileWriteExecutor.LocalWriteContent request = (FileWriteExecutor.LocalWriteContent) ((BlockingQueue) executor.getWriteQueue().getValue())
                        .poll(20L, TimeUnit.MILLISECONDS);
                if (request == null) {
                    executor.getWriteScheduled().compareAndSet(true, false);
                    return;
                }
                // An exception from writeContent or an interrupted poll leaves run through
                // sneakyThrow, so the flag reset below is skipped.
                executor.writeContent(request.getFileName(), request.getContent(), request.isSystem());
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public WriteQueueDrainer(FileWriteExecutor executor) {
        this.executor = executor;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
