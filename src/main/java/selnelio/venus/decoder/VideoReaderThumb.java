/*
 * Decodes one video file onto a caller-supplied SurfaceTexture, either as one frame at a chosen
 * time or as a run of thumbnails a fixed interval apart. Calls go configure, then create,
 * optionally setTimestamp, then start, which runs the decode loop on a new thread; cancel and
 * destroy stop it from outside by clearing isDecoding. In sequence mode, create gathers a table of
 * key-frame times, which a background thread may still be filling. The loop uses that table to
 * flush the decoder and seek ahead instead of decoding every frame between thumbnails. Sizes,
 * results and errors go to the consumer callbacks.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 读取视频缩略图
 */
public final class VideoReaderThumb {

  /**
   * Each dequeue waits at most 8 ms, so every loop pass returns to feeding input even when no
   * output is ready.
   */
  private static final long CODEC_TIMEOUT_US = 8000L;

  private String filepath;
  private String mimeType;
  private boolean hasNextPacket;
  private boolean isDecoding;

  // region 编解码相关
  private Surface surface;
  private MediaCodec decoder;
  private MediaExtractor demuxer;
  private FileInputStream inStream;
  // endregion

  private boolean doSeekPosition;
  private boolean takenSequence;
  private long frameInternalUs;
  private long thumbInternalUs;
  /**
   * Presentation time the next sequence thumbnail must reach; starts at 0 and grows by
   * thumbInternalUs after each rendered thumbnail.
   */
  private long nextTimestampUs;
  private long seekTimestampUs;
  private long onceTimestampUs;
  private Size2i videoSize;

  /**
   * Key-frame times in microseconds; only the first keyFrameCount slots are valid, and the
   * searches in takeNextKeyFrame assume ascending order. Null when key-frame skipping is off.
   */
  private long[] keyFrameDistribution;
  private int keyFrameCount;

  private VideoReaderConsumerAsync consumer;

  public VideoReaderThumb(VideoReaderConsumerAsync consumer, String filepath) {
    this.filepath = filepath;
    this.consumer = consumer;
  }

  /**
   * 根据配置选择相应的路基
   */
  private void executeReadFrames() throws Exception {
    // isDecoding is still true after a natural end of stream and false after cancel, which tells
    // the consumer how the run finished; single-frame mode sends no completion callback.
    if (takenSequence) {
      readFirstFrame();
      readSequenceFrames();
      consumer.onVideoCompleted(isDecoding);
    } else {
      readSingleFrame();
    }
  }

  private void onOutputFormatChanged(MediaFormat format) {
    Log.e("VideoReaderThumb", "onOutputFormatChanged(): " + format.toString());
    int stride = Hand.getPixelStride(format, mimeType);
    int height = format.getInteger(MediaFormat.KEY_HEIGHT);

    consumer.onVideoBufferSizeTaken(stride, height);
    Log.e("VideoReaderThumb", String.format("onOutputFormatChanged(stride = %d, height = %d)", stride, height));
  }

  /**
   * 根据前后关键帧决定是否跳转
   *
   * @param pair 前后关键帧
   * @param timeUs 当前帧时间戳
   */
  private void performOptimization(KeyFramePair pair, long timeUs) {
    // Both neighbours are the same key frame more than 0.4 s ahead, e.g. key frames 0, 3.5 and 8
    // s, current 2 s, target 4 s: near and far are both 3.5 s, so seek there instead of decoding
    // on from 2 s.
    if (pair.far == pair.near && pair.near - timeUs > 400000) {
      doSeekPosition = true;
      seekTimestampUs = pair.near;
    }

    // e.g. key frames 3, 6 and 9 s, current 2 s, target 8 s: near is 3 s and far 6 s, so jump
    // straight to 6 s.
    if (pair.far > pair.near) {
      // 关键帧需要前移, 直接跳转到上面
      doSeekPosition = true;
      seekTimestampUs = pair.far;
    }

    if (pair.far < pair.near) {
      // 当下一个要取的关键帧和最近关键帧之间的间隔过小时, 直接跳到该关键帧
      long duration = pair.near - nextTimestampUs;

      // e.g. 25 fps, 2 s interval, key frames 0, 1 and 4.1 s, current 2 s, target 4 s: the gap is
      // 100000 µs, under both 2 s and 200000 µs, so the target moves to 4.1 s and decoding seeks
      // there.
      if (duration < thumbInternalUs && duration < frameInternalUs * 5) {
        doSeekPosition = true;
        nextTimestampUs = pair.near;
        seekTimestampUs = pair.near;
      }
    }
  }

