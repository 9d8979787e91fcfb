/*
 * Decodes the video track of a file onto a Surface with MediaExtractor and MediaCodec, running
 * prepare, first-frame, play, seek, jump and release work as tasks posted in order to one handler
 * thread. prepare() configures the codec, then posts prepareInternal, which records the first
 * sample time and builds the key frame table, followed by decodeFirstFrame. Playback repeats the
 * cycle of queuing one packet, dequeuing one output buffer and rendering it, paced by VideoRhythm,
 * until pause or stop clears isDecoding or an end-of-stream buffer reaches the monitor. Seek
 * requests are gathered in a SeekRecord and drained by one posted seekInternal task; each target
 * flushes and repositions the codec using the key frame table, then decodes forward to the target.
 * The flags isReading, isDecoding, hasNextPacket and isSeeking are shared between caller threads
 * and the handler thread, and the public methods change them under this object's lock.
 */
package selnelio.venus.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.MediaTrack;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

/**
 * 功能：视频解码线程
 * <p>
 */
public final class VideoPlayer {
    /**
     * Posted tasks run one after another on this handler's thread, so queued codec work never
     * overlaps there.
     */
    private Handler handler; // 内置了一个 HandlerThread
    private MediaExtractor demuxer;
    private MediaCodec decoder;

    private MediaInfo mediaInfo;
    private KeyFrameTable table;
    private FileInputStream stream;
    private VideoRhythm rhythm; // 画面渲染节奏控制
    private VideoPlayerMonitor monitor; // 回调接口
    /**
     * Timestamp in ns of the frame most recently released for rendering; seekWithNormal and
     * jumpInternal compare targets with it to skip a seek to the frame already shown.
     */
    private long presentationTimeNs;
    /**
     * Set from the last queued packet when input ends; seekWithNormal uses it to keep targets
     * before the end.
     */
    private long lastFrameTimeNs;
    /**
     * Time of the first decoded frame; seek and jump targets are measured as offsets from it.
     */
    private long firstFrameTimeNs;

    private float speed = 1.0F;
    private boolean isSwitchSpeed = false;
    /**
     * Offset added to sample times in auto-tile mode; it grows each time the file wraps, so queued
     * timestamps keep increasing.
     */
    private long packetTimestampUs;
    /**
     * Timestamp of the latest packet queued, including any auto-tile offset; locateTo subtracts
     * firstPacketTimeUs from it to decide between seeking forward and backward.
     */
    private long savedPacketTimeUs;
    /**
     * 第一帧时间戳
     */
    private long firstPacketTimeUs;
    /**
     * 最后一帧时间戳
     */
    private long lastPacketTimeUs;
    /**
     * Gap placed between the last packet of one auto-tile pass and the first packet of the next.
     */
    private long frameDurationUs;

    /**
     * Holds seek targets that arrive while a seek task is still running, so they are replayed in
     * order.
     */
    private SeekRecord record;    // 加个记录器
    private boolean isSeeking;    // 是否正在 Seek
    private boolean hasNextPacket;    // 是否还存在 Packet

    private boolean isReading;  // 是否准备去读取数据
    private boolean isDecoding; // 是否正在解码
    private String mimeType;

    /**
     * 是否需要截取时长
     */
    private boolean isDurationLimited;

    /**
     * 期望截取时长: 单位是us
     */
    private long desireDurationUs;

    /**
     * 视频已经准备完毕
     */
    private boolean isVideoReady;

    /**
     * 是否开启循环平铺（到达末尾后从头继续读取）
     */
    private boolean isAutoTile;

    /**
     * 入点时间戳
     */
    private long inPacketPointUs;

    /**
     * 出点时间戳
     */
    private long outPacketPointUs;

