/*
 * Exports a video next to its matte at double width: export sets up an encoder whose callback,
 * createGLRenderer, builds a native renderer on the encoder surface, using the handler thread. Two
 * textures receive decoded frames, index 0 from the video and index 1 from the matte. A separate
 * thread then reads one matte frame, then one video frame, per step. Each video frame that arrives
 * is drawn and reported to the encoder. When the video has no frames left, both readers are
 * destroyed, success is reported, and GL cleanup is posted back to the handler thread.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.decoder.VideoReaderSync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;
import selnelio.venus.voice.AudioTransfer;

import media.encoder.factory.EncoderFactory;

public final class VideoMatteMerger extends NativeObject {

    private final int[] texIds = new int[2];
    private final Mutex matteMutex = new Mutex();
    private final Mutex videoMutex = new Mutex();
    /**
     * Thread on which the native instance, the textures and the frame listeners run.
     */
    private final Handler handler = Hand.newHandler("VideoMatteMerger");
    private SurfaceTexture matteTexture;
    private SurfaceTexture videoTexture;
    private VideoReaderSync videoReader;
    private VideoReaderSync matteReader;
    
    private VideoEncoder encoder;
    private MediaInfo mediaInfo;
    //-------------------------------------------------------------------------------------

    private Size2i videoSize;

    public VideoMatteMerger(String videoPath, String maskPath) {
        mediaInfo = Vision.getMediaInfo(videoPath);
        
        //init reader
        videoReader = new VideoReaderSync(new ReaderConsumer(this,false), videoPath);
        matteReader = new VideoReaderSync(new ReaderConsumer(this,true), maskPath);
        
        // Keeps a width that is already a multiple of 16, e.g. 1920; otherwise rounds up, e.g.
        // 1080 gives (67 + 1) * 16 = 1088.
        if ((mediaInfo.width & 0xF) == 0) {
            
            videoSize = mediaInfo.videoSize();
        } else {
            //把视频宽度变为16的倍数
            int newWidth = (mediaInfo.width / 16 + 1) * 16;
            videoSize = new Size2i(newWidth, mediaInfo.height);
        }
    }

    private void createGLRenderer(Surface surface) {
        // On any setup failure the encoder is told the frame failed and the handler looper quits,
        // which ends this export.
        handler.post(() -> {
            try {
                createInstance(surface, Hand.isRecordable());
                Hand.createAndroidTexture(texIds);
                // Texture 0 carries the video and texture 1 carries the matte; the native side
                // learns each id through setVideoSource and setMatteSource.
                createVideoDecoder(texIds[0]);
                createMatteDecoder(texIds[1]);
                new Thread(this::startDecode).start();
            } catch (Exception e) {
                e.printStackTrace();
                encoder.frameCompleted(false);
                handler.getLooper().quitSafely();
            }
        });
    }

    private void createMatteDecoder(int texId) throws Exception {
        setMatteSource(videoSize.width, videoSize.height, texId);
        matteTexture = new SurfaceTexture(texId);
        matteTexture.setOnFrameAvailableListener(this::onMatteAvailable);
        matteReader.createWithTexture(matteTexture);
    }

    private void createVideoDecoder(int texId) throws Exception {
        setVideoSource(videoSize.width, videoSize.height, texId);
        videoTexture = new SurfaceTexture(texId);
        videoTexture.setOnFrameAvailableListener(this::onVideoAvailable);
        videoReader.createWithTexture(videoTexture);
    }

    private native void createInstance(Surface surface, boolean useRecordable);

    private void onMatteAvailable(SurfaceTexture surfaceTexture) {
        // Latches the matte frame into its texture before opening matteMutex, so the matte image
        // is in place when the next video frame is drawn.
        surfaceTexture.updateTexImage();
        matteMutex.open();
    }

    private void onVideoAvailable(SurfaceTexture surfaceTexture) {
        // The frame is drawn with the video texture's timestamp between frameDrawBegin and
        // frameAvailable; videoMutex is opened before frameAvailable.
        surfaceTexture.updateTexImage();
        encoder.frameDrawBegin();
        drawFrame(surfaceTexture.getTimestamp());
        videoMutex.open();
        encoder.frameAvailable();
    }

    private native void drawFrame(long timestamp);


    private void startDecode() {
        MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo matteInfo = new MediaCodec.BufferInfo();
        
        // Only the video reader decides when to stop; each step asks the matte reader for one
        // frame first, then the video reader.
        while (videoReader.hasNextFrame()) {
            matteReader.nextFrame(matteMutex, matteInfo);
            videoReader.nextFrame(videoMutex, videoInfo);
        }
        
        videoReader.destroy();
        matteReader.destroy();
        
        encoder.frameCompleted(true);

        // Textures were created on the handler thread, so they are deleted there before the native
        // instance is destroyed.
        handler.post(() -> {
            Hand.deleteTexture(texIds);
            destroy();
            handler.getLooper().quitSafely();
        });
    }

    @Override
    public native void destroy();

    public void export(IMakerClient client,String outPath) {

        // Output is twice the rounded video width, so the video and the matte fit side by side.
        Size2i outSize = videoSize.doubleWidth();
        encoder = EncoderFactory.create(client,
                this::createGLRenderer, outSize, outPath);
        encoder.setAudioSource(AudioTransfer.newInstance(mediaInfo.filepath));
        encoder.setVideoDuration(mediaInfo.durationMs);
        encoder.setVideoFrameRate(mediaInfo.frameRate);
        encoder.setVideoDefinition(4f);
        encoder.start();
    }

    private native void setVideoSource(int width, int height, int texId);

    private native void setMatteSource(int width, int height, int texId);

    /**
     * Each reader gets its own consumer; the flag picks which of the merger's textures to release
     * when that reader is released.
     */
    public static class ReaderConsumer implements VideoReaderConsumerSync {
        private VideoMatteMerger merger;
        private boolean isVideoMatte;

        public ReaderConsumer(VideoMatteMerger merger,boolean isVideoMatte) {
            this.merger = merger;
            this.isVideoMatte = isVideoMatte;
        }

        @Override
        public void onVideoReleased() {
           if (isVideoMatte){
               merger. matteTexture.release();
           }else {
               merger. videoTexture.release();
           }
        }

        @Override
        public void onVideoBufferSizeTaken(int width, int height) {

        }

        @Override
        public void onVideoSizeTaken(int displayWidth, int videoHeight, int videoRotation) {

        }
    }
}
