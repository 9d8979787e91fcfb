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
        // The transition is settled and flagged before the callback runs, so the callback already
        // sees it finished.
        this.owner.finishTransition();
        this.owner.transitionFinished = true;
        this.callback.run();
    }
}
