/*
 * Fades out whichever of the clip page's two pop-up hint views are currently shown. It first
 * clears the fragment's hintId to -1. It then gathers the visible hint views and runs a 200 ms
 * alpha animation from 1 to 0, which ViewHideAnimListener applies to them.
 */
package app.clip.control;

import android.animation.ValueAnimator;
import android.view.View;

import selnelio.medialib.R;
import selnelio.medialib.module.clip.album.FragmentVideoClip;

import app.ui.pager.task.ViewHideAnimListener;

import java.util.ArrayList;
import java.util.List;

public final class ClipHintFadeTask implements Runnable {
    public final FragmentVideoClip fragment;

    public ClipHintFadeTask(FragmentVideoClip fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared before the lookup, so it is reset even when no hint is visible and no animation
        // runs.
        fragment.hintId = -1;
        final int[] hintResIds = new int[]{
                R.id.media_tv_clip_pop_hint, R.id.media_ll_clip_smooth_pop_hint
        };

        final List<View> targetList = new ArrayList<>(hintResIds.length);
        for (int resId : hintResIds) {
            final View view = fragment.findViewById(resId);
            // A view missing from the layout or already INVISIBLE or GONE is left out of the fade.
            if (view != null && View.VISIBLE == view.getVisibility()) {
                targetList.add(view);
            }
        }
        // No animator is created when neither hint is visible.
        if (!targetList.isEmpty()) {
            final ValueAnimator viewHideAlpha = ValueAnimator.ofFloat(1, 0);
            viewHideAlpha.addUpdateListener(new ViewHideAnimListener(targetList));
            viewHideAlpha.setDuration(200);
            viewHideAlpha.start();
        }
    }
}
