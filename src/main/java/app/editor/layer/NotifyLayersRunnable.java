/*
 * Runnable that asks every RenderLayer of a TplManager to re-render its small bitmap, using the
 * manager's context.
 */
package app.editor.layer;

// 通知所有图层渲染出图
public final class NotifyLayersRunnable implements Runnable {
    public final TplManager owner;

    public NotifyLayersRunnable(TplManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TplManager result = this.owner;
        for (RenderLayer layer : result.layers) {
            layer.renderBitmap(result.context, true);
        }
    }
}
