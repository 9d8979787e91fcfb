/*
 * Renders decoded video frames through a native renderer into an ImageReader surface, so a
 * caller's OnImageAvailableListener receives RGBA frames for one frame or a sequence of frames.
 * Work runs in order on one Handler: the constructor posts the native and texture setup, the take
 * methods post decoder work, and onVideoReleased posts teardown. The decoder calls back with the
 * video and buffer sizes, which are forwarded to the native side on the same handler. Each
 * SurfaceTexture frame is latched and then redrawn into the reader.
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
import selnelio.venus.decoder.VideoThumbReader;
import selnelio.venus.helper.Hand;
import selnelio.venus.venus.NativeObject;

/**
 * desc : 使用 {@link ImageReader} 从视频画面获取帧数据
 */
public final class Video2Image extends NativeObject implements VideoReaderConsumerAsync {

  /**
   * Starts true and is set false by the first take call; this class never sets it back, so later
   * take calls are ignored.
   */
  private boolean isIdle = true;
  private Runnable completion;
  private Handler handler;
  private VideoThumbReader decoder;

  private ImageReader reader;
  private SurfaceTexture texture;

  /**
   * desc : OpenGL 外部纹理 id 句柄
   */
  private int[] textureId = new int[1];

  public Video2Image(
      @NonNull ImageReader.OnImageAvailableListener listener,
      @NonNull String videoPath,
      @Nullable Runnable completion,
      int pixelWidth,
      int pixelHeight,
      boolean useAsyncHandler) {

    this.completion = completion;
    this.handler = Hand.newHandler("Video2Image");
    this.decoder = new VideoThumbReader(videoPath, this);

    // The reader holds at most one image, so the listener has to close each image before the next
    // one can be produced.
    reader = ImageReader.newInstance(pixelWidth, pixelHeight, PixelFormat.RGBA_8888, 1);
    reader.setOnImageAvailableListener(listener, useAsyncHandler ? handler : null);
    // Posted, so the GL texture and SurfaceTexture are created on the handler's thread; take calls
    // posted later run after this and find texture set.
    handler.post(() -> {
      createInstance(reader.getSurface());
      Hand.createAndroidTexture(textureId);
      texture = new SurfaceTexture(textureId[0]);
      texture.setOnFrameAvailableListener(this::onFrameAvailable);
    });
  }

  /**
   * Teardown runs on the handler thread after any queued decoder work, then quits its looper.
   */
  @Override public void onVideoReleased() {
    handler.post(() -> {
      texture.release();
      Hand.deleteTexture(textureId);
      deleteInstance();

      // discardFreeBuffers exists only from API 28 (P) onward, so older devices skip it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        reader.discardFreeBuffers();
      }

      reader.close();
      // quitSafely still lets messages already due run, then ends the handler's thread.
      handler.getLooper().quitSafely();
    });
  }

  @Override public void destroy() {
    if (null != decoder) {
      try {
        decoder.destroy();
      } catch (Exception ex) {
        ex.printStackTrace();
        // If the decoder fails to destroy itself, teardown is started here directly so the
        // texture, native instance and reader are still released.
        onVideoReleased();
      }
    }
  }

  /**
   * desc : 逐帧获取视频缩略图
   *
   * @param timestamp thumbnail
   */
  public void takeSequenceFrames(long timestamp) {
    // Only the first take call after construction starts the decoder, and this check is not
    // synchronized.
    if (isIdle) {
      Log.e("Video2Image", "takeSequenceFrames()");
      isIdle = false;
      handler.post(() -> {
        try {
          decoder.prepare(texture);
          // The timestamp is scaled by 1000 before reaching the decoder, so 2500 becomes
          // 2,500,000.
          decoder.getSequenceThumb(timestamp * 1000);
        } catch (Exception ex) {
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
          decoder.prepare(texture);
          decoder.getFrameThumb(timestamp * 1000);
        } catch (Exception ex) {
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
    // Frames arriving after the native instance has become unavailable are dropped.
    if (this.isAvailable()) {
      try {
        texture.updateTexImage();
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        // In finally, so the native side redraws even when updateTexImage throws.
        refreshFrame();
      }
    }
  }

  @Override public void onVideoSizeTaken(int videoWidth, int videoHeight, int videoRotation) {
    // Both size callbacks post to the handler, so they reach the native side in order with the
    // setup and are skipped once the instance is unavailable.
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

  @Override public void onVideoException(Exception ex) {

  }

  /**
   * Runs on whichever thread the decoder calls from, not on the handler, and ignores success.
   */
  @Override public void onVideoCompleted(boolean success) {
    if (null != completion) {
      completion.run();
    }
  }


  private native void createInstance(Surface surface);

  private native void deleteInstance();

  private native void refreshFrame();

  private native void setVideoSource(int videoWidth, int videoHeight, int videoRotation, int textureId);

  private native void setPixelSize(int bufferWidth, int bufferHeight);
}
