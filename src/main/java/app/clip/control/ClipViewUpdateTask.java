/*
 * Applies a stored state to the clip page's views. The hint view is hidden (GONE) or shown from
 * hideHint, and the check view receives the opposite of the stored checked flag.
 */
package app.clip.control;

import android.view.View;

import selnelio.medialib.module.clip.album.FragmentVideoClip;

public final class ClipViewUpdateTask implements Runnable {
    public final FragmentVideoClip fragment;
    public final boolean hideHint;
    public final boolean checked;

    public ClipViewUpdateTask(FragmentVideoClip fragment, boolean hideHint, boolean checked) {
        this.fragment = fragment;
        this.hideHint = hideHint;
        this.checked = checked;
    }

    @Override
    public void run() {
        fragment.hintView.setVisibility(hideHint ? View.GONE : View.VISIBLE);
        // Inverted: passing checked=true leaves the view unchecked.
        fragment.checkView.setChecked(!checked);
    }
}