    public VideoPlayer(VideoPlayerMonitor monitor, boolean isAutoTile) {
        this.monitor = monitor;
        this.record = new SeekRecord();
        this.rhythm = new VideoRhythm();
        this.handler = Hand.newHandler("VideoPlayer");
        this.isAutoTile = isAutoTile;

        this.isVideoReady = false;
        this.inPacketPointUs = 0;
        // outPacketPointUs starts equal to this value, so there is no cutoff until
        // setDesireDuration and prepareInternal set a real one.
        this.desireDurationUs = 72057594037927936L; // 默认不限制时长
        this.outPacketPointUs = desireDurationUs;
    }

    /**
     * The key frame pair around timeUs is used only when its key frame lies past the last queued
     * packet; a nearer target is reached by decoding on from the current position without a flush.
     */
    private void advanceTo(long timeUs) {
        if (decoder == null || demuxer == null) return;
        // 需要向后快进
        KeyFrameTable.KeyFramePair pair = table.findKeyFrame(timeUs);
        if (pair.currUs > savedPacketTimeUs - firstPacketTimeUs) {
            decoder.flush(); // 快进直接 Flush
            final long prevUs = pair.currUs;
            final long nextUs = pair.nextUs;
            // The closer of the two key frames is chosen; for example, with currUs 2,000,000,
            // nextUs 4,000,000 and target 2,500,000, 500,000 < 1,500,000, so the extractor seeks
            // to 2,000,000.
            if (timeUs - prevUs < nextUs - timeUs) {
                demuxer.seekTo(prevUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            } else {
                demuxer.seekTo(nextUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
        }
    }

    /**
     * A backward move always flushes the decoder, because frames already queued lie after the
     * target.
     */
    private void backwardTo(long timeUs) {
        if (decoder == null || demuxer == null) return;
        // 需要向前回退
        KeyFrameTable.KeyFramePair pair = table.findPrevKeyFrame(timeUs);
        // If the target falls inside the found key frame span, the seek goes to that span's start;
        // otherwise the extractor picks the sync sample at or before the target.
        if (timeUs >= pair.currUs && timeUs <= pair.nextUs) {
            // 片内回退
            decoder.flush();
            demuxer.seekTo(pair.currUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        } else {
            // 片外回退
            decoder.flush();
            demuxer.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Resets the position counters, then feeds one packet and polls one output per pass; the loop
     * ends only once a non-empty frame has been rendered. Empty outputs are released without
     * rendering, and format changes are passed on first.
     */
    private void decodeFirstFrame() {
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final MediaCodec decoder = this.decoder;
        final long startTimeMs = System.currentTimeMillis();
        Log.e("VideoPlayer", "decodeFirstFrame(in)");
        savedPacketTimeUs = 0;
        packetTimestampUs = 0;
        presentationTimeNs = 0L;
        for (; ; ) {
            readVideoPacket(decoder);
            final int index = dequeueOutputBuffer(info);
            if (index >= 0) {
                if (info.size > 0) {
                    // Converts µs to ns and fixes the origin that later seeks and jumps are
                    // measured from.
                    presentationTimeNs = firstFrameTimeNs = info.presentationTimeUs * 1000L;
                    monitor.onVideoFirstFrame(presentationTimeNs);
                    displayOutputBuffer(decoder, index);
                    final long endTimeMs = System.currentTimeMillis();
                    Log.e("VideoPlayer", new StringBuilder("decodeFirstFrame(out): ").append(endTimeMs - startTimeMs).toString());
                    break;
                } else {
                    decoder.releaseOutputBuffer(index, false);
                    continue;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(decoder.getOutputFormat());
            }
        }
    }

    /**
     * Each pass queues at most one packet and takes at most one output buffer; the loop ends when
     * pause, stop, finish or jumpTo clears isDecoding, or when an output carries the end-of-stream
     * flag.
     */
    private void decodeWithViewer() {
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final MediaCodec decoder = this.decoder;
        rhythm.prepare();

        Log.e("VideoPlayer", "decodeWithViewer(in)");
        while (isPlaying()) {
            readVideoPacket(decoder);
            final int index = dequeueOutputBuffer(info);
            if (index >= 0) {
                if (info.size > 0) {
                    processOutputBuffer(decoder, info, index);
                } else {
                    decoder.releaseOutputBuffer(index, false);
                }
            }
            // info is reused between passes, so the flag reflects the last buffer actually
            // dequeued.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                monitor.onVideoCompletion(this);
                break;
            }
        }
    }

    /**
     * Performs one feed-and-poll step; the step renders nothing if no output is ready within the
     * timeout.
     */
    private void decoderFrame() {
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final MediaCodec decoder = this.decoder;
        readVideoPacket(decoder);
        final int index = dequeueOutputBuffer(info);
        if (index >= 0) {
            if (info.size > 0) {
                processOutputBuffer(decoder, info, index);
            } else {
                decoder.releaseOutputBuffer(index, false);
            }
        }
    }

    private int dequeueInputBuffer() {
        // Returning -1 before prepareInternal marks the video ready keeps every reader from
        // touching the codec too early; the timeout is 8000 µs.
        if (decoder == null || !isVideoReady) return -1;
        int index = -1;
        try {
            index = decoder.dequeueInputBuffer(8000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    private int dequeueOutputBuffer(MediaCodec.BufferInfo info) {
        // Exceptions are turned into -1, so callers treat them as "no buffer yet".
        if (decoder == null || !isVideoReady) return -1;
        int index = -1;
        try {
            index = decoder.dequeueOutputBuffer(info, 8000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    private void displayOutputBuffer(MediaCodec codec, int index) {
        try {
            // This overload renders the buffer to the configured surface at presentationTimeNs.
            codec.releaseOutputBuffer(index, presentationTimeNs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing hasNextPacket stops all readers and showFrameAt. The last queued timestamp becomes
     * the known end, and an empty buffer with the end-of-stream flag is queued.
     */
    private void endInputStream(int index) {
        hasNextPacket = false;
        lastFrameTimeNs = savedPacketTimeUs * 1000L;
        lastPacketTimeUs = savedPacketTimeUs;
        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        Log.e("VideoPlayer", "End of stream");
    }

    /**
     * A target of zero or less rewinds and decodes the first frame again, but only if a later
     * frame is showing. A positive target becomes timeMs * 1000 + firstFrameTimeNs and is skipped
     * when already displayed. isSeeking, set by jumpTo, is cleared here in both cases.
     */
    private void jumpInternal(long timeMs) {
        if (timeMs <= 0) {
            final long timeFlag = firstFrameTimeNs;
            if (presentationTimeNs > timeFlag) {
                isReading = true;
                hasNextPacket = true;
                demuxer.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                decoder.flush();
                decodeFirstFrame();
            }
        } else {
            final long newTimestampNs = timeMs * 1000 + firstFrameTimeNs;
            if (presentationTimeNs != newTimestampNs) {
                isReading = true;
                hasNextPacket = true;
                locateTo(new MediaCodec.BufferInfo(), timeMs);
            }
        }
        isSeeking = false;
    }

    /**
     * Targets beyond the last queued packet, measured from the first packet, move forward with
     * periodic frame refreshes; all other targets flush and move back.
     */
    private void locateTo(MediaCodec.BufferInfo info, long timeUs) {
        if (timeUs > savedPacketTimeUs - firstPacketTimeUs) { // 快进
            advanceTo(timeUs);
            showFrameAt(info, timeUs, true);
        } else { // 回退
            backwardTo(timeUs);
            showFrameAt(info, timeUs, false);
        }
    }

    private void onOutputFormatChanged(MediaFormat format) {
        Log.e("VideoPlayer", new StringBuilder("onOutputFormatChanged(): ").append(format.toString()).toString());
        // The reported width is the pixel stride computed for this MIME type, with the height
        // taken from the output format.
        final int stride = Hand.getPixelStride(format, mimeType);
        final int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        monitor.onVideoSizeChanged(stride, height);
        Log.e("VideoPlayer", String.format("onVideoSizeChanged(stride = %d, height = %d)", stride, height));
    }

    /**
     * If input had already ended, rewinds to the start with counters reset. Clearing
     * isPreparePlaying lets play() post again; the handler thread then stays in decodeWithViewer
     * until playback stops.
     */
    private void playInternal() {
        if (!hasNextPacket) {
            hasNextPacket = true;
            savedPacketTimeUs = 0;
            packetTimestampUs = 0;
            presentationTimeNs = 0L;
            demuxer.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            decoder.flush();
        }
        isReading = true;
        isDecoding = true;
        isPreparePlaying = false;

        decodeWithViewer();
    }

    private void prepareInternal() {
        // Reads one sample into a throwaway buffer so getSampleTime() yields the first packet's
        // timestamp; the later seekTo(0) puts the extractor back at the start.
        final int size = mediaInfo.yuvBytes();
        final ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        buffer.position(0);
        demuxer.readSampleData(buffer, 0);

        // Large end values keep the clamp in seekWithNormal inactive until endInputStream records
        // the real end.
        lastFrameTimeNs = 72057594037927936L;
        lastPacketTimeUs = 72057594037927936L;
        firstPacketTimeUs = demuxer.getSampleTime();

        demuxer.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        table = new KeyFrameTable(mediaInfo, firstPacketTimeUs);
        // The cutoff is shifted by the first packet time, so the limit counts from the first
        // sample rather than from zero.
        if (isDurationLimited) {
            outPacketPointUs = desireDurationUs + firstPacketTimeUs;
        }
        // Must be set before decodeFirstFrame runs, since the dequeue helpers return -1 while this
        // flag is false.
        isVideoReady = true;
        monitor.onVideoAvailable();
        // Key frame collection runs on its own thread so the handler can move on to
        // decodeFirstFrame.
        new Thread(() -> {
            try {
                table.takeKeyFrames(mediaInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void processOutputBuffer(MediaCodec decoder, MediaCodec.BufferInfo info, int index) {
        // Scales the timestamp by speed; for example, 40,000 µs at speed 2.0 becomes 80,000,000
        // ns. That value is both the pacing input and the render time.
        final long timestampNs = (long) (info.presentationTimeUs * 1000L * speed);
        rhythm.display(presentationTimeNs = timestampNs);
        displayOutputBuffer(decoder, index);
    }

    /**
     * Primes up to four input buffers and stops at the first one that is not available.
     */
    private void readStartSamplePackets() {
        Log.e("VideoPlayer", "readStartSamplePackets(): in");
        for (int i = 0; i < 4; i++) {
            final int index = dequeueInputBuffer();
            if (index < 0) break;
            readVideoSample(index);
        }
        Log.e("VideoPlayer", "readStartSamplePackets(): out");
    }

    private synchronized void readVideoPacket(MediaCodec decoder) {
        // Queues at most one packet, and only while reading is enabled and input remains.
        if (isReading && hasNextPacket) {
            final int index = dequeueInputBuffer();
            if (index >= 0) readVideoSample(index);
        }
    }

    private void readVideoSample(int index) {
        try {
            if (!isAutoTile) {
                readVideoSampleNormal(index);
            } else {
                readVideoSampleAutoTile(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readVideoSampleAutoTile(int index) {
        final ByteBuffer buffer = decoder.getInputBuffers()[index];
        final int size = demuxer.readSampleData(buffer, 0);
        if (size >= 0) {
            // The running offset is added to the extractor time, and the duration cutoff applies
            // to this combined time across passes.
            savedPacketTimeUs = packetTimestampUs + demuxer.getSampleTime();
            if (isDurationLimited) {
                if (savedPacketTimeUs < outPacketPointUs) {
                    writeVideoPacket(index, size, savedPacketTimeUs);
                } else {
                    endInputStream(index);
                }
            } else {
                writeVideoPacket(index, size, savedPacketTimeUs);
            }
        } else {
            // On wrap the offset becomes the last queued time plus one frame; for example, with
            // the last packet at 9,960,000 and frames of 40,000, the offset is 10,000,000, and the
            // first sample at 0 is queued at 10,000,000.
            packetTimestampUs = savedPacketTimeUs + frameDurationUs;
            demuxer.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            final int subSize = demuxer.readSampleData(buffer, 0);
            writeVideoPacket(index, subSize, packetTimestampUs + demuxer.getSampleTime());
        }
    }

    private void readVideoSampleNormal(int index) {
        final ByteBuffer buffer = decoder.getInputBuffers()[index];
        final int size = demuxer.readSampleData(buffer, 0);
        // Input ends either when the extractor has no more samples or when a sample reaches the
        // out point.
        if (size >= 0) {
            savedPacketTimeUs = demuxer.getSampleTime();
            if (isDurationLimited) {
                if (savedPacketTimeUs < outPacketPointUs) {
                    writeVideoPacket(index, size, savedPacketTimeUs);
                } else {
                    endInputStream(index);
                }
            } else {
                writeVideoPacket(index, size, savedPacketTimeUs);
            }
        } else {
            endInputStream(index);
        }
    }

    /**
     * Keeps input buffers filled until decoding stops or input ends, occupying the handler thread.
     * When no buffer is free it waits up to 16 ms on this object; finish() and the VideoNote
     * decodeNextFrame call notify() to wake it sooner.
     */
    private void readWholeSamplePackets() {
        Log.e("VideoPlayer", "readWholeSamplePackets(): in");
        while (isDecoding && hasNextPacket) {
            final int index = dequeueInputBuffer();
            if (index >= 0) {
                readVideoSample(index);
            } else {
                synchronized (this) {
                    try {
                        wait(16L); // 暂无可用输入缓冲, 稍等再试
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.e("VideoPlayer", "readWholeSamplePackets(): out");
    }

    /**
     * Called under seekTo's lock. While a seek task runs, the target is queued; otherwise a new
     * run starts, the monitor is told, and seekInternal is posted.
     */
    private void recordTimestamp(long currentTimeMs) {
        if (record.isWorking()) {
            record.push(currentTimeMs);
        } else {
            record.begin(currentTimeMs);
            monitor.onVideoSeekBegin();
            isSeeking = true;
            handler.post(this::seekInternal);
        }
    }

    /**
     * The first target is handled at once. The check for more targets and finish() happen under
     * the lock, so a concurrent seekTo either queues before the check or starts a new run
     * afterwards. The monitor receives the last target, or 0 if input ran out.
     */
    private void seekInternal() {
        if (!isReady()) return;

        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long timeUs = record.next();
        locateTo(info, timeUs);
        while (true) {
            synchronized (this) {
                if (!record.hasNext()) {
                    record.finish();
                    isSeeking = false;
                    break;
                }
                timeUs = record.next();
            }
            locateTo(info, timeUs);
        }

        if (hasNextPacket) {
            monitor.onVideoSeekFinish(timeUs);
        } else {
            monitor.onVideoSeekFinish(0L);
        }
    }

    private void seekWithAutoTile(long timeMs) {
        isReading = true;
        isDecoding = false;
        hasNextPacket = true;

        // Targets beyond one pass wrap into it; for example, with durationMs 10,000 the bound is
        // 10,000,000, and 25,000,000 maps to 5,000,000.
        final long roundesTimeMs = mediaInfo.durationMs * 1000;
        recordTimestamp(timeMs > roundesTimeMs ? timeMs % roundesTimeMs : timeMs);
    }

    private void seekWithNormal(long timeMs) {
        long timeNs = timeMs * 1000L; // 单位是ns
        // Once the end is known, targets at or beyond it are pulled back to just before the last
        // frame.
        final long correctTimeNs = lastFrameTimeNs - firstFrameTimeNs;
        if (timeNs >= correctTimeNs) {
            timeMs = lastFrameTimeNs / 1000L - 10000L;
            timeNs = lastFrameTimeNs - 10000000L; // 单位是ns
        }
        // Skips the seek when the target equals the frame already shown.
        if (timeNs == presentationTimeNs - firstFrameTimeNs) {
            // 若相等，fast return.
            return;
        }
        // Stops the playback loop and re-enables input, so the seek task can read packets.
        isReading = true;
        isDecoding = false;
        hasNextPacket = true;

        recordTimestamp(timeMs);
    }

    /**
     * Decodes forward, discarding frames before the target, and renders the first frame at or
     * after it. It stops early on end of stream or when input runs out. When moving forward, every
     * eighth skipped frame is rendered to show progress.
     */
    private void showFrameAt(MediaCodec.BufferInfo info, long targetTimeUs, boolean isFore) {
        final MediaCodec decoder = this.decoder;
        if (decoder == null) return;
        int i = 0;
        while (hasNextPacket) {
            readVideoPacket(decoder); // 读取数据
            final int index = dequeueOutputBuffer(info);
            if (index >= 0) {
                if (info.size <= 0) {
                    // 丢弃无效帧
                    decoder.releaseOutputBuffer(index, false);
                    // Skips the end-of-stream check for this pass; the loop condition still ends
                    // it once input runs out.
                    continue;
                } else if (info.presentationTimeUs >= targetTimeUs) {
                    presentationTimeNs = info.presentationTimeUs * 1000L;
                    displayOutputBuffer(decoder, index);
                    break;
                } else if (isFore) {
                    if (++i == 8) {
                        i = 0;
                        // 在向前遍历的过程中, 每8帧刷新一次画面
                        presentationTimeNs = info.presentationTimeUs * 1000L;
                        displayOutputBuffer(decoder, index);
                    } else {
                        decoder.releaseOutputBuffer(index, false);
                    }
                } else {
                    decoder.releaseOutputBuffer(index, false);
                }
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }
    }

    private void writeVideoPacket(int index, int size, long timestampUs) {
        // The extractor advances only after its sample has been handed to the codec.
        decoder.queueInputBuffer(index, 0, size, timestampUs, 0);
        demuxer.advance();
    }

    // ---------------- synchronized-public-interfaces ----------------

    /**
     * 开始解码, 提供 decodeNextFrame(State) 的接口
     */
    public synchronized void beginDecode(boolean foldesBeg) {
        // Rewinds to the start with input and decoding enabled, then drops pending handler
        // messages with what 0 before flushing and posting the reads.
        isReading = true;
        isDecoding = true;
        hasNextPacket = true;

        savedPacketTimeUs = 0;
        packetTimestampUs = 0;
        presentationTimeNs = 0L;
        handler.removeMessages(0);
        demuxer.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        decoder.flush();

        decoderInternal(foldesBeg);
    }

    /**
     * Runs on the caller's thread and feeds input itself. It renders the next non-empty frame and
     * returns false once end of stream has been seen.
     */
    public boolean decodeNextFrame(@NonNull VideoState state) {
        final MediaCodec decoder = this.decoder;
        while (state.hasFrame) {
            readVideoPacket(decoder); // 读取数据
            final int index = dequeueOutputBuffer(state.info);
            if (index >= 0) {
                if (state.info.size <= 0) {
                    decoder.releaseOutputBuffer(index, false);
                } else {
                    presentationTimeNs = state.info.presentationTimeUs * 1000L;
                    displayOutputBuffer(decoder, index);
                    break;
                }
            }
            if ((state.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                state.hasFrame = false;
                break;
            }
        }
        return state.hasFrame;

    }

    public synchronized void decoderInternal(boolean isWhole) {
        // true fills input continuously until decoding stops; false only primes four buffers.
        if (isWhole) {
            handler.post(this::readWholeSamplePackets);
        } else {
            handler.post(this::readStartSamplePackets);
        }
    }

    /**
     * Flags are cleared at once so the running loops exit. Release is queued behind pending tasks,
     * and the finally block always reports release and quits the looper, after which posted jobs
     * are not run.
     */
    public synchronized void destroy() {
        isReading = false;
        isDecoding = false;
        isVideoReady = false;
        handler.post(() -> {
            Log.e("VideoPlayer", "destroy()");
            try {
                if (decoder != null) {
                    try {
                        decoder.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    decoder.release();
                    decoder = null;
                }
                if (demuxer != null) {
                    demuxer.release();
                    Hand.closeStream(stream);
                    demuxer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                monitor.onPlayerReleased();
                handler.getLooper().quitSafely();
            }
        });
    }

    /**
     * The job runs on the decode thread, after any tasks already posted.
     */
    public void execute(Runnable job) {
        handler.post(job);
    }

    /**
     * notify() wakes readWholeSamplePackets so it sees the cleared flags without waiting out its
     * timeout.
     */
    public synchronized void finish() {
        Log.e("VideoPlayer", "finish()");
        isReading = false;
        isDecoding = false;
        notify();
    }

    public long getVideoDurationMs() {
        // The desired length caps the media length; for example, 5,000,000 µs against a 8,000 ms
        // file gives 5,000 ms.
        if (isDurationLimited) {
            long actualDurationMs = Math.min(desireDurationUs / 1000L, mediaInfo.durationMs);
            return actualDurationMs;
        } else {
            final long videoDurationMs = mediaInfo.durationMs;
            return videoDurationMs;
        }
    }

    public long getVideoDurationNs() {
        if (isDurationLimited) {
            long actualDurationUs = Math.min(desireDurationUs, mediaInfo.durationMs * 1000L);
            return actualDurationUs * 1000L;
        } else {
            return mediaInfo.durationMs * 1000000L;
        }
    }

    public synchronized boolean isOnSeeking() {
        return isSeeking;
    }

    public synchronized boolean isPlaying() {
        return isDecoding;
    }

    public boolean isReady() {
        return isVideoReady;
    }

    /**
     * Stops the playback loop and marks the seek before posting, so isOnSeeking() is true until
     * jumpInternal ends.
     */
    public synchronized void jumpTo(long timeMs) {
        Log.e("VideoPlayer", "jumpTo()" + timeMs);
        isDecoding = false;
        isSeeking = true;
        handler.post(() -> jumpInternal(timeMs));
    }

    /**
     * 移动裁剪入点
     */
    public void moveInPoint(long timeMs) {
        // The in point is stored in µs, and the same product is passed to seekTo.
        inPacketPointUs = timeMs * 1000L;
        seekTo(timeMs * 1000L);
    }

    /**
     * 移动裁剪出点
     */
    public void moveOutPoint(long timeMs) {
        // The new out point affects reads only when isDurationLimited is set.
        outPacketPointUs = timeMs * 1000L;
        seekTo(timeMs * 1000L);
    }

    public synchronized void pause() {
        Log.e("VideoPlayer", "pause()");
        isDecoding = false;
    }

    private boolean isPreparePlaying;

    /**
     * isPreparePlaying blocks duplicate posts between this call and playInternal starting; nothing
     * is posted while already playing.
     */
    public synchronized void play() {
        if (isPreparePlaying) {
            return;
        }
        Log.e("VideoPlayer", "play()");
        if (!isDecoding) {
            isPreparePlaying = true;
            handler.post(this::playInternal);
        }
    }

    /**
     * Runs on the caller's thread and needs setDataSource first. It posts prepareInternal before
     * decodeFirstFrame because the dequeue helpers stay at -1 until prepareInternal marks the
     * video ready.
     */
    public void prepare(Surface sink) throws Exception {
        demuxer = new MediaExtractor();
        demuxer.setDataSource((stream = new FileInputStream(mediaInfo.filepath)).getFD());
        MediaTrack track = MediaTrack.selectVideoTrack(demuxer);

        decoder = MediaCodec.createDecoderByType(track.mime);
        decoder.configure(track.format, sink, null, 0);

        record.finish();
        mimeType = track.mime;
        isReading = true;
        isDecoding = false;
        hasNextPacket = true;
        decoder.start();

        handler.post(this::prepareInternal);
        handler.post(this::decodeFirstFrame);
    }

    /**
     * Performs the same rewind as beginDecode but posts no reading task.
     */
    public synchronized void restart() {
        isReading = true;
        isDecoding = true;
        hasNextPacket = true;

        savedPacketTimeUs = 0;
        packetTimestampUs = 0;
        presentationTimeNs = 0L;
        demuxer.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        decoder.flush();
    }

    /**
     * Synchronized so that recordTimestamp coordinates with seekInternal's locked drain of the
     * seek record.
     */
    public synchronized void seekTo(long timeMs) {
        if (!isAutoTile) {
            seekWithNormal(timeMs);
        } else {
            seekWithAutoTile(timeMs);
        }
    }

    public void setDataSource(MediaInfo info) {
        this.mediaInfo = info;
        // The frame duration is cached here for the auto-tile wrap gap.
        frameDurationUs = info.frameDurationUs();
    }

    public void setDesireDuration(long desireDurationMs) {
        this.desireDurationUs = desireDurationMs * 1000L;
        this.isDurationLimited = true; /**裁剪生效*/
    }

    public void setSpeed(float speed) {
        // Pacing is reset only when the speed actually changes.
        if (speed != this.speed) {
            this.speed = speed;
            rhythm.prepare();
        }
    }

    public synchronized void stop() {
        Log.e("VideoPlayer", "stop()");
        isReading = false;
        isDecoding = false;
    }

    /**
     * Runs on the handler thread, rewinds if input had ended, and then performs one decode step.
     */
    public void updateFrame() {
        handler.post(() -> {
            if (!hasNextPacket) {
                hasNextPacket = true;

                savedPacketTimeUs = 0;
                packetTimestampUs = 0;
                presentationTimeNs = 0L;
                demuxer.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                decoder.flush();
            }
            decoderFrame();
        });
    }

    /**
     * Same loop as the VideoState variant, but the buffer is handed to align.hold instead of being
     * rendered.
     */
    public boolean decodeNextFrame(@NonNull VideoAlign align) {
        final MediaCodec decoder = this.decoder;
        while (align.hasFrame) {
            readVideoPacket(decoder); // 读取数据
            final int index = dequeueOutputBuffer(align.info);
            if (index >= 0) {
                if (align.info.size <= 0) {
                    decoder.releaseOutputBuffer(index, false);
                } else {
                    align.hold(decoder, index);
                    break;
                }
            }
            if ((align.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                align.hasFrame = false;
                break;
            }
        }
        return align.hasFrame;
    }

    /**
     * Queues no input and relies on another reader, such as readWholeSamplePackets. When no output
     * is ready it calls notify() to wake that reader; empty outputs mark both notes released, and
     * end of stream clears hasFrame on both.
     */
    public void decodeNextFrame(@NonNull VideoNote note, @NonNull VideoNote _note) {
        final MediaCodec decoder = this.decoder;
        while (note.hasFrame) {
            final int index = dequeueOutputBuffer(note.info);
            if (index >= 0) {
                if (note.info.size <= 0) {
                    note.isRelease = _note.isRelease = true;
                    decoder.releaseOutputBuffer(index, false);
                } else {
                    note.hold(decoder, index);
                    break;
                }
            } else {
                synchronized (this) {
                    notify();
                }
            }
            if ((note.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                note.hasFrame = _note.hasFrame = false;
                break;
            }
        }
    }
}
