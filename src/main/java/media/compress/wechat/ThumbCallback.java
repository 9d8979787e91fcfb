/*
 * Receives the extracted thumbnail, compresses it to a temporary JPEG and, if that file exists,
 * runs WeChatFileMover on a pool thread to copy it together with the video.
 */
package media.compress.wechat;

import android.graphics.Bitmap;

import selnelio.medialib.module.compress.FragmentCompression;

import app.cache.MediaFileManager;
import app.image.BitmapUtils;
import app.media.thumb.BitmapListener;
import app.player.task.ThreadPools;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

public final class ThumbCallback implements BitmapListener {

    public final CompressPanel panel;
    /**
     * Holds the source video path that ShareAction passes in; WeChatFileMover copies it as the
     * video file.
     */
    public final String outputPath;

    public ThumbCallback(CompressPanel panel, String outputPath) {
        this.panel = panel;
        this.outputPath = outputPath;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // The written file is read from the returned map under the key file; a null entry or
        // missing file means nothing is copied.
        File file = (File) ((HashMap<?, ?>) BitmapUtils.compressToSize(bitmap, 30, 5, MediaFileManager.generate("temp", "jpg"))).get("file");
        if (file != null && file.exists()) {
            ThreadPools.execute(new WeChatFileMover(panel, file, outputPath));
        } else {
            Objects.requireNonNull((FragmentCompression) panel.listener);
        }
    }
}
