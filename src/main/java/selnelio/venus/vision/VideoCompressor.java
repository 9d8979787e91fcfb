/*
 * Compresses a video file into filePath, doing all work on a private Handler. With a positive
 * video bitrate, a VideoReaderAsync decodes frames into a SurfaceTexture, the native renderer
 * draws each frame into the x264 encoder's input surface, and the encoded output goes to a temp
 * file. When decoding completes, audio is transcoded and merged from the temp file into filePath,
 * or the temp file is copied, and the temp file is deleted. The encoder and decoder share one
 * Mutex, and client callbacks report start, completion, cancellation and errors.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.decoder.VideoReaderAsync;
import selnelio.venus.decoder.VideoReaderConsumerAsync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;
import selnelio.venus.venus.NativeObject;
import selnelio.venus.voice.AudioTranscode;

import java.io.File;

public final class VideoCompressor extends NativeObject implements VideoReaderConsumerAsync {
  /**
   * Kept by compress so onVideoCompleted can pass the same options to onEncodeCompleted.
   */
  private CompressInfo xInfo;
  private VideoReaderAsync decoder;
  private final IMakerClient client;
  private final VideoEncoderX264 encoder;
  /**
   * tempPath holds the encoder's video-only output until the final file is written to filePath.
   */
  private final String filePath, tempPath;

  private SurfaceTexture texture;
  private final int[] textureId = new int[1];
  /**
   * Given to both encoder and decoder so they share one lock.
   */
  private final Mutex mutex = new Mutex();

  /**
   * Read inside the posted setVideoSource call, so a change made before the size callback runs
   * still applies.
   */
  private int scaleMode = 2;
  private final Handler handler;

  public VideoCompressor(@NonNull IMakerClient client, @NonNull String filePath) {
    this.client = client;
    this.filePath = filePath;
    this.tempPath = Hand.createTempFile(filePath);
    this.encoder = new VideoEncoderX264(mutex);
    this.handler = Hand.newHandler("VideoCompressor");
  }

  @Override public void destroy() {

  }

  public void setScaleMode(int scaleMode) {
    this.scaleMode = scaleMode;
  }

  public void compress(CompressInfo compressInfo) {
    xInfo = compressInfo;
    handler.post(() -> {
      try {
        compressInternal(compressInfo);
      } catch (Exception ex) {
        ex.printStackTrace();
        // Any setup failure is reported to the client and ends the handler thread.
        client.makeException(ex);
        handler.getLooper().quitSafely();
      }
    });
  }

  private void compressInternal(CompressInfo compressInfo) throws Exception {

    // A bitrate of 0 or less skips video encoding; only audio is transcoded or the source is
    // copied directly to filePath.
    if (compressInfo.videoBitrate > 0) {
      encoder.create(client, compressInfo, tempPath);
      decoder = new VideoReaderAsync(this, mutex, compressInfo.mediaInfo.filepath);
      // The renderer draws into the encoder's input surface, so encoder.create must run first.
      createVideoRenderer(encoder.getInputSurface());
    } else {
      client.makeStarted();
      compressWithoutVideo(compressInfo);
      client.makeCompleted(filePath);
      handler.getLooper().quitSafely();
    }
  }

  /**
   * desc : 快速合并
   *
   * @param compressInfo compress options
   */
  private void compressWithoutVideo(CompressInfo compressInfo) throws Exception {
    boolean hasAudio = compressInfo.mediaInfo.hasAudio();
    int audioBitrate = compressInfo.audioBitrate;

    // Audio is transcoded only when the source has audio and a positive audio bitrate is
    // requested.
    if (hasAudio && audioBitrate > 0) {
      AudioTranscode transcode = new AudioTranscode(compressInfo.mediaInfo, audioBitrate);
      VideoAudioMerger.fastMerge(compressInfo.mediaInfo.filepath, transcode, filePath);
    } else {
      Hand.copyFile(filePath, compressInfo.mediaInfo.filepath);
    }
  }

  private void createVideoRenderer(Surface surface) {
    createInstance(surface, Hand.isRecordable());
    Hand.createAndroidTexture(textureId);
    texture = new SurfaceTexture(textureId[0]);
    texture.setOnFrameAvailableListener(this::onFrameAvailable);
    // The decoder writes frames into this texture, and each new frame triggers onFrameAvailable.
    decoder.create(texture);
    decoder.start();
  }

  private void onEncodeCompleted(CompressInfo compressInfo, boolean success) throws Exception {
    // Decided before the decoder is destroyed, from the source's audio and the requested bitrate.
    boolean encodeAudio = compressInfo.audioBitrate > 0 && compressInfo.mediaInfo.hasAudio();

    // The encoder is finished only when the decoder was not already destroyed.
    if (!decoder.destroyStatus) {
      encoder.complete();
    }

    decoder.destroy();

    // An unsuccessful decode reports cancellation and writes nothing to filePath.
    if (!success) {
      client.makeCanceled();
    } else {
      if (encodeAudio) {
        AudioTranscode transcode = new AudioTranscode(compressInfo.mediaInfo, compressInfo.audioBitrate);
        VideoAudioMerger.fastMerge(tempPath, transcode, filePath);
      } else {
        Hand.copyFile(filePath, tempPath);
      }
      client.makeCompleted(filePath);
    }
  }

  /**
   * desc : 绘制下一帧图像
   *
   * @param texture {@link #texture}
   */
  private void onFrameAvailable(SurfaceTexture texture) {
    texture.updateTexImage();
    // Latches the newest frame and passes its SurfaceTexture timestamp to the native draw.
    drawFrame(texture.getTimestamp());
  }

  public void cancel() {
    if (null != encoder) {
      encoder.cancel();
    }

    // The encoder is cancelled at once on the caller's thread, while the decoder is cancelled on
    // the handler after queued work.
    handler.post(() -> {
      if (null != decoder) {
        decoder.cancel();
      }
    });
  }

  private native void createInstance(Surface surface, boolean recordable);

  private native void drawFrame(long timestampUs);

  private native void setVideoSource(int videoWidth, int videoHeight, int videoRotation, int scaleMode, int textureId);

  private native void setPixelSize(int bufferWidth, int bufferHeight);

  private native void destroyInstance();

  @Override public void onVideoSizeTaken(int videoWidth, int videoHeight, int videoRotation) {
    handler.post(() -> setVideoSource(videoWidth, videoHeight, videoRotation, scaleMode, textureId[0]));
  }

  @Override public void onVideoBufferSizeTaken(int bufferWidth, int bufferHeight) {
    handler.post(() -> setPixelSize(bufferWidth, bufferHeight));
  }

  @Override public void onVideoReleased() {
    handler.post(() -> {
      texture.release();
      Hand.deleteTexture(textureId);
      destroyInstance();
      // Frees the texture and native renderer, then ends the handler thread once queued messages
      // have run.
      handler.getLooper().quitSafely();
    });
  }

  @Override public void onVideoCompleted(boolean success) {
    handler.post(() -> {
      try {
        onEncodeCompleted(xInfo, success);
      } catch (Exception ex) {
        ex.printStackTrace();
        client.makeException(ex);
      } finally {
        File ff = new File(tempPath);
        // The temp file is deleted whether finishing succeeded, was cancelled or threw.
        ff.delete();
      }
    });
  }

  @Override public void onVideoException(Exception ex) {
    // Forwarded directly on the decoder's calling thread, not posted to the handler.
    client.makeException(ex);
  }
}
