/*
 * Handles the result of looking up a chosen video. When both the modifier's native url and the
 * returned MediaFile exist, it builds a ClipConfig with a start, a length, a total-duration cap
 * and an item count, then opens the clip screen. Otherwise it shows a toast. The contents of the
 * flipper's adapter decide the limits: an empty list gets a 60 s cap, while a non-empty list is
 * capped at whatever the other items leave of 60 s.
 */
package flip.callbacks;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import app.media.forward.MediaNavigator;
import app.media.slice.CropInfo;

import selnelio.medialib.R;
import selnelio.medialib.module.clip.ClipConfig;
import selnelio.medialib.module.flip.FragFlipper;
import selnelio.medialib.module.flip.FlipClipValidator;
import selnelio.medialib.module.flip.Modifier;

import java.io.Serializable;

public final class ClipResultCallback implements ValueCallback, Serializable {
    public final FragFlipper flipper;
    public final Modifier modifier;
    public final boolean single;
    public final int position;
    public final boolean fitMode;

    public ClipResultCallback(FragFlipper flipper, Modifier modifier, boolean single, int position, boolean fitMode) {
        this.flipper = flipper;
        this.modifier = modifier;
        this.single = single;
        this.position = position;
        this.fitMode = fitMode;
    }

    @Override
    public final void onComplete(Object value) {
        MediaFile file = (MediaFile) value;
        if (modifier.urlNative != null && file != null) {
            flipper.selectorConfig.clipConfig.setResultValidator(new FlipClipValidator(flipper, single, position, modifier));
            boolean empty = flipper.adapter.isEmpty();
            // Default total cap of 60 s in ms; only the non-empty branch lowers it.
            long maxDuration = 60000L;
            long clipDuration;
            long clipStart;
            long maxCount;
            if (empty) {
                // first clip: take at most 30s from the middle of the video
                clipStart = file.getDuration() > 30000L ? (file.getDuration() - 30000L) / 2L : 0L;
                // Example: a 50 s video starts at (50000 - 30000) / 2 = 10000 and lasts 30000 ms,
                // while a 20 s video starts at 0 and lasts 20000 ms.
                clipDuration = Math.min(file.getDuration(), 30000L);
                FragFlipper.SelectorConfig selectorConfig = flipper.selectorConfig;
                // Replaces the selector's shared clip config in place, so the newClipConfig call
                // after the branch builds on the new one.
                selectorConfig.clipConfig = selectorConfig.clipConfig.newClipConfig(null);
                maxCount = 10L;
            } else {
                clipDuration = 0L;
                clipStart = 0L;
                long otherDuration = 0L;
                // Walks every item: the one at position supplies its current crop, and all the
                // others add to the time already used. For example, other items of 20 s and 15 s
                // leave 60000 - 35000 = 25000 ms.
                for (int i = 0; i < flipper.adapter.listSize(); i++) {
                    CropInfo crop = ((FragFlipper.FlipItem) flipper.adapter.getItem(i)).result.output.cropInfo;
                    if (i == position) {
                        clipStart = crop.start;
                        clipDuration = crop.duration;
                    } else {
                        otherDuration += crop.duration;
                    }
                }
                // remaining time of the 60s total
                maxDuration = 60000L - otherDuration;
                // A single re-clip keeps the existing crop of the item at position and allows no
                // new items. Otherwise the new video gets the middle 30 s window and the count
                // left under 10, so 3 items give 7.
                if (single) {
                    maxCount = 0L;
                } else {
                    clipStart = file.getDuration() > 30000L ? (file.getDuration() - 30000L) / 2L : 0L;
                    clipDuration = Math.min(file.getDuration(), 30000L);
                    maxCount = 10 - flipper.adapter.listSize();
                }
            }
            ClipConfig config = flipper.selectorConfig.clipConfig.newClipConfig((int) maxDuration, (int) maxCount);
            config.setClip(clipStart, clipDuration);
            // Fit mode is forced on once the list has items; for the first clip it follows the
            // fitMode argument.
            config.setFitMode(!flipper.adapter.isEmpty() || fitMode);
            MediaNavigator.openClip(flipper, single, file.getUri(), config, false);
        } else {
            // Reached when the modifier has no native url or the lookup returned null.
            flipper.showToast(flipper.getString(R.string.clip_video_nonexistent));
        }
    }
}
