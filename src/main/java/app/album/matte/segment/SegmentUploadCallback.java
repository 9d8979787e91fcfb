/*
 * Begins the upload branch for a chosen image path. onComplete creates a fresh flow for the upload
 * and composes it into the caller's flow. It then runs SegmentTempCompressTask on ThreadPools,
 * which feeds SegmentImageUploadCallback.
 */
package app.album.matte.segment;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;

import app.player.task.ThreadPools;

import java.io.Serializable;
import java.util.Objects;

public final class SegmentUploadCallback implements ValueCallback, Serializable {
    public final BodyMatter owner;
    public final Cancelable.Flow flow;
    public final String contentId;
    public final int level;
    public final int grayscale;

    public SegmentUploadCallback(BodyMatter owner, Cancelable.Flow flow, String contentId, int level, int grayscale) {
        this.owner = owner;
        this.flow = flow;
        this.contentId = contentId;
        this.level = level;
        this.grayscale = grayscale;
    }

    @Override
    public final void onComplete(Object value) {
        BodyMatter bodyMatter = this.owner;
        Cancelable.Flow flow = this.flow;
        String contentId = this.contentId;
        int level = this.level;
        int grayscale = this.grayscale;
        String path = (String) value;
        Objects.requireNonNull(bodyMatter);
        Cancelable.Flow uploadFlow = new Cancelable.Flow();
        // The received path is kept as extra, so later steps carry it even when a temp copy is
        // uploaded instead.
        SegmentImageUploadCallback uploadCallback = new SegmentImageUploadCallback(bodyMatter, uploadFlow, contentId, level, grayscale, path);
        ThreadPools.execute(new SegmentTempCompressTask(bodyMatter, path, uploadCallback));
        flow.compose(uploadFlow);
    }
}
