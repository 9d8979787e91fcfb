/*
 * Runnable that hides a video preview page's playback controls by calling
 * animateControllerVisibility with false on the holder it was built with.
 */
package app.editing.photo.callback.preview;

import com.selvinor.module.editing.material.photo.preview.AlbumPreviewPagerAdapter;

public final class PreviewVideoHideTask implements Runnable {
    public final AlbumPreviewPagerAdapter.VideoVH videoHolder;

    public PreviewVideoHideTask(AlbumPreviewPagerAdapter.VideoVH videoVH) {
        this.videoHolder = videoVH;
    }

    @Override
    public void run() {
        this.videoHolder.animateControllerVisibility(false);
    }
}
