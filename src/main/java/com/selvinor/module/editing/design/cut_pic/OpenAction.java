/*
 * Executor behind the open click. After refreshing the UI with true, it reuses an existing matte
 * by flagging the track and notifying the listener, or it asks the fragment to start matting when
 * no matte exists.
 */
package com.selvinor.module.editing.design.cut_pic;

import com.selvinor.module.editing.R;

import app.media.MediaUtils;

import widget.click.MethodExecutor;

public class OpenAction extends MethodExecutor {
    public final OpenClickListener parent;

    public OpenAction(OpenClickListener _parent, String name) {
        super(name);
        this.parent = _parent;
    }

    @Override
    public Object invoke() {
        CutPicFragment fragment = parent.fragment;

        fragment.refreshUi(true);
        // A matte counts as present if the track flag is already set or the material itself is a
        // matte.
        if (fragment.track.getUseMatte() || fragment.track.getMaterial().isMatte()) {
            // The toast text depends on whether the material's original path is a video.
            String text = fragment.getString(MediaUtils.isVideo(fragment.track.getMaterial().oriPath()) ? R.string.clip_matte_body_done : R.string.clip_matte_image_done);
            fragment.showToast(text);
            fragment.track.setUseMatte(true);
            fragment.listener.onTrackChanged(fragment.track);
        } else {
            fragment.startMatting();
        }
        return null;
    }
}
