/*
 * Starts a text-animation session for a track: it opens the panel, prepares the adjustment for the
 * track's layer, then stores two clones of the track's current animation on the facade for
 * TextAnimationApplier to compare later.
 */
package editing.design.host;

import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity;

import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim;

public final class TextAnimationPanelOpener implements Runnable {
    public final DesignFacade presenter;
    public final ChildTrackEntity track;

    @Override
    public final void run() {
        DesignFacade presenter = this.presenter;
        ChildTrackEntity track = this.track;
        presenter.getDesigner().openTextAnimationPanel(track.getLayerHandle());
        presenter.getDesigner().prepareAdjustTextAnimation(track.getLayerHandle());

        // Two separate clones: one kept as the original, one edited by the panel.
        MSubtitleAnim subtitleAnim;
        MSubtitleAnim currentSubtitleAnim = null;
        SubtitleTrackEntity subtitle = track.getSubtitle();
        // With no subtitle, or a subtitle without an animation, the copy stays null; the applier
        // treats two nulls as unchanged.
        if (subtitle != null && (subtitleAnim = subtitle.getSubtitleAnim()) != null) {
            currentSubtitleAnim = subtitleAnim.simpleClone();
        }

        presenter.currentSubtitleAnim = currentSubtitleAnim;
        MSubtitleAnim lastSubtitleAnim = null;
        // The second copy comes from its own simpleClone call instead of sharing the first clone's
        // reference, so editing lastSubtitleAnim does not go through currentSubtitleAnim.
        SubtitleTrackEntity subtitle2 = track.getSubtitle();
        if (subtitle2 != null) {
            MSubtitleAnim subtitleAnim2 = subtitle2.getSubtitleAnim();
            if (subtitleAnim2 != null) {
                lastSubtitleAnim = subtitleAnim2.simpleClone();
            }
        }
        presenter.lastSubtitleAnim = lastSubtitleAnim;
    }

    public TextAnimationPanelOpener(DesignFacade designFacade, ChildTrackEntity childTrackEntity) {
        this.presenter = designFacade;
        this.track = childTrackEntity;
    }
}
