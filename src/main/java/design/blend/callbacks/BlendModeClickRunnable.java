/*
 * Selects the blend-mode button matching a track's current mode by passing it to the fragment's
 * click handler.
 */
package design.blend.callbacks;

import com.selvinor.module.editing.design.blend.BlendModeFragment;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

public final class BlendModeClickRunnable implements Runnable {

    public final BlendModeFragment fragment;
    public final ChildTrackEntity track;

    public BlendModeClickRunnable(BlendModeFragment fragment, ChildTrackEntity track) {
        this.fragment = fragment;
        this.track = track;
    }

    @Override
    public final void run() {
        // Map the track's blend mode to its button; anything unknown falls back to the first one
        int blendMode = track.getBlendMode();
        // Mode 2 selects btnMode3, 3 selects btnMode2 and 6 selects btnMode4; for example mode 5
        // matches none and gets btnMode1.
        fragment.onBlendModeClicked(blendMode != 2
                ? blendMode != 3 ? blendMode != 6 ? fragment.getBinding().btnMode1 : fragment.getBinding().btnMode4 : fragment.getBinding().btnMode2
                : fragment.getBinding().btnMode3);
    }
}
