/*
 * Describes a source registered with a fixed width and height, and turns them into an upload
 * record config whose hash argument is always -1.
 */
package app.upload.compress;

import androidx.annotation.Nullable;

import h.d.a.d0.upload.UploadRecordConfig;

public class SizedSource extends BaseSourceItem implements SizedSourceItem {

    public final int width;
    public final int height;

    public SizedSource(String path, String key, int width, int height) {
        super(path, key);
        this.width = width;
        this.height = height;
    }

    @Nullable @Override public UploadRecordConfig toDescriptor() {
        // Height is passed before width here, and the config's last argument is fixed at -1.
        return new UploadRecordConfig(path, height, width, -1);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
