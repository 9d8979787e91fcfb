/*
 * Describes one clip segment of a media file and serves as the input for the clip, crop and
 * compress tasks. The (id, metaData) constructor covers the full duration and leaves both sizes
 * null. The four-argument constructor caps the crop duration and sets the output and surface sizes
 * from the display size. fitToDisplay can shrink the output size. clone gives separate sizes and a
 * separate CropInfo but still shares metaData.
 */
package app.media.slice;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.mediakits.entity.MetaData;

import selnelio.venus.helper.Size2i;

import app.util.AppUtils;

/**
 * 对应一个裁剪区间的片段参数,包含输出分辨率/裁剪范围/视频路径
 * @noinspection unused, CopyConstructorMissesField
 */
public class MediaSlice implements Cloneable {
    /** 唯一ID */
    public final String id;

    /** 待编辑的媒体文件可能为视频/音频 */
    public final String filepath;
    public final MetaData metaData;

    /** 该片段的最大时长, 初始化时为视频时长 */
    public final int maxDuration;

    /** 裁剪参数 */
    public CropInfo cropInfo;

    /** 最终的输出分辨率 */
    public Size2i outputSize;
    /** 播放界面的分辨率 */
    public Size2i surfaceSize;

    /** 视频帧率 */
    public int outputFps;
    /** 视频码率 */
    public int outputBitrate;

    // 视频播放速度
    public float speedFactor = 1f;

    public MediaSlice(String id, String filepath) {
        // Reads metadata for the path and delegates, so filepath is then taken from metaData.uri.
        this(id, AppUtils.getMetaData(filepath));
    }

    public void fitToDisplay(int displayLimit) {
        Size2D displaySize2d = new Size2D(metaData.getDisplayWidth(), metaData.getDisplayHeight());

        // Acts only when the shorter side exceeds the limit: 1920x1080 with limit 720 qualifies
        // (1080 > 720), while with limit 1080 nothing changes.
        if (Math.min(displaySize2d.getWidth(), displaySize2d.getHeight()) > displayLimit) {
            float ratio = AppUtils.fitScale(displaySize2d, new Size2D(displayLimit, displayLimit));
            // If fitScale returned 1.5 for that 1920x1080 case, the output becomes 1280x720 after
            // the even rounding; a ratio of 1 or less leaves the output size unchanged.
            if (ratio > 1) {
                setOutputSize(DataKits.even((int) (displaySize2d.getWidth() / ratio), false),
                        DataKits.even((int) (displaySize2d.getHeight() / ratio), false));
            }
        }
    }

    @Override public MediaSlice clone() {
        MediaSlice mediaSlice;
        try {
            mediaSlice = (MediaSlice) super.clone();
        } catch (Exception e) {
            mediaSlice = new MediaSlice(id, metaData);
        }
        // Needs cropInfo to be non-null. The (id, metaData) constructor leaves both sizes null;
        // a null size is copied as null.
        mediaSlice.outputSize = outputSize == null ? null : outputSize.clone();
        mediaSlice.surfaceSize = surfaceSize == null ? null : surfaceSize.clone();
        // copy is shallow, so the cloned CropInfo still shares its Transformation2 with this
        // slice.
        mediaSlice.cropInfo = cropInfo.copy();
        return mediaSlice;
    }

    public MediaSlice setOutputSize(int displayWidth, int displayHeight) {
        this.outputSize = new Size2i(displayWidth, displayHeight).even();
        return this;
    }

    public MediaSlice setSurfaceSize(int displayWidth, int displayHeight) {
        // Each dimension is passed through DataKits.even before storing, as setOutputSize does
        // with Size2i.even.
        this.surfaceSize = new Size2i(DataKits.even(displayWidth, false), DataKits.even(displayHeight, false));
        return this;
    }

    @Override public String toString() {
        return "MediaSlice{" +
                "id='" + id + '\'' +
                ", filepath='" + filepath + '\'' +
                ", metaData=" + metaData +
                ", maxDuration=" + maxDuration +
                ", cropInfo=" + cropInfo +
                ", outputSize=" + outputSize +
                ", surfaceSize=" + surfaceSize +
                ", outputFps=" + outputFps +
                ", outputBitrate=" + outputBitrate +
                ", speedFactor=" + speedFactor +
                '}';
    }

    public MediaSlice(String id, String filepath, int maxDuration, boolean includeAudio) {
        this.id = id;
        this.filepath = filepath;
        this.maxDuration = maxDuration;
        this.metaData = AppUtils.getMetaData(filepath);
        // The crop window starts at 0 and lasts the shorter of maxDuration and the file's
        // duration: maxDuration 15000 with a 60000 file gives 15000. Audio is included only if
        // requested and the file has a track.
        this.cropInfo = new CropInfo(0, Math.min(maxDuration, metaData.duration), 2, includeAudio && metaData.hasAudioTrack());
        setOutputSize(metaData.getDisplayWidth(), metaData.getDisplayHeight());
        setSurfaceSize(metaData.getDisplayWidth(), metaData.getDisplayHeight());
        outputFps = metaData.fps;
        outputBitrate = metaData.bps;
    }

    public MediaSlice(String id, MetaData metaData) {
        this.id = id;
        this.metaData = metaData;
        this.filepath = metaData.uri;
        this.maxDuration = metaData.duration;
        this.cropInfo = new CropInfo(0, maxDuration, 2, metaData.hasAudioTrack());
        this.outputFps = metaData.fps;
        this.outputBitrate = metaData.bps;
    }
}
