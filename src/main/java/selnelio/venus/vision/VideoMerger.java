/*
 * Concatenates a list of video sections into one encoded file. export sets audio, total duration
 * and average frame rate, then starts the encoder, which calls createGLRenderer with its input
 * surface. That method, on the handler thread, sets up the renderer and one texture per section,
 * then starts a decode thread. For each section, the decode thread posts createTexture and waits
 * on mutex, then reads frames into that texture. Each frame triggers renderInternal, which draws
 * it with a computed presentation time and opens mutex again. basePresentationNs carries time
 * across sections, and cancel stops work through isWorking.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.decoder.VideoReaderSync;
import selnelio.venus.decoder.WorkState;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;
import selnelio.venus.voice.AudioSource;

import media.encoder.factory.EncoderFactory;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class VideoMerger implements VideoReaderConsumerSync, WorkState {

    @NonNull
    private final VideoEncoder encoder;
    @NonNull
    private final VideoResizer renderer;
    @NonNull
    private final Handler      handler;
    @NonNull
    private final ArrayList<VideoSection> sections;
    @NonNull
    private final int[] texIds;

    /**
     * Handshake between the decode thread and the handler thread: opened by createTexture and
     * after each frame is handled in renderInternal.
     */
    private final Mutex mutex = new Mutex();
    private SurfaceTexture texture;
    private int                           sectionIndex;
    private boolean                       isWorking;
    /**
     * Speed factor of the current section; relative frame times are multiplied by it.
     */
    private float                         stretch;
    private long                          frameDuration;
    private long                          frameIntervalNs;
    private int                           frameIndex;
    private long                          presentationTimeNs;
    private long                          basePresentationNs;
    /**
     * 每个片段渲染的起始时间
     */
    private long                          startTimestamp;
    private final boolean isVariableFrameRateMode;

    /**
     * 跳过渲染的帧数
     */
    private  int   skipFrameCount = 0;
    /**
     * Tolerance for treating stretch as exactly 1, avoiding the BigDecimal path.
     */
    private final float offset    = 1e-6f;

    //-----------------------------------API----------------------------------------------------

    public VideoMerger(
            @NonNull IMakerClient client,
            @NonNull ArrayList<VideoSection> sections,
            @NonNull Size2i outDefSize,
            @NonNull String outPath) {

        // Defaults to variable frame rate mode, with times taken from decoder timestamps.
        this(client, sections, outDefSize, outPath, false);
    }


    public VideoMerger(
            @NonNull IMakerClient client,
            @NonNull ArrayList<VideoSection> sections,
            @NonNull Size2i outDefSize,
            @NonNull String outPath, boolean isConstantFrameRate) {

        // One texture per section, indexed by sectionIndex.
        this.texIds = new int[sections.size()];
        this.sections = new ArrayList<>(sections);
        this.renderer = new VideoResizer(1);
        this.handler = Hand.newHandler("VideoMerger");
        this.encoder = EncoderFactory.create(client,
                this::createGLRenderer, outDefSize, outPath);
        this.isVariableFrameRateMode = !isConstantFrameRate;
    }

    //计算呈现时间
    private void calculatePresentationTimeNs(long refPresentationTimeNs) {
        // E.g. stretch 2.0 with a relative time of 33333333 ns adds 66666666 ns; a stretch within
        // 1e-6 of 1 adds the time unchanged.
        if (Math.abs(stretch - 1.0F) > offset) {
            //变速
            presentationTimeNs += new BigDecimal(refPresentationTimeNs)
                    .multiply(new BigDecimal(stretch))
                    .longValue();
        } else {
            presentationTimeNs += refPresentationTimeNs;
        }
    }

    private void createGLRenderer(Surface surface) {
        handler.post(() -> {
            isWorking = true;
            renderer.setSurface(surface, false, Hand.isRecordable());
            Hand.createAndroidTexture(texIds);
            
            //loopDecode
            new Thread(this::decodeVideoSections).start();
        });
    }

    //为当前片段创建纹理并配置渲染器
    private void createTexture() {
        int texId = texIds[sectionIndex];
        VideoSection section = sections.get(sectionIndex);
        MediaInfo mediaInfo = section.mediaInfo;
        // Integer nanoseconds per frame, e.g. 30 fps gives 33333333.
        frameDuration = 1000000000L / mediaInfo.frameRate;

        //创建视频纹理对象，用于解码视频源
        texture = new SurfaceTexture(texId);
        texture.setDefaultBufferSize(mediaInfo.width, mediaInfo.height);
        texture.setOnFrameAvailableListener(this::renderInternal);

        renderer.setTextureId(texId);
        renderer.setScaleMode(section.scaleMode);
        renderer.setVideoSize(mediaInfo.width, mediaInfo.height, mediaInfo.rotation);
        renderer.setVideoTransform(
                section.offsetX, section.offsetY,
                section.scale, section.scale, section.angle);
        renderer.submit();

        // Lets startInternal continue, since it closed the mutex before posting this.
        mutex.open();
    }

    //解码视频（线程）
    private void decodeVideoSections() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        try {
            startInternal();
        } catch (Exception e) {
            e.printStackTrace();
            // Decode errors are passed to the encoder rather than thrown from the thread.
            encoder.frameError(e);
        }
    }

    //渲染
    private void renderInternal(SurfaceTexture st) {
        st.updateTexImage();

        //1.忽略指定帧数
        if (this.skipFrameCount > 0 && frameIndex < skipFrameCount) {
            encoder.frameDrawBegin();
            ++frameIndex;
            mutex.open();
            return;
        }

        //变帧率模式
        if (isVariableFrameRateMode) {
            long presentationTimeNs = st.getTimestamp();
            // The first frame of a section fixes startTimestamp, so later times are relative, e.g.
            // 5040000000 - 5000000000 = 40000000 ns.
            if (frameIndex < 1) {
                startTimestamp = presentationTimeNs;
            }

            //相对片段起始时间
            presentationTimeNs -= startTimestamp;
            // Reset to the section base before adding, so each frame's time is base plus its own
            // offset rather than a running sum.
            this.presentationTimeNs = basePresentationNs;
            calculatePresentationTimeNs(presentationTimeNs);
        } else {
            //恒帧率模式
            long presentationTimeNs = frameIntervalNs * frameIndex;
            this.presentationTimeNs = basePresentationNs;
            calculatePresentationTimeNs(presentationTimeNs);
        }

        encoder.frameDrawBegin();
        renderer.drawFrame(presentationTimeNs);
        encoder.frameAvailable();
        ++frameIndex;

        mutex.open();
    }

    private void startInternal() throws Exception {
        basePresentationNs = 0;
        int count = sections.size();
        // cancel clears isWorking, which ends this loop after the current section.
        for (int i = 0; i < count && isWorking; i++) {

            frameIndex = 0;
            sectionIndex = i;
            // Closed before posting, so block waits until createTexture has built this section's
            // texture.
            mutex.close();

            handler.post(this::createTexture);
            mutex.block();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            VideoSection section = sections.get(i);

            stretch = section.stretch;
            MediaInfo mediaInfo = section.mediaInfo;
            frameIntervalNs = 1000000000L / mediaInfo.frameRate;

            VideoReaderSync reader = new VideoReaderSync(this, mediaInfo.filepath);

            //1.检查
            section.normalize();
            //2.创建解码器
            reader.createWithTexture(texture);
            //3.定位解码起始点
            reader.seekTo(info, section.start);
            //4.逐帧读取到指定点,并逐帧解码编码
            reader.readAll(mutex, info, this, section.outPoint());
            //5.销毁解码器
            reader.destroy();
            // Each section's texture is released once its reader is destroyed; the next pass
            // builds a new one.
            texture.release();

            // The next section starts one frame after the last drawn time, e.g. 9966666666 +
            // 33333333 = 9999999999.
            basePresentationNs = presentationTimeNs + frameDuration;
        }

        //end，成功与否的标识
        encoder.frameCompleted(isWorking);

        // GL objects were made on the handler thread, so they are freed there before its looper
        // quits.
        handler.post(() -> {
            Hand.deleteTexture(texIds);
            renderer.destroy();
            sections.clear();
            handler.getLooper().quitSafely();
        });
    }

    private long takeDuration() {
        long videoDuration = 0;
        for (VideoSection section : sections) {
            videoDuration += section.videoDuration();
        }
        return videoDuration;
    }

    private int takeFrameRate() {
        int videoFrameRate = 0;
        for (VideoSection section : sections) {
            videoFrameRate += section.mediaInfo.frameRate;
        }

        // Integer average, e.g. sections at 30 and 25 fps give 55 / 2 = 27.
        return videoFrameRate / sections.size();
    }

    public void cancel() {
        isWorking = false;
    }

    public void configSkipFrameCount(int skipFrameCount) {
        this.skipFrameCount = skipFrameCount;
    }

    public void export(@Nullable AudioSource audioSource) {
        encoder.setAudioSource(audioSource);
        encoder.setVideoDuration(takeDuration());
        encoder.setVideoFrameRate(takeFrameRate());
        encoder.setVideoDefinition(4f);
        encoder.start();
    }

    
    @Override
    public boolean isKeepWorking() {
        return isWorking;
    }

    
    @Override
    public void onVideoBufferSizeTaken(int bufferWidth, int bufferHeight) {
        // Posted so the renderer is used only on the handler thread.
        handler.post(() -> {
            renderer.setBufferSize(bufferWidth, bufferHeight);
        });
    }

    
    @Override
    public void onVideoReleased() {

    }

    
    @Override
    public void onVideoSizeTaken(int displayWidth, int videoHeight, int videoRotation) {
    }
}
