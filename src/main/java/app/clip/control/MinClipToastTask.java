/*
 * Shows the toast for the minimum-clip tip on the given fragment.
 */
package app.clip.control;

import selnelio.medialib.R;
import selnelio.medialib.module.clip.album.FragmentVideoClip;

public final class MinClipToastTask implements Runnable {
    public final FragmentVideoClip fragment;

    public MinClipToastTask(FragmentVideoClip fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showToast(R.string.tpl_clip_min_tip);
    }
}
