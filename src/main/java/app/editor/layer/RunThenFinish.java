package app.editor.layer;

// 结束图层过渡后执行回调
public final class RunThenFinish implements Runnable {
    public final LayerPreview owner;
    public final Runnable callback;

    public RunThenFinish(LayerPreview owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Same as the sync path of TplPreviewSurface: beautify is cleared before the callback
        // runs, so the redraw it triggers already loads the plain bitmap (the "_beauty" cache
        // entry is only read while beautify is set).
        this.owner.beautify = false;
        this.callback.run();
    }
}
