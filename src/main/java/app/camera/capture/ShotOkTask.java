package app.camera.capture;

import android.text.TextUtils;

import com.prilanor.android.media.content.MediaFile;

import selnelio.medialib.common.camera.TakePicturePreviewFragment;

import app.media.MediaUtils;

public final class ShotOkTask implements Runnable {
    public final TakePicturePreviewFragment fragment;

    public ShotOkTask(TakePicturePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The event is posted before the copy, so it is reported even when saving fails.
        fragment.statistics.postEvent("selnelioFace_shotOk", (String) null);
        // Copies the image into the public selnelio/camera folder; the returned path feeds the media
        // file below.
        String path = common.android.kit.media.MediaProbe.insertToAlbum(fragment.getAppContext(), "selnelio/camera", fragment.filePath, "", true);
        // fall back to the original file when the copy failed
        MediaFile.createMediaFile(TextUtils.isEmpty(path) ? fragment.filePath : path, new MediaCreateCallback(fragment));
    }
}
