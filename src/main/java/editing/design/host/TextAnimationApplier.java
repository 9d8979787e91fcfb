/*
 * Ends a text-animation session opened by TextAnimationPanelOpener: it closes the panel, compares
 * the facade's two animation copies and, if they differ, adds an adjust node for the track's layer
 * and, when enabled, an undo record. currentSubtitleAnim holds the original copy; lastSubtitleAnim
 * is the one edited while the panel was open, as TextAnimationVelocitySetter does.
 */
package editing.design.host;

import app.util.AppUtils;

import com.selvinor.module.editing.designer.entity.BaseTrackData;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.designer.recorder.RecordType;

import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.design.core.designer.record.TrackSnapshot;

public final class TextAnimationApplier implements Runnable {

    public final boolean enabled;
    public final DesignFacade presenter;
    public final ChildTrackEntity track;

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        DesignFacade presenter = this.presenter;
        BaseTrackData track = this.track;
        // One timestamp identifies both the adjust node and the record; when disabled the node
        // gets 0.
        long currentTimeMillis = enabled ? System.currentTimeMillis() : 0L;
        presenter.getDesigner().closeTextAnimationPanel();
        MSubtitleAnim lastSubtitleAnim = presenter.lastSubtitleAnim;

        // Nothing changed: skip the adjust node and the undo record.
        if ((lastSubtitleAnim == null && presenter.currentSubtitleAnim == null)
                || (lastSubtitleAnim != null && presenter.currentSubtitleAnim != null && lastSubtitleAnim.simpleEquals(presenter.currentSubtitleAnim))) {
            // On this early return both facade copies stay as they were, unlike the path below.
            return;
        }

        presenter.getDesigner().addTextAnimationAdjustNode(currentTimeMillis, track.getLayerHandle());
        if (enabled) {
            EditRecord record = new EditRecord(currentTimeMillis, presenter.getCoordinator().getPlayheadTime());
            record.type = RecordType.SUBTITLE_ANIM;

            TrackSnapshot before = new TrackSnapshot();
            // The snapshot stores the layer handle in its duration field; the after snapshot does
            // the same.
            before.duration = track.getLayerHandle();
            MSubtitleAnim subtitleAnim = presenter.currentSubtitleAnim;
            if (subtitleAnim == null) {
                // A null animation is recorded as a created none-animation, so neither snapshot
                // holds null.
                subtitleAnim = AppUtils.createNoneSubtitleAnim();
            }
            before.subtitleAnim = subtitleAnim;
            record.before = before;

            TrackSnapshot after = new TrackSnapshot();
            after.duration = track.getLayerHandle();
            MSubtitleAnim afterAnim = presenter.lastSubtitleAnim;
            if (afterAnim == null) {
                afterAnim = AppUtils.createNoneSubtitleAnim();
            }
            after.subtitleAnim = afterAnim;
            record.after = after;
            presenter.provider.addRecord(record);
        }
        // Clearing both copies ends the session, so the next comparison uses what the next opener
        // stores.
        presenter.currentSubtitleAnim = null;
        presenter.lastSubtitleAnim = null;
    }

    public TextAnimationApplier(boolean enabled, DesignFacade presenter, ChildTrackEntity track) {
        this.enabled = enabled;
        this.presenter = presenter;
        this.track = track;
    }
}
