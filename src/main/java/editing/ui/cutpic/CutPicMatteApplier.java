/*
 * Refreshes the cut-picture fragment's UI from the track's matte flag; the flag is read when run
 * executes, so the UI reflects the track's state then, not at construction.
 */
package editing.ui.cutpic;

import com.selvinor.module.editing.design.cut_pic.CutPicFragment;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

public final class CutPicMatteApplier implements Runnable {
    public final CutPicFragment fragment;
    public final ChildTrackEntity track;

    @Override
    public final void run() {
        CutPicFragment fragment = this.fragment;
        ChildTrackEntity track = this.track;
        fragment.refreshUi(track.getUseMatte());
    }

    public CutPicMatteApplier(CutPicFragment fragment, ChildTrackEntity track) {
        this.fragment = fragment;
        this.track = track;
    }
}
