/*
 * Same pipeline as Video2Image, driven by a VideoReaderThumb: decoded frames go through a
 * SurfaceTexture and a native renderer into an ImageReader whose listener gets RGBA frames. The
 * constructor posts texture and native setup to a private Handler, take methods post decoder
 * configuration and start, and onVideoReleased posts teardown and quits the looper. The decoder's
 * size callbacks are forwarded to the native side on the same handler. This variant can also
 * cancel the decoder and redraws a frame only after the texture update succeeds.
 */
package selnelio.venus.vision;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.decoder.VideoReaderConsumerAsync;
import selnelio.venus.decoder.VideoReaderThumb;
import selnelio.venus.helper.Hand;
import selnelio.venus.venus.NativeObject;

public final class Video2ImageOld extends NativeObject implements VideoReaderConsumerAsync {

  private Handler handler;
  /**
   * Set false by the first take call and never reset here, so only one take call per instance
   * starts the decoder.
   */
  private boolean isIdle = true;
  private VideoReaderThumb decoder;

  private ImageReader reader;
  private SurfaceTexture texture;

  /**
   * desc : OpenGL 外部纹理 id 句柄
   */
  private int[] textureId = new int[1];
  /**
   * Run from onVideoCompleted on the decoder's calling thread; may be null.
   */
  private Runnable completion;

  public Video2ImageOld(
      @NonNull ImageReader.OnImageAvailableListener listener,
      @NonNull String videoPath,
      @Nullable Runnable completion,
      int pixelWidth,
      int pixelHeight,
      boolean useAsyncMode) {

    this.completion = completion;
    this.handler = Hand.newHandler("Video2Image");
    this.decoder = new VideoReaderThumb(this, videoPath);

    // One image at most, so the listener must close each image before the reader can take the next
    // frame.
    reader = ImageReader.newInstance(pixelWidth, pixelHeight, PixelFormat.RGBA_8888, 1);
    // With a null handler, ImageReader calls the listener on the looper of the thread that runs
    // this constructor.
    reader.setOnImageAvailableListener(listener, useAsyncMode ? handler : null);
    // Runs on the handler thread before any posted take work, so decoder.create always receives a
    // texture that has already been created.
    handler.post(() -> {
      createInstance(reader.getSurface());
      Hand.createAndroidTexture(textureId);
      texture = new SurfaceTexture(textureId[0]);
      texture.setOnFrameAvailableListener(this::onFrameAvailable);
    });
  }

  @Override public void onVideoReleased() {
    handler.post(() -> {
      texture.release();
      Hand.deleteTexture(textureId);
      deleteInstance();

      // discardFreeBuffers needs API 28 (P) or newer.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        reader.discardFreeBuffers();
      }

      reader.close();
      handler.getLooper().quitSafely();
    });
  }

  @Override public void onVideoException(Exception ex) {

  }

  @Override public void destroy() {
    if (null != decoder) {
      try {
        decoder.destroy();
      } catch (Exception ex) {
        ex.printStackTrace();
        // Falls back to direct teardown when the decoder cannot destroy itself, so GL and reader
        // resources are still freed.
        onVideoReleased();
      }
    }
  }

  /**
   * Called on the caller's thread, not posted to the handler, so it can reach the decoder while
   * posted work is running.
   */
  public void cancel() {
    if (null != decoder) {
      decoder.cancel();
    }
  }

  /**
   * desc : 逐帧获取视频缩略图
   *
   * @param timestamp thumbnail
   */
  public void takeSequenceFrames(long timestamp) {
    if (isIdle) {
      Log.e("Video2Image", "takeSequenceFrames()");
      isIdle = false;
      handler.post(() -> {
        try {
          // Sequence mode: configure takes the start timestamp unscaled and true, then create
          // binds the texture before start.
          decoder.configure(timestamp, true);
          decoder.create(texture);
          decoder.start();
        } catch (Exception ex){
          ex.printStackTrace();
        }
      });
    }
  }

  /**
   * desc : 獲取單幀畫面
   *
   * @param timestamp thumbnail
   */
  public void takeSingleFrame(long timestamp) {
    if (isIdle) {
      Log.e("Video2Image", "takeSingleFrame()");
      isIdle = false;
      handler.post(() -> {
        try {
          // Single-frame mode configures with 0 and false, and sets the wanted timestamp only
          // after create and before start.
          decoder.configure(0, false);
          decoder.create(texture);
          decoder.setTimestamp(timestamp);
          decoder.start();
        } catch (Exception ex){
          ex.printStackTrace();
        }
      });
    }
  }

  /**
   * desc : 绘制下一帧画面
   *
   * @param texture {@link #texture}
   */
  private void onFrameAvailable(SurfaceTexture texture) {
    // Frames are ignored once the native instance is unavailable.
    if (this.isAvailable()) {
      try {
        texture.updateTexImage();
        // Inside the try, so a failed updateTexImage skips the redraw for that frame.
        refreshFrame();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Posted so size data reaches the native side in order with setup, and only while the instance
   * is available.
   */
  @Override public void onVideoSizeTaken(int videoWidth, int videoHeight, int videoRotation) {
    handler.post(() -> {
      if (this.isAvailable()) {
        setVideoSource(videoWidth, videoHeight, videoRotation, textureId[0]);
      }
    });
  }

  @Override public void onVideoBufferSizeTaken(int bufferWidth, int bufferHeight) {
    handler.post(() -> {
      if (this.isAvailable()) {
        setPixelSize(bufferWidth, bufferHeight);
      }
    });
  }

  @Override public void onVideoCompleted(boolean success) {
    if (null != completion) {
      completion.run();
    }
  }

  private native void createInstance(Surface surface);

  private native void deleteInstance();

  private native void refreshFrame();

  private native void setVideoSource(int width, int height, int rotation, int textureId);

  private native void setPixelSize(int width, int height);

}
