package app.tpl.clip;

import com.selvinor.module.tpl.v2.clip.FragmentTplClipV2;

/**
 * Syncs the play button with the player state captured when the task was created.
 */
public final class CheckStateTask implements Runnable {
    public CheckStateTask(FragmentTplClipV2 fragment, boolean isReady) {
        super();
        this.fragment = fragment;
        this.isReady = isReady;
    }

    public final FragmentTplClipV2 fragment;

    public final boolean isReady;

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
        FragmentTplClipV2 f = fragment;
        boolean state = isReady;
        // The button is checked when the player is not ready.
        f.playButton.setChecked(!state);
    }
}
