/*
 * Decodes a video file into a GL texture, has the engine draw each frame into a native sequence
 * that renders onto an ImageReader, and passes each read-back image to the engine to save.
 * Renderer setup, saving and teardown run on a dedicated handler thread. start() runs the blocking
 * read on the caller's thread and then destroys the reader. The constructor and onVideoReleased
 * block on the shared mutex until their posted work opens it, and onImageAvailable opens it after
 * each frame is saved.
 */
package selnelio.venus.venus;

import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.os.Handler;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.decoder.VideoReaderSync;
import selnelio.venus.decoder.WorkState;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;

public final class VideoSequence implements
  VideoReaderConsumerSync, WorkState {
  private final Mutex mutex = new Mutex();
  private final Handler handler;
  private final VideoReaderSync videoReader;
  private final ImageReader imageReader;
  private final TemplateEngine engine;
  private final TimedVideoReader parent;
  private final int[] texIds = new int[1];

  private long handle;
  private SurfaceTexture texture;

  public VideoSequence(TemplateEngine engine, TimedVideoReader timedReader) {
    this.engine = engine;
    this.parent = timedReader;
    handler = Hand.newHandler("VideoSequence");
    imageReader = timedReader.createImageReader();
    videoReader = new VideoReaderSync(this, timedReader.filePath);
    imageReader.setOnImageAvailableListener(this::onImageAvailable, handler);
    // The mutex is closed before posting and opened in the finally block, so the block() below
    // returns once createRenderer has finished, even if it threw.
    mutex.close();
    handler.post(() -> {
      try {
        createRenderer();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        mutex.open();
      }
    });
    mutex.block();
  }

  private void createRenderer() throws Exception {
    // The native sequence renders into the ImageReader's surface, and that output is what later
    // triggers onImageAvailable.
    handle = parent.createVideoSequence(imageReader.getSurface());
    Hand.createAndroidTexture(texIds);
    texture = new SurfaceTexture(texIds[0]);
    texture.setOnFrameAvailableListener(this::onFrameAvailable);
    videoReader.createWithTexture(texture);
  }

  private void onFrameAvailable(SurfaceTexture texture) {
    try {
      texture.updateTexImage();
    } catch (Exception e) {
      e.printStackTrace();
    }
    engine.drawVideoSequence(handle, texIds[0], texture.getTimestamp());
  }

  private void onImageAvailable(ImageReader imgReader) {
    Image image = imgReader.acquireNextImage();
    Image.Plane plane = image.getPlanes()[0];
    engine.saveVideoSequence(handle, plane.getBuffer(), image.getWidth(),
                             image.getHeight(), plane.getRowStride(), image.getTimestamp());
    image.close();
    // Opens the mutex that start() passes to readAll, and only after the image has been closed.
    mutex.open();
  }

  @Override
  public void onVideoBufferSizeTaken(int sourceWidth, int sourceHeight) {
    handler.post(() -> engine.updateVideoStride(
      handle, sourceWidth, sourceHeight
    ));
  }

  @Override
  public void onVideoSizeTaken(int sourceWidth, int sourceHeight, int degree) {
    parent.updateSequenceTransform(handle, sourceWidth, sourceHeight);
  }

  @Override
  public void onVideoReleased() {
    mutex.close();
    handler.post(() -> {
      engine.removeVideoSequence(handle);
      texture.release();
      Hand.deleteTexture(texIds);
      imageReader.close();
      parent.makeCompleted("");
      mutex.open();
    });
    mutex.block();
  }

  public void start() {
    parent.makeStarted();
    videoReader.readAll(mutex, new MediaCodec.BufferInfo(), this);
    videoReader.destroy();
  }

  @Override
  public boolean isKeepWorking() {
    return true;
  }
}
