package app.tpl.clip;

public final class ClipRefreshTask implements Runnable {
    public ClipRefreshTask(ClipPanel panel) {
        this.panel = panel;
    }

    public final ClipPanel panel;

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        // surfaceContainer must be assigned before this task runs.
        panel.surfaceContainer.reset();
    }
}
