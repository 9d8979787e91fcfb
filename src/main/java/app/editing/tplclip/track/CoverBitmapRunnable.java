/*
 * Builds the cover for the edit container and posts a CoverImageRunnable through the coordinator's
 * postUI to show it. An empty or missing media path falls back to a default blurred resource.
 * Otherwise a bitmap is loaded and saved as a timestamped JPEG, and that path becomes the
 * coordinator's cover path. The displayed copy is then cropped to a centred square.
 */
package app.editing.tplclip.track;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.file.WorkspaceManager;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.EditCoordinator;
import com.selvinor.module.editing.widget.EditContainer;

import app.cache.MediaFileManager;
import app.file.util.FileUtils;
import app.handler.SystemInfo;
import app.image.BitmapUtils;
import app.media2.MediaUtils;
import app.ui.effect.ViewUtils2;

import java.util.Objects;

public final class CoverBitmapRunnable implements Runnable {
    public final String mediaPath;
    public final EditContainer container;
    public final boolean isLocalFile;
    public final String framePath;

    public CoverBitmapRunnable(String mediaPath, EditContainer container, boolean isLocalFile, String framePath) {
        this.mediaPath = mediaPath;
        this.container = container;
        this.isLocalFile = isLocalFile;
        this.framePath = framePath;
    }

    @Override
    public final void run() {
        String mediaPath = this.mediaPath;
        EditContainer container = this.container;
        boolean isLocalFile = this.isLocalFile;
        String framePath = this.framePath;
        float scale = EditContainer.scale;
        Bitmap bitmap = null;
        // The fallback is loaded at 60 dp and is neither saved nor cropped, so the coordinator's
        // cover path keeps its previous value.
        if (TextUtils.isEmpty(mediaPath) || !FileUtils.pathExists(mediaPath)) {
            bitmap = BitmapUtils.loadBitmapResource(container.getContext().getResources(), R.mipmap.media_edit_default_blur_bg, ViewUtils2.dpToPx(container.getContext(), 60.0f));
        } else {
            Size2D readSize = BitmapUtils.readSize(mediaPath);
            Size2D screenSize = SystemInfo.getScreenSize(container.getContext());
            // Uses the shorter screen side when the media exceeds the screen in either dimension,
            // otherwise the media's longer side. For example, a 4000x3000 frame on a 1080x2340
            // screen gives 1080, and an 800x600 frame gives 800.
            int targetSize = readSize.getWidth() > screenSize.getWidth() || readSize.getHeight() > screenSize.getHeight() ? Math.min(screenSize.getWidth(), screenSize.getHeight()) : Math.max(readSize.getWidth(), readSize.getHeight());
            // Local files use the media thumbnail and ignore targetSize. Other media load the
            // image at framePath using targetSize.
            if (isLocalFile) {
                Bitmap loadThumb = MediaUtils.loadThumb(mediaPath, 1);
                bitmap = loadThumb;
            } else {
                bitmap = BitmapUtils.loadBitmap(framePath, targetSize);
            }
            // The full, uncropped bitmap is saved, so the stored cover keeps its aspect ratio and
            // only the displayed copy is squared.
            String coverSavePath = WorkspaceManager.get(MediaFileManager.class).generateFileByTimestamp("temp", "jpg").getAbsolutePath();
            BitmapUtils.saveBitmap(coverSavePath, bitmap, Bitmap.CompressFormat.JPEG);
            EditCoordinator coordinator = container.coordinator;
            Objects.requireNonNull(coordinator);
            coordinator.getCoverEntity().setCoverPath(coverSavePath);

            // clip bitmap
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int size = Math.min(width, height);
            Bitmap srcBitmap = bitmap;
            // The square is centred. For a 1920x1080 bitmap, size is 1080, x is 420 and y is 0.
            int x = (srcBitmap.getWidth()-size)/2;
            int y = (srcBitmap.getHeight()-size)/2;
            bitmap = Bitmap.createBitmap(
                    srcBitmap, x, y, size, size
            );
        }
        ViewComponent component = container.coordinator;
        Objects.requireNonNull(component);
        component.postUI(new CoverImageRunnable(container, bitmap));
    }
}
