/*
 * Extracts thumbnail frames from one video file by decoding its video track with MediaCodec
 * directly onto a Surface built from the caller's SurfaceTexture. prepare opens the file, selects
 * the video track, configures the decoder and reports the size. getFrameThumb then renders a
 * single frame; getSequenceThumb renders one frame per interval after a helper thread maps each
 * target time to a key frame. Decoding runs on its own thread in handleBuffer, which alternates
 * feeding samples and draining output, seeks between targets, and calls release when its loop
 * ends; cancel and destroy stop it through the volatile decodeMask flag.
 */
package selnelio.venus.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.Vision;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 封面及缩略图解析，从 MediaCodec 开始的解析都在独立线程中进行
 */
public class VideoThumbReader {
    private final String TAG = VideoThumbReader.class.getSimpleName();
    private MediaExtractor extractor;           // 抽取器
    private MediaCodec mediaCodec;              // MediaCodec解码器
    private Surface surface;                    // Surface for render
    private FileInputStream sourceStream;       // 源视频数据流
    private String mimeType;                    // 媒体格式
    private long durationUs;                    // 总的时间
    private Size2i videoSize;                   // 原始视频数据大小
    /**
     * keyFrameTimes[i] holds the latest sync sample found at or before thumbFrameTimes[i]; the
     * scan thread writes it, and the decode thread reads it only after joining that thread.
     */
    private long[] keyFrameTimes;               // 关键帧索引
    private Thread keyFrameScan;                // 关键帧扫描线程
    private long[] thumbFrameTimes;             // 按规则索引创建的缩略图解析帧
    /**
     * While true, writeInputBuffer is skipped; output is still drained until a buffer carries the
     * end-of-stream flag.
     */
    private volatile boolean isCompleted;       // 整个视频是否解析完毕
    private volatile boolean decodeMask;        // 解码工作进行中的标记，取消后解码循环结束
    /**
     * Index of the current target in both thumbFrameTimes and keyFrameTimes; it advances only when
     * a frame is rendered.
     */
    private int thumbIndex = 0;                 // 数组的索引位置
    private final String videoPath;
    private final VideoReaderConsumerAsync callback;

    public VideoThumbReader(String videoPath, VideoReaderConsumerAsync callback) {
        this.videoPath = videoPath;
        this.callback = callback;
    }

