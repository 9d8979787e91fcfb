/*
 * Stops the core, reattaches its stored surface and prepares it again.
 */
package app.exo.cache;

public final class ReloadRunnable implements Runnable {
    public final CorePlayer core;

    public ReloadRunnable(CorePlayer core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.logger.info("reload");
        core.stop();
        core.setSurface2(core.surface);
        core.prepare();
        // Each reload spends one retry. When retryLimit drops below zero, the pending
        // prepareTimeout is removed; from a limit of 2 that happens on the third run.
        core.retryLimit--;
        if (core.retryLimit < 0) {
            core.callbackHandler.removeCallbacks(core.prepareTimeout);
        }
    }
}
