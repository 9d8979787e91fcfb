/*
 * Decides what happens when a file is picked from the album. A file of type 2 that is shorter than
 * the configured minimum gets a toast. Otherwise it gets a target size and is forwarded to the
 * media service with a clip configuration built from the VideoClipConfig limits. Other file types
 * fall through to the base selector. The view component given at construction shows the toast and
 * hosts the forwarded clip.
 */
package com.prilanor.android.module.live.create;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import common.android.kit.media.MediaProbe;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.MediaAPI;
import com.prilanor.android.module.media.VideoClipConfig;

import com.prilanor.android.utils.ViewUtils;

public class LiveAlbumSelector extends AlbumConfig.AlbumSelector {
    private static final long serialVersionUID = -864413732612798148L;
    private final ViewComponent component;
    @AutoWired
    private transient MediaAPI mediaAPI = ((MediaAPI) Componentization.getService(MediaAPI.class));
    private final VideoClipConfig videoClipConfig;

    public LiveAlbumSelector(@NonNull ViewComponent viewComponent, @NonNull VideoClipConfig videoClipConfig) {
        this.component = viewComponent;
        this.videoClipConfig = videoClipConfig;
    }

    /**
     * Both duration limits come straight from the config; the media file argument is ignored.
     */
    @Override
    public int getMaxDuration(@NonNull MediaFile mediaFile) {
        return this.videoClipConfig.getMaxDuration();
    }

    @Override
    public int getMinDuration(@NonNull MediaFile mediaFile) {
        return this.videoClipConfig.getMinDuration();
    }

    @Override
    public boolean onSelect(MediaFile mediaFile) {
        if (mediaFile.getType() == 2) {
            if (this.videoClipConfig.getMinDuration() > mediaFile.getDuration()) {
                ViewComponent viewComponent = this.component;
                // The toast gives the minimum in whole seconds, and the division by 1000
                // truncates, so a minimum of 2500 shows as 2.
                StringBuilder message = new StringBuilder("时长不能少于");
                message.append(this.videoClipConfig.getMinDuration() / 1000);
                message.append("秒");
                viewComponent.showToast(message.toString());
                return super.onSelect(mediaFile);
            }
            Size2D size2D;
            // A size fixed in the config takes priority; otherwise the file's own size is used,
            // with width and height swapped when its rotation is sideways.
            if (this.videoClipConfig.getSize2D() != null) {
                size2D = new Size2D(this.videoClipConfig.getSize2D().getWidth(), this.videoClipConfig.getSize2D().getHeight());
            } else {
                size2D = MediaProbe.isSideways(mediaFile.getRotation()) ? new Size2D(mediaFile.getHeight(), mediaFile.getWidth()) : new Size2D(mediaFile.getWidth(), mediaFile.getHeight());
                int min = Math.min(mediaFile.getWidth(), mediaFile.getHeight());
                // Scale down so that the short side matches the configured limit
                if (min > this.videoClipConfig.getMinShortSlide()) {
                    // For example, an unrotated 1920x1080 file with a limit of 720 gives a factor
                    // of 720/1080 ≈ 0.667 and a target of 1280x720; a file whose short side is at
                    // or below the limit keeps its native size.
                    float minShortSlide = this.videoClipConfig.getMinShortSlide() * 1.0f / min;
                    RectF scaled = new RectF(0.0f, 0.0f, size2D.getWidth() * minShortSlide, size2D.getHeight() * minShortSlide);
                    size2D = new Size2D(scaled.width(), scaled.height());
                }
            }
            this.mediaAPI.forwardVideoClip(this.component, mediaFile.getUri(), this.mediaAPI.createClipConfig(false, size2D, true, 3, this.videoClipConfig.getMinDuration(), this.videoClipConfig.getMaxDuration(), 0));
            // Returns false after forwarding, instead of deferring to the base selector.
            return false;
        }
        return super.onSelect(mediaFile);
    }
}
