/*
 * Wires a ClipSeekBar to thumbnail loading and a SeekHandleHelper, and relays the bar's seek
 * events to the CropSurfaceContainer given as the callback. The constructor creates the shared
 * frame list, a ThumbReader and a ThumbConfig for the media URI, hands them all to the bar, then
 * registers itself as the bar's seek and fling listener. onSeekStateChanged casts the listener to
 * CropSurfaceContainer and that container's callback to FragmentClipFixedSize. The listener must
 * therefore be of that type, or the first seek throws a ClassCastException.
 */
package app.clip.seek;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;
import com.selvinor.module.editing.design.fiexdsize.ClipSeekBar;
import com.selvinor.module.editing.design.fiexdsize.FragmentClipFixedSize;

import app.media.thumb.ThumbReader;

import java.util.Objects;
import java.util.Vector;

public final class ClipSeekBarController implements SeekBarView.SeekListener, SeekBarView.FlingListener, SeekHandleHelper.HandleCallback {

    /**
     * Vector's methods are synchronized; the same list is handed to the bar as its thumbs, so
     * frames added here are what the bar sees.
     */
    public Vector<Bitmap> thumbFrames;
    public ClipSeekBar clipSeekBar;
    public SeekHandleHelper handleHelper;
    public MetaData metaData;
    public ClipSeekBarController(@NonNull final ClipSeekBar clipSeekBar,
                                 @NonNull final MetaData metaData,
                                 final SeekCallback listener) {

        this.thumbFrames = new Vector<>();

        this.clipSeekBar = clipSeekBar;
        this.listener = listener;
        this.metaData = metaData;
        this.handleHelper = new SeekHandleHelper(clipSeekBar.getContext(), this);
        this.thumbLoader = new ThumbReader();
        this.thumbConfig = new ThumbConfig(metaData.uri);

        thumbLoader.thumbConfig = thumbConfig;
        this.clipSeekBar.thumbReader = thumbLoader;
        this.clipSeekBar.thumbConfig = thumbConfig;
        this.clipSeekBar.thumbs = this.thumbFrames;
        this.clipSeekBar.handleHelper = this.handleHelper;
        this.clipSeekBar.setSeekListener(this);
        this.clipSeekBar.setFlingListener(this);

        // All three flags are set while holding the helper's monitor, so code that also locks the
        // helper sees them change together.
        synchronized (handleHelper) {
            boolean[] flags = handleHelper.flags;
            flags[0] = true;
            flags[1] = true;
            flags[2] = true;
        }
    }

    public interface SeekCallback {}

    public ThumbReader thumbLoader;

    public ThumbConfig thumbConfig;

    public SeekCallback listener;

    @Override
    public void onSeekStateChanged(int action, float percent) {
        CropSurfaceContainer cropSurfaceContainer = (CropSurfaceContainer) this.listener;
        cropSurfaceContainer.playerWrapper.pause2();
        // The new crop start is the bar's percent times the media duration, truncated, e.g. 0.25 ×
        // 40000 = 10000. The player is paused first and then seeks to that start.
        cropSurfaceContainer.editSession.cropInfo.start = (int) (cropSurfaceContainer.seekController.clipSeekBar.getPercent() * cropSurfaceContainer.playerWrapper.getMetaData().duration);
        cropSurfaceContainer.playerWrapper.seekTo(cropSurfaceContainer.editSession.cropInfo.start);
        // Only action 8 re-arms the range from the new start and the clip duration and resumes
        // playback; any other action leaves the player paused at the new start.
        if (8 == action) {
            cropSurfaceContainer.playerWrapper.setRange(cropSurfaceContainer.editSession.cropInfo.start, cropSurfaceContainer.editSession.cropInfo.duration, -1);
            cropSurfaceContainer.playerWrapper.start3();
        }
        ((FragmentClipFixedSize) cropSurfaceContainer.callback).showDuration(percent, (int) (cropSurfaceContainer.seekController.thumbConfig.getTimeFactor() * cropSurfaceContainer.seekController.handleHelper.minGap));
        clipSeekBar.postInvalidate();
    }

    @Override
    public void onFlingStateChanged(int i, float percent) {
        clipSeekBar.postInvalidate();
    }

    /**
     * Of the arguments only the fourth is used, truncated to an int, as the bar's offset limit.
     * requireNonNull throws if no listener was given.
     */
    public void updateOffsetLimit(int boundLeft, int boundRight, float thumbLeft, float thumbRight, float range) {
        Objects.requireNonNull((CropSurfaceContainer) this.listener);
        this.clipSeekBar.setOffsetLimit((int) thumbRight);
        this.clipSeekBar.postInvalidate();
    }

    public void updateHandleState(final boolean visible, final int value, final int totalCount) {
        clipSeekBar.playheadCursor.visible = visible;
        // The playhead fraction is value over totalCount, e.g. 1500 / 6000 = 0.25. The division is
        // in float, so a totalCount of 0 gives Infinity or NaN rather than an exception.
        clipSeekBar.playheadCursor.progress = (value * 1.0f) / totalCount;
        this.clipSeekBar.postInvalidate();
    }

}
