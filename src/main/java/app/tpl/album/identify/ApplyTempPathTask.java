/*
 * Points a layer at the rounded temporary JPEG written by BitmapPrepareTask, as an image source
 * (type 1), then refreshes the editor panels so they show it.
 */
package app.tpl.album.identify;

import editor.matte.LayerRenderer;

public final class ApplyTempPathTask implements Runnable {
    public final SwapFaceController owner;
    public final LayerRenderer task;
    public final String path;

    public ApplyTempPathTask(SwapFaceController owner, LayerRenderer task, String path) {
        this.owner = owner;
        this.task = task;
        this.path = path;
    }

    @Override
    public final void run() {
        task.getLayerInfo().setSource(path, 1, false);
        owner.editor.refreshPanels();
    }
}
