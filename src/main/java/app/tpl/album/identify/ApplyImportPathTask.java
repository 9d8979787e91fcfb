/*
 * Sets a layer's source to the unchanged picked path and refreshes the editor panels.
 * BitmapPrepareTask posts this for layers that are not square images.
 */
package app.tpl.album.identify;

import editor.matte.LayerRenderer;

public final class ApplyImportPathTask implements Runnable {
    public final SwapFaceController owner;
    public final LayerRenderer task;
    public final String path;

    public ApplyImportPathTask(SwapFaceController owner, LayerRenderer task, String path) {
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
