/*
 * Starts the silent upload of the image path it receives, as the step after temp compression. The
 * upload result goes to a SegmentTaskCallback, which on success hands the URL to a
 * HumanBodyRequestCallback built from this callback's fields. The upload handle is stored in the
 * owner's cancelable field and composed into the flow.
 */
package app.album.matte.segment;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;

import h.d.a.d0.upload.FileEntity;
import app.upload.UploadManager;

import java.io.Serializable;
import java.util.Objects;

public final class SegmentImageUploadCallback implements ValueCallback, Serializable {

    public final BodyMatter owner;

    public final Cancelable.Flow flow;

    public final String contentId;

    public final int level;

    public final int grayscale;

    public final String extra;

    public SegmentImageUploadCallback(BodyMatter owner, Cancelable.Flow flow, String contentId, int level, int grayscale, String extra) {
        this.owner = owner;
        this.flow = flow;
        this.contentId = contentId;
        this.level = level;
        this.grayscale = grayscale;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Object value) {
        BodyMatter bodyMatter = this.owner;
        Cancelable.Flow flow = this.flow;
        String contentId = this.contentId;
        int i = this.level;
        int grayscale = this.grayscale;
        String extra = this.extra;
        String imagePath = (String) value;
        Objects.requireNonNull(bodyMatter);
        ValueCallback humanBodyRequestCallback = new HumanBodyRequestCallback(bodyMatter, flow, contentId, i, grayscale, extra);
        // Tagged as an image of the segment kind, with specialFileType also set to segment.
        FileEntity fileEntity = new FileEntity(imagePath, "image", "segment");
        fileEntity.specialFileType = "segment";
        // Each upload overwrites the owner's cancelable, so it holds only the latest one.
        bodyMatter.cancelable = UploadManager.getInstance(bodyMatter.viewComponent.getAppContext()).startUploadSilently(fileEntity, new SegmentTaskCallback(bodyMatter, humanBodyRequestCallback, flow));
        flow.compose(bodyMatter.cancelable);
    }
}
