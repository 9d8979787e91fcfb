/*
 * When run, passes the stored flag to the engine listener's onSetBackgroundFinish, wrapping that
 * one call as a Runnable so it can be run later or on another thread.
 */
package tpl.edit.engine;

public final class BackgroundFinishTask implements Runnable {
    public final EditorEngine presenter;
    public final boolean flag;

    public BackgroundFinishTask(EditorEngine presenter, boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.presenter.listener.onSetBackgroundFinish(this.flag);
    }
}
