/*
 * Sets the clip fragment's enabled flag back to true when run.
 */
package app.clip.control;

import selnelio.medialib.module.clip.album.FragmentVideoClip;

public final class EnableFlagTask implements Runnable {
    public final FragmentVideoClip fragment;

    public EnableFlagTask(FragmentVideoClip fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.enabled = true;
    }
}
