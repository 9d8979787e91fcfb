/*
 * Registers a loaded media item with the coordinator under its path, wrapping the item and its
 * handle in a TrackMediaResult.
 */
package designer.preset;

import bhb.media.chaos.ChaosMediaItem;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import editing.design.api.TrackDataOps;

public final class LoadMediaTask implements Runnable {

    public final DesignNativeImpl designNative;
    public final String path;
    public final ChaosMediaItem media;

    public LoadMediaTask(DesignNativeImpl designNative, String path, ChaosMediaItem media) {
        this.designNative = designNative;
        this.path = path;
        this.media = media;

    }

    @Override
    public final void run() {
        final var designNative = this.designNative;
        final var path = this.path;
        final var media = this.media;
        // The last TrackMediaResult argument is fixed at -1 here; media must not be null, because
        // its handle is read.
        designNative.getCoordinator()
            .putTrackParam(path, new TrackDataOps.TrackMediaResult(media.handle, media, -1));
    }
}
