/*
 * Gives the editor its preview surface together with an aspect ratio built from the media info of
 * the engine's workDir. The ratio is stored on the engine before setPreviewSurface is called, so
 * presenter.ratio matches the value the editor received.
 */
package tpl.edit.engine;

import android.view.Surface;

import app.media.MediaUtils;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.vision.Vision;

public final class PreviewSurfaceTask implements Runnable {
    public final EditorEngine presenter;
    public final Surface surface;

    public PreviewSurfaceTask(EditorEngine presenter, Surface surface) {
        this.presenter = presenter;
        this.surface = surface;
    }

    @Override
    public final void run() {
        MediaInfo mediaInfo = Vision.getMediaInfo(presenter.workDir);
        // swap width and height when the video is rotated
        boolean rotated = MediaUtils.isRotated90(mediaInfo.rotation);
        // Example: a 1920x1080 clip for which isRotated90 is true gives 1080/1920 = 0.5625, and
        // without rotation 1920/1080 ≈ 1.78; a zero denominator gives an infinite or NaN float
        // rather than an exception.
        float ratio = (float) (rotated ? mediaInfo.height : mediaInfo.width);
        float ratio2 = rotated ? (float) mediaInfo.width : (float) mediaInfo.height;
        this.presenter.ratio = ratio / ratio2;
        this.presenter.editor.setPreviewSurface(this.surface, this.presenter.ratio);
    }
}
