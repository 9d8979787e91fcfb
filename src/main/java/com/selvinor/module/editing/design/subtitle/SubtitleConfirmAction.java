/*
 * Runs the subtitle panel's confirm step: the fragment's presenter makes the fragment's track
 * visible, then the fragment's callback is told that this track changed.
 */
package com.selvinor.module.editing.design.subtitle;

import widget.click.MethodExecutor;

public class SubtitleConfirmAction extends MethodExecutor {
    public final SubtitleConfirmClickListener outer;

    public SubtitleConfirmAction(SubtitleConfirmClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object invoke() {
        SubtitleAnimFragment fragment = outer.fragment;
        {
            // Visibility is set first, so by the time the callback fires the track is already
            // marked visible.
            fragment.presenter.setTrackVisible(fragment.trackEntity, true);
            fragment.callback.onTrackChanged(fragment.trackEntity);
        }
        return null;
    }
}
