/*
 * Passes each frame of an input video through native code toward resultPath, on its own handler
 * thread. The constructor reads media info, caps the output size, creates an ImageReader and a
 * VideoReaderSync, and blocks until createRenderer has made the native handle on the ImageReader
 * surface and wired the decoder to a SurfaceTexture. start then runs readAll with the shared
 * mutex: each decoded frame goes through onFrameAvailable to drawFrame, the drawn image returns
 * through onImageAvailable to saveFrame, which reopens the mutex. onVideoReleased tears everything
 * down on the handler thread.
 */
package selnelio.venus.venus;

import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.decoder.VideoReaderSync;
import selnelio.venus.decoder.WorkState;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.vision.Vision;

import java.nio.ByteBuffer;

public final class VideoInversion extends NativeObject implements
        VideoReaderConsumerSync,
        WorkState {

    private final MediaInfo info;
    private Size2i size2i;

    public VideoInversion(String input, String resultPath) {
        this.resultPath = resultPath;
        this.info = Vision.getMediaInfo(input);
        // Starts at the display size from MediaInfo; isShrink may reduce it before the ImageReader
        // is sized.
        this.size2i = this.info.showSize();
        handler = Hand.newHandler("VideoInversion");
        isShrink();
        imageReader = ImageReader.newInstance(this.size2i.width, this.size2i.height, 1, 1);
        videoReader = new VideoReaderSync(this, input);

        VideoInversion inversion = this;
        // Image callbacks run on the handler thread, the same thread that creates the native
        // handle.
        final ImageReader.OnImageAvailableListener availableListener = reader ->
                inversion.onImageAvailable(reader);
        imageReader.setOnImageAvailableListener(availableListener, handler);

        // The constructor blocks until createRenderer has finished on the handler thread, even if
        // it threw. On failure, the error is rethrown here once the block returns.
        final Exception[] error = new Exception[1];
        // Closed before posting so the block below cannot pass early; closing after the post could
        // undo an open the task had already done and block forever.
        mutex.close();
        handler.post(() -> {
            try {
                createRenderer();
            } catch (Exception e) {
                error[0] = e;
            } finally {
                mutex.open();
            }
        });
        mutex.block();
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
    }

    // *******************************************************************************
    /******************************* 现 场 初 始 化 *******************************/
    // *******************************************************************************

    private void createRenderer() throws Exception {
        // 图像接收器
        final Surface rSurface = imageReader.getSurface();
        handle = createVideoInversion(rSurface, resultPath);
        // This first matrix uses the unshrunk MediaInfo size and rotation; onVideoSizeTaken later
        // replaces it with the decoder's values.
        createVideoMatrix(handle, info.width, info.height, info.rotation);

        Hand.createAndroidTexture(texIds);
        VideoInversion inversion = this;
        final SurfaceTexture.OnFrameAvailableListener availableListener = (texture) ->
                inversion.onFrameAvailable(texture);
        (texture = new SurfaceTexture(texIds[0])).setOnFrameAvailableListener(availableListener);
        // Wired last, so handle and texIds exist before any frame reaches onFrameAvailable.
        videoReader.createWithTexture(texture);
    }

    private native long createVideoInversion(Surface surface, String resultPath);

    private native void createVideoMatrix(long handle, int width, int height, int rotation);

    private final int[] texIds = new int[1];
    private long handle;
    private final Mutex mutex = new Mutex();
    private String resultPath = "";
    private final VideoReaderSync videoReader;

    private final Handler handler;
    private SurfaceTexture texture;

    // ImageReader 采图
    private final ImageReader imageReader;

    @Override
    public boolean isKeepWorking() {
        // Returns true unconditionally, so this object never reports that work should stop.
        return true;
    }

    /**
     * 开始执行编码业务
     */
    public void start() {
        // Blocks the calling thread for the whole read, then releases the decoder; the mutex
        // passed in is reopened by onImageAvailable after each saved frame.
        videoReader.readAll(mutex, new MediaCodec.BufferInfo(), this);
        videoReader.destroy();
    }

    private native void drawFrame(long handle, int texId, long timestamp);

    private native void saveFrame(long handle, ByteBuffer plane,
                                  int width, int height, int stride, long timestamp);

    // *******************************************************************************
    /********************************* 绘 制 循 环 *********************************/
    // *******************************************************************************

    private void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // *** 更新帧图像 ***
        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Draws even if updateTexImage threw, using the SurfaceTexture timestamp.
        drawFrame(handle, texIds[0], surfaceTexture.getTimestamp());
    }

    private void onImageAvailable(ImageReader imageReader) {
        final Image image = imageReader.acquireNextImage();
        // Only plane 0 is passed on, with its row stride and the image size and timestamp.
        final Image.Plane plane2Y = image.getPlanes()[0];
        saveFrame(handle, plane2Y.getBuffer(), image.getWidth(), image.getHeight(),
                plane2Y.getRowStride(), image.getTimestamp());
        // Closed before the mutex reopens so the reader has room for the next image.
        image.close();
        mutex.open();
    }

    // *******************************************************************************
    /*********************************** 收 尾 ************************************/
    // *******************************************************************************

    /**
     * 销毁现场
     */
    @Override
    public void destroy() {
        // Frees the native handle only; the SurfaceTexture, GL texture and ImageReader are
        // released in onVideoReleased.
        removeVideoInversion(handle);
    }

    public void isShrink() {
        // Caps the longer side at 1920 keeping the aspect ratio, since both sides scale by
        // ratio.min(); for example 3840x2160 gives ratios 0.5 and about 0.89, so 1920x1080. Sizes
        // up to 1920 are left unchanged.
        if (this.size2i.max() > 1920) {
            final int width = this.size2i.width;
            final int height = this.size2i.height;
            final Vec2f size2f = new Vec2f(width, height);
            final Vec2f fitSize = new Vec2f(1920);
            final Vec2f ratio = fitSize.divide(size2f);
            this.size2i = new Size2i(this.size2i.width * ratio.min(), this.size2i.height * ratio.min());
        }
    }


    @Override
    public void onVideoReleased() {
        // Runs cleanup on the handler thread, where the texture and reader were set up, and waits
        // with the same close, post, block order as the constructor.
        mutex.close();
        handler.post(() -> {
            removeVideoInversion(handle);
            texture.release();
            Hand.deleteTexture(texIds);
            imageReader.close();
            mutex.open();
        });
        mutex.block();
    }

    private native long removeVideoInversion(long handle);


    // *******************************************************************************
    /************************** V i d e o R e a d e r **************************/
    // *******************************************************************************

    @Override
    public void onVideoBufferSizeTaken(int pixelWidth, int pixelHeight) {
    }

    @Override
    public void onVideoSizeTaken(int videoWidth, int videoHeight, int videoRotate) {
        // Replaces the first matrix with the size and rotation the decoder reports.
        createVideoMatrix(handle, videoWidth, videoHeight, videoRotate);
    }

}
