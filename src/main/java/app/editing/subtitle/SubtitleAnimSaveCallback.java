/*
 * Callback that receives a subtitle animation from a category page and puts a copy of it on the
 * fragment's subtitle track, keeping the replaced animation's duration settings. It then hands the
 * track to the presenter's addChildTrack with a SubtitleAnimLoadTask, which refreshes the
 * animation views afterwards.
 */
package app.editing.subtitle;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.design.subtitle.SubtitleAnimFragment;
import com.selvinor.module.editing.designer.entity.ChildTrackEntity;
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity;

import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim;

import java.util.Objects;

import kotlin.Unit;

public final class SubtitleAnimSaveCallback implements ValueCallback<MSubtitleAnim> {
    public final SubtitleAnimFragment.CatPagerAdapter host;

    public SubtitleAnimSaveCallback(SubtitleAnimFragment.CatPagerAdapter catPagerAdapter) {
        this.host = catPagerAdapter;
    }

    @Override
    public final void onComplete(MSubtitleAnim obj) {
        SubtitleAnimFragment.CatPagerAdapter catPagerAdapter = this.host;
        MSubtitleAnim mSubtitleAnim = (MSubtitleAnim) obj;
        ChildTrackEntity trackEntity = catPagerAdapter.fragment.trackEntity;
        // Track entity must be set; the fragment's own track entity is the one edited.
        Objects.requireNonNull(trackEntity);
        SubtitleTrackEntity subtitle = trackEntity.getSubtitle();
        // The current animation is read before replacement so its durations can carry over; with
        // no subtitle or no animation, the copy keeps its own durations.
        MSubtitleAnim currentAnim = null;
        if (subtitle != null) {
            currentAnim = subtitle.getSubtitleAnim();
        }
        Objects.requireNonNull(trackEntity);
        SubtitleTrackEntity subtitle2 = trackEntity.getSubtitle();
        if (subtitle2 != null) {
            // Duration edits go to simpleClone's result, not to the passed-in animation.
            MSubtitleAnim copy = mSubtitleAnim.simpleClone();
            // Keep the duration settings of the animation being replaced
            if (currentAnim != null) {
                copy.setMinDuration(currentAnim.getMinDuration());
                copy.setMaxDuration(currentAnim.getMaxDuration());
                // For example, an old animation with a current duration of 800 leaves the new one
                // at 800, within the old minimum and maximum.
                copy.setCurrDuration(currentAnim.getCurrDuration());
            }
            Unit unit = Unit.INSTANCE;
            subtitle2.setSubtitleAnim(copy);
        }
        SubtitleAnimFragment subtitleAnimFragment = catPagerAdapter.fragment;
        // The track is sent to the presenter even when it has no subtitle, in which case nothing
        // on it changed.
        subtitleAnimFragment.presenter.addChildTrack(trackEntity, new SubtitleAnimLoadTask(subtitleAnimFragment));
    }
}
