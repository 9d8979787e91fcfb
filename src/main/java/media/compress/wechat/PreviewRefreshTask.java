/*
 * Runnable posted by startPreview that resets the panel's surface container when it runs.
 */
package media.compress.wechat;

public final class PreviewRefreshTask implements Runnable {

    public final CompressPanel panel;

    public PreviewRefreshTask(CompressPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.surface.reset();
    }
}