    /**
     * Starts a thread that lists sync-sample times with its own MediaExtractor, so the decoding
     * extractor's position is untouched, and then fills keyFrameTimes. It needs videoSize from
     * prepare and thumbFrameTimes already allocated; getSequenceThumb joins keyFrameScan before
     * decoding reads the table.
     */
    private void collectThumbKeyFrameTimes() {
        /* 多线程解决 */
        keyFrameScan = new Thread(() -> {
            MediaExtractor sub = new MediaExtractor();
            try (FileInputStream stream = new FileInputStream(videoPath)) {
                sub.setDataSource(stream.getFD());
                MediaTrack.selectVideoTrack(sub);
                ByteBuffer buffer = ByteBuffer.allocateDirect(videoSize.yuvBytes());
                buffer.position(0);
                sub.readSampleData(buffer, 0);
                ArrayList<Long> keyFrames = new ArrayList<>();
                // A do-while loop checks the current sample's flags before each advance, and stops
                // when advance returns false at the end of the track.
                do {
                    int flag = sub.getSampleFlags();
                    if ((flag & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                        keyFrames.add(sub.getSampleTime());
                    }
                } while (sub.advance());

                // 遍历给定的解析索引，获取该索引分配到的最接近的关键帧
                for (int i = 0, j = 0; i < thumbFrameTimes.length; i++) {
                    // 下一个解析索引从上一次匹配到的关键帧开始查找
                    int lastMatched = j;
                    // The walk stops at the first key frame later than the target and keeps the
                    // last one not later. For example, key frames 0, 2 s and 4 s with targets 0,
                    // 1.5 s and 2.5 s give 0, 0 and 2 s. A target with no earlier key frame keeps
                    // the array's initial 0.
                    for (; j < keyFrames.size(); j++) {
                        long keyFrameTime = keyFrames.get(j);
                        if (keyFrameTime <= thumbFrameTimes[i]) {
                            keyFrameTimes[i] = keyFrameTime;
                            lastMatched = j;
                        } else {
                            break;
                        }
                    }
                    // Resetting j to the last match makes the next target restart its scan at that
                    // key frame, so one key frame can serve several targets.
                    j = lastMatched;
                }
            } catch (Exception e) {
                // A failure is only printed; keyFrameTimes keeps whatever was filled so far, and
                // decoding still starts after the join.
                e.printStackTrace();
            } finally {
                // sub is released on every path, and the try-with-resources block closes the
                // stream.
                sub.release();
            }
        });
        keyFrameScan.start();
    }

    /**
     * Target 0 is at time 0, and target i sits at the middle of slot i, capped at durationUs. With
     * an interval of 1,000,000 and a duration of 5,500,000, the five targets are 0, 1,500,000,
     * 2,500,000, 3,500,000 and 4,500,000.
     */
    private void allocateThumbTimes(long interval) {
        for (int i = 0; i < thumbFrameTimes.length; i++) {
            float advance;
            // 第一个特殊处理，以稳定处于解析第一个索引级
            if (i == 0) advance = 0.0f;
                // 其它间隔取中值
            else advance = interval * (i + 0.5f);
            thumbFrameTimes[i] = (long) Math.min(durationUs, advance);
        }
    }

    /**
     * Feeds at most one sample per call. It waits up to 8000 µs for a free input buffer and
     * otherwise returns, so the loop can go on draining output.
     */
    private void writeInputBuffer(MediaCodec codec) {
        int inputIdx = codec.dequeueInputBuffer(8000L);
        if (inputIdx < 0) return;
        ByteBuffer inputBuf = codec.getInputBuffer(inputIdx);
        if (inputBuf == null) return;
        // A negative size means the extractor has no samples left. An empty buffer flagged
        // end-of-stream is queued instead, and isCompleted stops further feeding until a later
        // seek resets it.
        int chunkSize = extractor.readSampleData(inputBuf, 0);
        if (chunkSize >= 0) {
            // Time and flags are read before advance, so they describe the sample just copied.
            codec.queueInputBuffer(inputIdx, 0, chunkSize, extractor.getSampleTime(), extractor.getSampleFlags());
            extractor.advance();
        } else {
            codec.queueInputBuffer(inputIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            isCompleted = true;
        }
    }

    /**
     * 释放解码器、抽取器、数据流以及 Surface
     */
    private void release() {
        // Codec, extractor and stream are freed together only when a codec exists; prepare leaves
        // both codec and extractor null when it finds no video track.
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            extractor.release();
            Hand.closeStream(sourceStream);
            mediaCodec = null;
            extractor = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        // The schedule is dropped and onVideoReleased is called even when nothing was open.
        thumbFrameTimes = null;
        thumbIndex = 0;
        callback.onVideoReleased();
    }

    private void onOutputFormatChanged(MediaFormat format) {
        Log.e(TAG, "onOutputFormatChanged(): " + format.toString());
        // The output row stride from Hand.getPixelStride and the output height are passed to the
        // callback each time the decoder's format changes.
        int stride = Hand.getPixelStride(format, mimeType);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        callback.onVideoBufferSizeTaken(stride, height);
        Log.e(TAG, String.format("onOutputFormatChanged(stride = %d, height = %d)", stride, height));
    }

    /**
     * Drains at most one output buffer, waiting up to 8000 µs. It returns true on the
     * end-of-stream flag or on any exception, and either makes handleBuffer stop and release.
     */
    private boolean executeOutputBuffer(MediaCodec codec, MediaCodec.BufferInfo info) {
        try {
            int outIndex = codec.dequeueOutputBuffer(info, 8000L);
            if (outIndex >= 0) {
                if (info.size > 0) {
                    long presentationTimeUs = info.presentationTimeUs;
                    long thumbScheduledTime = thumbFrameTimes[thumbIndex];
                    // Frames earlier than the current target are released without rendering; the
                    // first frame at or after the target is rendered.
                    if (presentationTimeUs - thumbScheduledTime >= 0L) {
                        // The long overload of releaseOutputBuffer renders to the surface with a
                        // timestamp in nanoseconds, so the microsecond time is multiplied by 1000.
                        codec.releaseOutputBuffer(outIndex, presentationTimeUs * 1000L);
                        thumbIndex++;
                        if (thumbIndex < thumbFrameTimes.length) {
                            long keyFrameTime = keyFrameTimes[thumbIndex];
                            if (keyFrameTime >= 0L) {
                                // Zeroing info clears any end-of-stream flag from the rendered
                                // buffer, so the check below does not end the loop right after a
                                // seek.
                                info.set(0, 0, 0L, 0);
                                // flush discards input and output from the old position before the
                                // extractor seeks to the next target's key frame; isCompleted is
                                // reset so feeding resumes.
                                codec.flush();
                                extractor.seekTo(keyFrameTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                isCompleted = false;
                            }
                        } else {
                            // All targets are done: feeding stops, and clearing decodeMask ends
                            // handleBuffer's loop at its next check.
                            isCompleted = true;
                            decodeMask = false;
                            callback.onVideoCompleted(true);
                        }
                    } else {
                        codec.releaseOutputBuffer(outIndex, false);
                    }
                } else {
                    codec.releaseOutputBuffer(outIndex, false);
                }
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(codec.getOutputFormat());
            }

            boolean completed = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            if (completed) {
                callback.onVideoCompleted(true);
            }
            return completed;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Runs on the worker thread. It feeds input while the extractor has samples and drains one
     * output per pass, until decodeMask is cleared or executeOutputBuffer returns true, then
     * releases everything on this same thread.
     */
    private void handleBuffer() {
        // 在解析的过程中 MediaCodec 不要 Stop 和 Release
        MediaCodec codec = mediaCodec;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (decodeMask) {
            if (!isCompleted) {
                writeInputBuffer(codec);
            }
            if (executeOutputBuffer(codec, info)) {
                break;
            }
        }
        /* 全部执行完毕后关闭 */
        release();
    }

    /**
     * Must be called before either request. The decoder is configured with a Surface over
     * surfaceTexture, so decoded frames go to that texture rather than to byte buffers. When there
     * is no video track, everything opened here is freed and mediaCodec stays null.
     */
    public void prepare(SurfaceTexture surfaceTexture) throws IOException {
        this.surface = new Surface(surfaceTexture);
        this.sourceStream = new FileInputStream(videoPath);
        this.extractor = new MediaExtractor();
        extractor.setDataSource(sourceStream.getFD());
        MediaTrack videoTrack = MediaTrack.selectVideoTrack(extractor);
        if (videoTrack == null) {
            extractor.release();
            extractor = null;
            Hand.closeStream(sourceStream);
            surface.release();
            surface = null;
            return;
        }

        mimeType = videoTrack.mime;
        mediaCodec = MediaCodec.createDecoderByType(mimeType);
        mediaCodec.configure(videoTrack.format, surface, null, 0);
        // durationUs later sets how many targets getSequenceThumb schedules.
        durationUs = videoTrack.format.getLong(MediaFormat.KEY_DURATION);
        int width = videoTrack.format.getInteger(MediaFormat.KEY_WIDTH);
        int height = videoTrack.format.getInteger(MediaFormat.KEY_HEIGHT);
        MediaInfo mediaInfo = Vision.getMediaInfo(videoPath);
        videoSize = new Size2i(width, height);
        // The rotation comes from Vision.getMediaInfo and is reported together with the track's
        // width and height.
        callback.onVideoSizeTaken(width, height, mediaInfo.rotation);
    }

    /**
     * Renders the first frame at or after timeUs. It needs a codec from prepare. The decode thread
     * starts last, after the seek, so it works from the positioned extractor; with one target,
     * rendering it sets thumbIndex to 1 and finishes.
     */
    public void getFrameThumb(long timeUs) {
        // 获取单帧索引，不需要进行起点分配
        thumbFrameTimes = new long[1];
        thumbFrameTimes[0] = timeUs;
        thumbIndex = 0;
        // 启动解码器
        mediaCodec.start();
        decodeMask = true;
        isCompleted = false;
        // 定位到目标时间之前的关键帧
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        new Thread(() -> handleBuffer()).start();
    }

    /**
     * 获取指定间隔的图片缩略图
     *
     * @param interval 单位为微秒
     */
    public void getSequenceThumb(long interval) {
        if (mediaCodec == null) {
            Log.e(TAG, "MediaCodec not initialized, maybe no invoke prepare() or no video track");
            return;
        }

        // The target count is the duration divided by the interval, truncated: 5,500,000 µs at
        // 1,000,000 µs gives 5. The interval must be positive, since zero throws
        // ArithmeticException.
        thumbFrameTimes = new long[(int) (durationUs / interval)];
        thumbIndex = 0;
        // 将整个视频时长按间隔进行分配
        allocateThumbTimes(interval);
        // 收集缩略图解析帧所对应的关键帧（因为真正进行索引的是关键帧）
        keyFrameTimes = new long[thumbFrameTimes.length];
        // The scan starts before the codec, so listing key frames overlaps codec start-up.
        collectThumbKeyFrameTimes();
        // 启动解码器
        mediaCodec.start();
        decodeMask = true;
        isCompleted = false;
        // 开始执行解码工作
        Thread scan = keyFrameScan;
        new Thread(() -> {
            try {
                scan.join();
            } catch (InterruptedException e) {
                // If interrupted, the thread restores the interrupt flag and decodes anyway.
                Thread.currentThread().interrupt();
            }
            handleBuffer();
        }).start();
    }

    /**
     * Only clears the flag. The decode thread finishes its current step and then releases. destroy
     * does the same, and releases directly when no request has run since prepare.
     */
    public void cancel() {
        decodeMask = false;
    }

    public void destroy() {
        decodeMask = false;
        // A non-null schedule means a decode thread holds the codec and releases it when its loop
        // ends.
        if (thumbFrameTimes == null && mediaCodec != null) {
            release();
        }
    }
}
