/*
 * Pulls decoded frames of a video into a GL texture, draws each one through the caption engine
 * onto the encoder's surface, and signals the encoder buffer around every draw. Setup and teardown
 * are posted to the supplied video-thread handler. The reader gets the same mutex that
 * onFrameAvailable opens after each frame. Size callbacks are forwarded to the engine on that
 * handler, and completion and errors are reported to the writer.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Surface;

import selnelio.venus.decoder.VideoReaderAsync;
import selnelio.venus.decoder.VideoReaderConsumerAsync;
import selnelio.venus.encoder.VideoEncoderBuffer;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.VideoRange;

/**
 * 读取视频帧, 绘制字幕后交给编码缓冲
 */
final public class CaptionServer implements VideoReaderConsumerAsync {
  private VideoReaderAsync reader;
  private VideoCaption engine;
  private int index = 0;
  private Mutex mutex;
  private int[] texIds;
  private VideoEncoderBuffer writer;
  private SurfaceTexture texture;
  private Bitmap bitmap;
  private Handler handler;
  private Typeface typeface;

  // consume function
  private void onFrameAvailable(SurfaceTexture texture) {
    texture.updateTexImage();
    long timestamp = texture.getTimestamp();
    // frameDrawBegin and frameAvailable bracket the engine draw, giving the writer one finished
    // frame per decoded frame. The mutex opens only after that.
    writer.frameDrawBegin();
    engine.drawNextFrame(texIds[0], timestamp);
    writer.frameAvailable();
    mutex.open();
  }

  public CaptionServer(
    VideoEncoderBuffer writer,
    String filePath,
    Handler videoThread,
    VideoCaption engine) {
    this.texIds = new int[1];
    this.mutex = new Mutex();
    this.writer = writer;
    this.reader = new VideoReaderAsync(this, mutex, new VideoRange(), filePath);
    this.handler = videoThread;
    this.engine = engine;
  }

  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
  }

  public void start(Surface writeSurface) {
    handler.post(() -> {
      engine.suspend();
      // The engine is suspended and then resumed onto the encoder's input surface before any
      // texture exists, so the first drawn frame already targets writeSurface.
      engine.resume(writeSurface, false);
      // 1. make Surface -> Texture
      Hand.createAndroidTexture(texIds);
      texture = new SurfaceTexture(texIds[0]);
      texture.setOnFrameAvailableListener(this::onFrameAvailable);
      reader.create(texture);
      reader.start();     // 异步读取, 阻塞停顿等待纹理更新
    });
  }

  @Override
  public void onVideoSizeTaken(int sourceWidth, int sourceHeight, int degree) {
    handler.post(() -> engine.setVideoSize(sourceWidth, sourceHeight, degree));
  }

  @Override
  public void onVideoBufferSizeTaken(int sourceWidth, int sourceHeight) {
    handler.post(() -> engine.setBufferSize(sourceWidth, sourceHeight));
  }

  @Override
  public void onVideoReleased() {
  }

  @Override
  public void onVideoCompleted(boolean eglMode) {
    handler.post(() -> {
      reader.destroy();
      engine.destroy();
      texture.release();
    });
    // This runs on the calling thread right away, so the writer is told of completion before the
    // posted teardown may have run.
    writer.frameCompleted(true);
  }

  @Override
  public void onVideoException(Exception e) {
    writer.frameError(e);
  }

}
