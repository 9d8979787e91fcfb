/*
 * Re-encodes a slice's source file to a smaller output through a VideoCompressor. With
 * useSourceQuality, compress builds a CompressInfo from the file's MediaInfo and a size cap
 * (maxBytes converted to megabytes). Otherwise it uses the outputSize, bitrate and audioBitrate
 * fields. The compressor reports back through a MakerAgent wrapping this task. Each terminal
 * callback (completed, canceled, exception) runs the base handling first and then destroys the
 * compressor.
 */
package app.media.compress;

import android.content.Context;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;

import selnelio.venus.encoder.MakerAgent;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.CompressInfo;
import selnelio.venus.vision.VideoCompressor;
import selnelio.venus.vision.Vision;

import app.file.util.FileUtils;
import app.media.maker.base.BaseMediaMaker;
import app.media.maker.base.MakerListener;
import app.media.slice.MediaSlice;

/** @noinspection CopyConstructorMissesField, unused */
public final class CompressTask extends BaseMediaMaker implements Cancelable {
    public int bitrate;
    public int audioBitrate;
    public VideoCompressor compressor;
    public Size2i outputSize;
    public RectF frameRect = new RectF();
    /**
     * 4 x 1024 x 1024 = 4,194,304 bytes, read only as the size cap in the source-quality branch.
     */
    public long maxBytes = (long) (4.0f * 1024 * 1024);
    public boolean useSourceQuality;

    public CompressTask(Context context, @NonNull MakerListener listener) {
        super(context, null);
        this.listener = listener;
        // 480x360 is the output size used by the non-source-quality branch until setOutputSize is
        // called.
        setOutputSize(480, 360);
    }

    @Override public void cancel() {
        // Forwards only while isCompressing holds, which needs busy set and a compressor that
        // exists.
        if (isCompressing()) {
            compressor.cancel();
        }
    }

    public boolean compress(@NonNull String output, @NonNull MediaSlice mediaSlice, String compressDir) {
        // Returns false without starting anything if a compression is already running or the slice
        // has no metadata.
        if (!isCompressing() && mediaSlice.metaData != null) {
            setListener(listener);
            outputDir = compressDir;

            FileUtils.createDirectories(FileUtils.getParentPath(output));

            //使用原始视频的码率作为输出视频的码率
            if (useSourceQuality) {
                // These values stay in the fields; the source-quality branch below builds its
                // CompressInfo from the media info and size cap, not from them.
                bitrate = mediaSlice.metaData.bps;
                audioBitrate = mediaSlice.metaData.abps;
            }

            compressor = new VideoCompressor(new MakerAgent(this),
                    output);

            final CompressInfo compressInfo;
            {
                MediaInfo mediaInfo = Vision.getMediaInfo(mediaSlice.filepath);

                if (useSourceQuality) {
                    // 选用了源码率输出
                    compressInfo = CompressInfo.makeInstance(mediaInfo,
                            (float) FileUtils.bytesToMb(maxBytes), true);

                } else {
                    compressInfo = new CompressInfo(mediaInfo, outputSize, bitrate,
                            audioBitrate);
                }
            }

            compressor.compress(compressInfo);
            return true;
        }
        return false;
    }

    public final void releaseCompressor() {
        if (compressor != null) {
            compressor.destroy();
        }
    }

    public boolean isCompressing() {
        return busy && compressor != null;
    }

    public void setOutputSize(int displayWidth, int displayHeight) {
        this.outputSize = new Size2i(displayWidth, displayHeight);
    }

    @Override public void makeCanceled() {
        super.makeCanceled();
        releaseCompressor();
    }

    @Override public void makeCompleted(@NonNull String message) {
        super.makeCompleted(message);
        releaseCompressor();
    }

    @Override public void makeException(@NonNull Exception e) {
        super.makeException(e);
        releaseCompressor();
    }
}