  /**
   * 到达下一个目标时间戳时输出该帧, 否则丢弃
   */
  private void processOutputBuffer(MediaCodec decoder, MediaCodec.BufferInfo bufferInfo, int outIndex) {
    if (bufferInfo.presentationTimeUs >= nextTimestampUs) {
      releaseBuffer2Renderer(decoder, bufferInfo, outIndex);

      // 若需要在关键帧之间移动, 则需要重定位demuxer读取偏移
      if (doSeekPosition) {
        // Zeroing the flags keeps the loop's end-of-stream check from acting on this buffer; the
        // flush drops pending input and output so decoding restarts at the sync frame, and feeding
        // resumes even if end of stream was already queued.
        bufferInfo.set(0, 0, 0, (int) 0);
        decoder.flush();
        demuxer.seekTo(seekTimestampUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        hasNextPacket = true;
        doSeekPosition = false;
      }
    } else {
      decoder.releaseOutputBuffer(outIndex, false);
    }
  }

  private synchronized void pushKeyFrame(long timeUs) {
    // Synchronized because the background scan appends here while the decode thread searches;
    // capacity doubles when full.
    if (keyFrameDistribution.length <= keyFrameCount) {
      long[] temp = new long[keyFrameCount * 2];
      System.arraycopy(keyFrameDistribution, 0, temp, 0, keyFrameDistribution.length);
      keyFrameDistribution = temp;
    }

    keyFrameDistribution[keyFrameCount] = timeUs;
    keyFrameCount++;
  }

  private void pushVideoPacket(int inIndex) {
    ByteBuffer buffer = decoder.getInputBuffers()[inIndex];
    int sampleSize = demuxer.readSampleData(buffer, 0);

    // A negative size means the extractor has no more samples, so an empty buffer flagged end of
    // stream is queued instead.
    if (sampleSize >= 0) {
      long timeUs = demuxer.getSampleTime();
      decoder.queueInputBuffer(inIndex, 0, sampleSize, timeUs, 0);
      demuxer.advance();
    } else {
      hasNextPacket = false;
      decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

      Log.e("VideoReaderThumb", "End of stream");
    }
  }

  /**
   * 读取第一帧并输出
   */
  private void readFirstFrame() {
    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    MediaCodec decoder = this.decoder;

    // Renders the first frame that carries data, whatever its time, and leaves nextTimestampUs
    // untouched; a format change met on the way is reported first.
    while (isDecoding) {
      readVideoPacket(decoder);
      int outIndex = decoder.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT_US);

      if (outIndex >= 0) {
        if (bufferInfo.size > 0) {
          releaseOutputBuffer(decoder, bufferInfo, outIndex);
          break;
        } else {
          decoder.releaseOutputBuffer(outIndex, false);
        }
      } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        onOutputFormatChanged(decoder.getOutputFormat());
      }

      if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
    }
  }

  /**
   * 按缩略图间隔读取序列帧
   */
  private void readSequenceFrames() throws Exception {
    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    MediaCodec decoder = this.decoder;

    while (isDecoding) {
      readVideoPacket(decoder);
      int outIndex = decoder.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT_US);

      if (outIndex >= 0) {
        if (bufferInfo.size > 0) {
          processOutputBuffer(decoder, bufferInfo, outIndex);
        } else {
          decoder.releaseOutputBuffer(outIndex, false);
        }
      } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        onOutputFormatChanged(decoder.getOutputFormat());
      }

      if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
    }
  }

  // 读取指定时间戳之后的第一帧
  private void readSingleFrame() throws Exception {
    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    MediaCodec decoder = this.decoder;

    while (isDecoding) {
      readVideoPacket(decoder);
      int outIndex = decoder.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT_US);

      if (outIndex >= 0) {
        if (bufferInfo.size > 0) {
          // Frames before onceTimestampUs, decoded from the sync frame setTimestamp sought to, are
          // dropped; clearing isDecoding ends the run after this one output.
          if (bufferInfo.presentationTimeUs >= onceTimestampUs) {
            isDecoding = false;
            releaseOutputBuffer(decoder, bufferInfo, outIndex);
            break;
          } else {
            decoder.releaseOutputBuffer(outIndex, false);
          }
        } else {
          decoder.releaseOutputBuffer(outIndex, false);
        }
      } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        onOutputFormatChanged(decoder.getOutputFormat());
      }

      if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
    }
  }

  private void readVideoPacket(MediaCodec decoder) {
    if (hasNextPacket) {

      // 往codec中投输入数据源
      int inIndex = decoder.dequeueInputBuffer(CODEC_TIMEOUT_US);

      if (inIndex >= 0) {
        pushVideoPacket(inIndex);
      }
    }
  }

  private void releaseBuffer2Renderer(MediaCodec decoder, MediaCodec.BufferInfo bufferInfo, int outIndex) {
    // The render time is the presentation time converted from microseconds to nanoseconds; the
    // target then moves one interval, e.g. 2 s to 4 s at 2000 ms.
    decoder.releaseOutputBuffer(outIndex, bufferInfo.presentationTimeUs * 1000);
    nextTimestampUs += thumbInternalUs;

    // 根据前后关键帧判断是否需要跳转
    KeyFramePair pair = takeNextKeyFrame(bufferInfo.presentationTimeUs);

    // far stays 0 when no key frame past index 0 lies before the new target, and then no jump is
    // considered.
    if (pair != null && pair.far > 0) {
      performOptimization(pair, bufferInfo.presentationTimeUs);
    }
  }

  private void releaseOutputBuffer(MediaCodec decoder, MediaCodec.BufferInfo bufferInfo, int outIndex) {
    decoder.releaseOutputBuffer(outIndex, bufferInfo.presentationTimeUs * 1000);
  }

  /**
   * 扫描demuxer的读取进度, 直到全部读完或超出读取配置的时间戳
   *
   * @param demuxer    视频多路复用器
   * @param durationUs 只取之前的部分
   */
  private void takeKeyFrame(MediaExtractor demuxer, long durationUs) {
    try {
      // The caller already recorded the current sample, so the scan begins by advancing; flags
      // must equal the key-frame flag exactly to count, and one sample past durationUs may still
      // be recorded.
      while (demuxer.advance()) {
        long timeUs = demuxer.getSampleTime();
        int sampleFlags = demuxer.getSampleFlags();

        if (sampleFlags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
          pushKeyFrame(timeUs);
        }

        if (timeUs > durationUs) break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 收集关键帧分布; 较长的视频先同步读取前60秒, 其余部分在后台线程读取
   */
  private void takeKeyFrameDistribution(long durationUs) throws Exception {
    keyFrameCount = 0;
    // Starting capacity is 1.2 slots per second, e.g. 360 for the 300 s cap applied in create.
    keyFrameDistribution = new long[(int) (durationUs * 1.2 / 1000000)];

    ByteBuffer buffer = ByteBuffer.allocateDirect(videoSize.yuvBytes());
    ((Buffer) buffer).position(0);

    // Under 65 s the main demuxer is scanned in place and create rewinds it; longer files use a
    // second extractor so the first 60 s are known before decoding, and a thread that owns it
    // scans the rest and then releases it and its stream.
    if (durationUs < 65000000L) {
      demuxer.readSampleData(buffer, 0);
      keyFrameDistribution[0] = demuxer.getSampleTime();
      keyFrameCount++;

      takeKeyFrame(demuxer, durationUs);
    } else {
      // 多路复用器, 以流式获取
      final MediaExtractor extractor = new MediaExtractor();
      final FileInputStream stream = new FileInputStream(filepath);
      extractor.setDataSource(stream.getFD());
      MediaTrack.selectVideoTrack(extractor);

      extractor.readSampleData(buffer, 0);
      keyFrameDistribution[0] = extractor.getSampleTime();
      keyFrameCount++;
      takeKeyFrame(extractor, 60000000L);

      // 并发取关键帧
      new Thread(() -> {
        takeKeyFrame(extractor, durationUs);
        extractor.release();
        Hand.closeStream(stream);
      }).start();
    }
  }

  private synchronized KeyFramePair takeNextKeyFrame(long currTimeUs) {
    if (keyFrameDistribution != null && keyFrameCount > 0) {
      KeyFramePair pair = new KeyFramePair();
      int i = 0;

      // near is the first key frame strictly after the current frame, or 0 if none.
      for (; i < keyFrameCount; i++) {
        if (keyFrameDistribution[i] > currTimeUs) {
          pair.near = keyFrameDistribution[i];
          break;
        }
      }

      // Searching down only to index 1 keeps index 0 from ever becoming far.
      for (i = keyFrameCount - 1; i > 0; i--) {
        if (keyFrameDistribution[i] < nextTimestampUs) {
          pair.far = keyFrameDistribution[i];
          break;
        }
      }

      return pair;
    }

    return null;
  }

  private void takeVideoInfo(MediaFormat format) {
    int width = format.getInteger(MediaFormat.KEY_WIDTH);
    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
    MediaInfo info = Vision.getMediaInfo(filepath);

    consumer.onVideoSizeTaken(width, height, info.rotation);
    videoSize = new Size2i(width, height);
    // Frame duration in microseconds, e.g. 25 fps gives 40000; five of these form a seek threshold
    // in performOptimization.
    frameInternalUs = (long) (1000000 / info.frameRate);
  }

  /**
   * 取消读取线程
   */
  public void cancel() {
    isDecoding = false;
  }

  /**
   * 配置缩略图间隔和读取方式
   */
  public void configure(long thumbInternalMs, boolean takenSequence) {
    Log.e("VideoReaderThumb", "configure()");
    this.takenSequence = takenSequence;
    // create reads both values, so this must be called before it.
    this.thumbInternalUs = thumbInternalMs * 1000;
  }

  /**
   * @param texture 解码输出给的surface
   */
  public void create(SurfaceTexture texture) throws Exception {
    Log.e("VideoReaderThumb", "create()");
    surface = new Surface(texture);
    demuxer = new MediaExtractor();
    inStream = new FileInputStream(filepath);
    demuxer.setDataSource(inStream.getFD());
    MediaTrack track = MediaTrack.selectVideoTrack(demuxer);
    decoder = MediaCodec.createDecoderByType(track.mime);
    decoder.configure(track.format, surface, null, 0);
    mimeType = track.mime;
    hasNextPacket = true;
    doSeekPosition = false;
    takeVideoInfo(track.format);

    long durationUs = track.format.getLong(MediaFormat.KEY_DURATION);

    // Key-frame skipping is set up only for sequence mode with intervals over 0.9 s on videos over
    // 5 s; the rewind undoes the short-video scan.
    if (takenSequence && thumbInternalUs > 900000 && durationUs > 5 * 1000000) {
      takeKeyFrameDistribution(Math.min(durationUs, 300 * 1000000));
      demuxer.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    } else {
      keyFrameCount = 0;
      keyFrameDistribution = null;
    }
  }

  public void destroy() {
    isDecoding = false;

    if (decoder != null) {
      decoder.stop();
      decoder.release();
      demuxer.release();
      Hand.closeStream(inStream);

      demuxer = null;
      decoder = null;
    }

    if (surface != null) {
      surface.release();
      surface = null;
    }

    consumer.onVideoReleased();
  }

  public void setTimestamp(long timestampMs) {
    onceTimestampUs = timestampMs * 1000;
    // demuxer exists only after create; decoding then begins at the sync frame nearest this time.
    demuxer.seekTo(onceTimestampUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
  }

  /**
   * 启动读取
   */
  public void start() {
    Log.e("VideoReaderThumb", "start()");
    // Without a decoder from create this does nothing; exceptions from the decode thread go to
    // onVideoException.
    if (decoder != null) {
      decoder.start();
      isDecoding = true;

      new Thread(() -> {
        try {
          executeReadFrames();
        } catch (Exception e) {
          consumer.onVideoException(e);
        }
      }).start();
    }
  }

  public static class KeyFramePair {
    public long far = 0;
    public long near = 0;

    private KeyFramePair() {}
  }
}
