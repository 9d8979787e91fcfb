package app.share.download;

import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter;

import app.media.api.UploadProgressCallback;

/**
 * Progress of the watermark remake started by WatermarkTask for the downloaded video at
 * sourcePath: the saving indicator ends once the remake reports completion.
 */
public final class WatermarkResultCallback implements UploadProgressCallback {
    public final RvDialogShareMoreAdapter adapter;
    public final String sourcePath;

    public WatermarkResultCallback(RvDialogShareMoreAdapter adapter, String sourcePath) {
        this.adapter = adapter;
        this.sourcePath = sourcePath;
    }

    @Override
    public void onUpdate(int index, float progress, String title) {
        if (progress >= 1f) {
            adapter.component.hideLoading();
        }
    }
}
