/*
 * Wires a ThumbSeekBar to a new ThumbReader, a ThumbConfig built from the media URI, a
 * ThumbSeekHelper and a shared segment list, then redraws the bar on seek and fling events. On
 * seek updates it casts its callback to ThumbPreviewLoader and refreshes the preview at most once
 * per 200 ms, unless from is 8. A refresh maps the handle position to a media time, shows the
 * bitmap of the segment covering it, then reports progress. The segment vector is handed to the
 * bar by reference, so segments added later are seen by both.
 */
package app.media.thumb2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import selnelio.medialib.module.thumb.ThumbSeekBar;

import app.media.thumb.ThumbReader;

import java.util.Objects;
import java.util.Vector;

public final class ThumbSeekBarController implements SeekBarView.SeekListener, SeekBarView.FlingListener, ThumbSeekHelper.ThumbListener {

    public interface ThumbSeekCallback {
    }

    public ThumbSeekBar seekBar;

    public ThumbConfig thumbConfig;

    public ThumbReader thumbLoader;

    public ThumbSeekHelper helper;

    public final ThumbSeekCallback callback;

    public Vector<ThumbSegment> segments = new Vector<>();

    public ThumbSeekBarController(@NonNull ThumbSeekBar seekBar, @NonNull MetaData metaData, @NonNull ThumbSeekCallback callback) {
        this.seekBar = seekBar;
        this.callback = callback;

        helper = new ThumbSeekHelper(seekBar.getContext(), this);
        thumbLoader = new ThumbReader();
        thumbConfig = new ThumbConfig(metaData.uri);
        thumbLoader.thumbConfig = thumbConfig;

        // The bar gets the same reader, config and segment instances, not copies of them.
        this.seekBar.thumbReader = thumbLoader;
        this.seekBar.thumbConfig = thumbConfig;
        this.seekBar.thumbs = segments;
        this.seekBar.pickState = helper;
        this.seekBar.paint.setFilterBitmap(true);
        this.seekBar.setSeekListener(this);
        this.seekBar.setFlingListener(this);
        // Written under the helper's monitor, so code that also locks the helper sees all three
        // flags change together.
        synchronized (helper) {
            boolean[] flags = helper.pendingFlags;
            flags[0] = true;
            flags[1] = false;
            flags[2] = true;
        }
    }

    @Override
    public void onSeekStateChanged(int from, float progressRate) {
        // The constructor accepts any ThumbSeekCallback, but this cast throws unless the callback
        // is a ThumbPreviewLoader.
        Objects.requireNonNull((ThumbPreviewLoader) callback);

        seekBar.postInvalidate();
    }

    @Override
    public void onFlingStateChanged(int from, float progressRate) {
        seekBar.postInvalidate();
    }

    /**
     * Adds the handle width when clipping is on, then divides by the bar's content length and caps
     * the result at 1. Example: offset 400, handle 50, length 900 gives 450 / 900 = 0.5.
     */
    public float getProgressRatio() {
        float offset = helper.currentOffset + (helper.clipEnabled ? helper.handleWidth : 0);
        float ratio = offset * 1f / seekBar.getContentLength();
        return ratio > 1 ? 1 : ratio;
    }

    public void onSeekUpdate(int from, int index, float positionInRatio, float offsetInPx, float progressInRatio, boolean requestSeek) {
        ThumbPreviewLoader loader = (ThumbPreviewLoader) callback;
        Objects.requireNonNull(loader);
        // Throttle: with lastUpdate 1000, a call at 1150 skips the refresh and one at 1200 runs
        // it.
        if (from == 8 || System.currentTimeMillis() - loader.lastUpdate >= 200) {
            // Ratio times duration, truncated: 0.5 of 10000 gives 5000. The match below uses
            // inclusive bounds and stops at the first hit. A value on a shared boundary therefore
            // goes to the earlier segment, and the preview stays as it was when no segment
            // matches.
            int value = (int) (loader.controller.getProgressRatio() * loader.requestHolder.metaData.duration);
            ThumbSeekBarController controller = loader.controller;
            for (ThumbSegment thumb : controller.segments) {
                if (thumb.start <= value && value <= thumb.end) {
                    controller.updatePreview(thumb.bitmap);
                    break;
                }
            }
            loader.listener.onProgress(loader.controller.getProgressRatio());
            loader.lastUpdate = System.currentTimeMillis();
        }
        // Runs on every call, including throttled ones, so the offset limit always follows the
        // drag.
        seekBar.setOffsetLimit((int) offsetInPx);
        seekBar.postInvalidate();
    }

    /**
     * Resets previewRect to the new bitmap's full bounds, so a smaller or larger bitmap is never
     * drawn with the old size.
     */
    public void updatePreview(@NonNull Bitmap bitmap) {
        ThumbSeekHelper _helper = helper;
        _helper.thumbBitmap = bitmap;
        _helper.previewRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        seekBar.postInvalidate();
    }
}
