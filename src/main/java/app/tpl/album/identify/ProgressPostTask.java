/*
 * Runs as a transcode's completion hook and posts the next ImportQueueRunner step onto the
 * loader's handler.
 */
package app.tpl.album.identify;

public final class ProgressPostTask implements Runnable {
    public final MediaLoader queue;

    public ProgressPostTask(MediaLoader queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        queue.handler.post(new ImportQueueRunner(queue));
    }
}
