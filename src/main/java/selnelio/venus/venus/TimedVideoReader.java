/*
 * Drives one video layer of a TemplateEngine across template time. A constructor flag chooses
 * either a SoftVideoReader or a VideoReaderSync, and every later method checks useSoft to reach
 * that same decoder. attach wraps a GL texture id in a SurfaceTexture and registers it with the
 * engine, create starts decoding into that texture when the subclass reports a beginning,
 * nextFrame advances each tick, and recycle or destroy release the decoder. Decoder callbacks send
 * sizes and frames back to the engine under the key srcId + effectId, together with the transforms
 * stored by the two setters.
 */
package selnelio.venus.venus;

import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.decoder.SoftVideoReader;
import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.decoder.VideoReaderSync;
import selnelio.venus.encoder.IMakerClient;

public abstract class TimedVideoReader implements
        VideoReaderConsumerSync,
        IMakerClient {

    /**
     * Short form that delegates with hardware decoding; time remap, effectId, sequence path,
     * client and AI scene keep their field defaults.
     */
    public TimedVideoReader(TemplateEngine engine,
                            String srcId,
                            String filePath,
                            int width,
                            int height,
                            boolean isAutoReplay,
                            boolean isMatteReplace,
                            boolean hasMask) {
        this(engine, srcId, filePath, width, height, isAutoReplay, isMatteReplace, hasMask, false);
    }

    /**
     * Both pixel sizes start at the given width and height; onVideoBufferSizeTaken later replaces
     * pixelWidth and pixelHeight with the decoder's buffer size, while width and height stay
     * fixed.
     */
    public TimedVideoReader(TemplateEngine engine,
                            String srcId,
                            String filePath,
                            int width,
                            int height,
                            boolean isAutoReplay,
                            boolean isMatteReplace,
                            boolean isHasMask,
                            boolean isSoftKeyVideo) {
        this.width = width;
        this.height = height;
        this.engine = engine;
        this.srcId = srcId;
        this.isMatte = isMatteReplace;
        this.hasMask = isHasMask;
        this.isAutoLoop = isAutoReplay;
        pixelWidth = width;
        pixelHeight = height;
        // Only one decoder is built, so the other reader field stays null for the life of this
        // object.
        if (isSoftKeyVideo) {
            softVideoReader = new SoftVideoReader(this, filePath);
        } else {
            videoReader = new VideoReaderSync(this, filePath);
        }
        this.filePath = filePath;
        this.useSoft = isSoftKeyVideo;
    }

    /**
     * Delegates to the full constructor with hardware decoding.
     */
    public TimedVideoReader(TemplateEngine engine,
                            String srcId,
                            String filePath,
                            int width, int height,
                            boolean isAutoReplay,
                            boolean isMatteReplace,
                            boolean isHasMask,
                            boolean isTimeRemap,
                            String inputPath,
                            String effectId, IMakerClient client, boolean isAIScene) {
        this(engine, srcId, filePath, width, height, isAutoReplay, isMatteReplace, isHasMask, isTimeRemap, inputPath, effectId, client, isAIScene, false);
    }

    /**
     * @param srcId           资源的名称 可在 {@link TemplateEngine} 替换
     * @param width           视频宽度
     * @param height          视频高度
     * @param isAutoReplay    自动回放
     * @param isMatteReplace  遮罩
     * @param useSoftKeyFrame true 使用软解的方式
     */
    public TimedVideoReader(TemplateEngine engine,
                            String srcId,
                            String filePath,
                            int width, int height,
                            boolean isAutoReplay,
                            boolean isMatteReplace,
                            boolean isHasMask,
                            boolean isTimeRemap,
                            String inputPath,
                            String effectId, IMakerClient client, boolean isAIScene, boolean useSoftKeyFrame) {
        this.width = width;
        this.height = height;
        this.engine = engine;
        this.srcId = srcId;
        this.isMatte = isMatteReplace;
        this.hasMask = isHasMask;
        this.isAutoLoop = isAutoReplay;
        pixelWidth = width;
        pixelHeight = height;
        // isTimeRemap makes nextFrame and recycle return at once; sequenceFilePath is the input
        // handed to createVideoSequence and reported by makeCompleted.
        this.isTimeRemap = isTimeRemap;
        this.sequenceFilePath = inputPath;
        this.effectId = effectId;
        this.client = client;
        this.isAIScene = isAIScene;
        this.filePath = filePath;
        this.useSoft = useSoftKeyFrame;
        if (useSoftKeyFrame) {
            softVideoReader = new SoftVideoReader(this, filePath);
        } else {
            videoReader = new VideoReaderSync(this, filePath);
        }
    }


    // 像素数据的宽度与高度
    private final int width, height;

    /**
     * Created by attach from the caller's texture id; create and onVideoBufferSizeTaken use it, so
     * attach has to run first.
     */
    private SurfaceTexture texture;

    private final TemplateEngine engine;
    private final String srcId;
    private final boolean isMatte;
    private final boolean hasMask;
    private final boolean isAutoLoop;

    /**
     * Reused by each hardware nextFrame call and zeroed before a loop rewind.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    private VideoReaderSync videoReader;
    private SoftVideoReader softVideoReader;

    private float angle = 0;
    private float offsetX = 0, offsetY = 0;
    private float scalarX = 1, scalarY = 1;

    private int scaleMode;
    /**
     * Sizes sent with each texture update; they follow the decoder buffer size once
     * onVideoBufferSizeTaken has run.
     */
    private int pixelWidth, pixelHeight;

    public String filePath;
    public boolean isTimeRemap;
    private String sequenceFilePath = "";
    /**
     * Appended to srcId to form the engine key; it defaults to empty, so the key is then just
     * srcId.
     */
    private String effectId = "";

    private IMakerClient client;
    private boolean isAIScene;
    private boolean useSoft = false;

    /**
     * True only while the most recent soft nextFrame produced a frame; updateTextureBySoft reads
     * it.
     */
    public boolean hasNextFrameBySoft = false;

    /**
     * Second transform set, always sent to the engine before the main transform; the defaults give
     * no offset, scale 1 and no rotation.
     */
    private float angleAdjust = 0;
    private float offsetXAdjust = 0;
    private float offsetYAdjust = 0;
    private float scalarXAdjust = 1;
    private float scalarYAdjust = 1;

    /**
     * 计算出在特定的时间点是否可以读取
     */
    public abstract boolean isTimeJustBegin(int time);


    /**
     * 是否有效的时间点
     */
    public abstract boolean isVisible(int time);


    /**
     * 计算出是否已经超过读取的时间
     */
    public abstract boolean outOfTime(int time);


    /**
     * Only stores the values; they reach the engine on the next updateSequenceTransform or
     * onVideoSizeTaken call.
     */
    public final void setVideoTransform(int scaleMode,
                                        float offsetX, float offsetY,
                                        float scalarX, float scalarY,
                                        float angle) {
        this.scaleMode = scaleMode;
        this.angle = angle;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scalarX = scalarX;
        this.scalarY = scalarY;
    }


    public final void setVideoAdjustTransform(float offsetXAdjust,
                                              float offsetYAdjust,
                                              float scalarXAdjust,
                                              float scalarYAdjust,
                                              float angleAdjust) {
        this.angleAdjust = angleAdjust;
        this.offsetXAdjust = offsetXAdjust;
        this.offsetYAdjust = offsetYAdjust;
        this.scalarXAdjust = scalarXAdjust;
        this.scalarYAdjust = scalarYAdjust;
    }

    /**
     * Runs for each frame the decoder posts to the SurfaceTexture; the finally block tells the
     * engine to refresh even when updateTexImage throws, using the latest pixel size.
     */
    private void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            engine.updateVideoTexture(srcId + effectId, pixelWidth, pixelHeight);
        }
    }

    /**
     * The local copy of this lets the lambda call the private callback. The holder stays 0 unless
     * soft decoding is active with a live reader, which then supplies its video holder. AI scenes
     * register through createVideoTexture3 without effectId, others through createVideoTexture2
     * with it.
     */
    public final void attach(int rTexture) {
        TimedVideoReader reader = this;
        (texture = new SurfaceTexture(rTexture))
                .setOnFrameAvailableListener(newTexture -> reader.onFrameAvailable(newTexture));
        long holder = 0;
        if (useSoft && softVideoReader != null) {
            holder = softVideoReader.getVideoHolder();
        }
        if (isAIScene) {
            engine.createVideoTexture3(srcId, this.width, this.height, rTexture, isMatte, hasMask, holder);
        } else {
            engine.createVideoTexture2(srcId, this.width, this.height, rTexture, isMatte, hasMask, effectId, holder);
        }
    }

    /**
     * Opens the decoder on the attached texture only at times the subclass reports through
     * isTimeJustBegin; a missing reader, as after recycle, is only logged.
     */
    public final void create(int time) throws Exception {
        if (isTimeJustBegin(time)) {
            if (useSoft) {
                if (softVideoReader != null) {
                    softVideoReader.createWithTexture(texture);
                } else {
                    Log.e("TimedVideoReader", "create: no reader here!!!");
                }
            } else {
                if (videoReader != null) {
                    videoReader.createWithTexture(texture);
                } else {
                    Log.e("TimedVideoReader", "create: no reader here!!!");
                }
            }
        }
    }


    /**
     * 是否绘制新的一帧
     */
    public final boolean nextFrame(int time) {
        // Time-remapped layers never advance here. Returns false when the layer is invisible at
        // this time, or when the stream is exhausted and isAutoLoop is false.
        if (isTimeRemap) {
            return false;
        }
        if (this.isVisible(time)) {
            if (useSoft) {
                // 判断是否已经看完
                hasNextFrameBySoft = false;
                // The flag is cleared first so an exhausted stream without looping leaves it
                // false; engine.updateCount runs after every successful read and after the loop
                // re-read, whatever that re-read returns.
                if (softVideoReader.readNextFrame()) {
                    engine.updateCount();
                    hasNextFrameBySoft = true;
                    return true;
                } else if (isAutoLoop) {
                    // flush(0) rewinds to the start; if the following read also fails, the method
                    // returns false.
                    softVideoReader.flush(0);
                    boolean ret = softVideoReader.readNextFrame();
                    engine.updateCount();
                    hasNextFrameBySoft = ret;
                    return ret;
                }
            } else {
                if (videoReader.nextFrame(info)) {
                    return true;
                } else if (isAutoLoop) {
                    // Clears the buffer info left by the failed read before rewinding and reading
                    // the first frame again.
                    info.set(0, 0, 0, 0);
                    videoReader.flush(0);
                    return videoReader.nextFrame(info);
                }
            }

        }
        return false;
    }

    /**
     * Releases the active decoder once outOfTime(time) holds and nulls it, so later calls and
     * destroy skip it; time-remapped layers keep their decoder.
     */
    public final void recycle(int time) {
        if (isTimeRemap) {
            return;
        }

        if (this.outOfTime(time)) {
            if (useSoft) {
                if (softVideoReader != null) {
                    softVideoReader.destroy();
                    softVideoReader = null;
                }
            } else {
                if (videoReader != null) {
                    videoReader.destroy();
                    videoReader = null;
                }
            }
        }
    }


    /**
     * Releases whichever decoder useSoft selects, regardless of time; the null check makes
     * repeated calls do nothing.
     */
    public final void destroy() {
        if (useSoft) {
            if (softVideoReader != null) {
                softVideoReader.destroy();
                softVideoReader = null;
            }
        } else {
            if (videoReader != null) {
                videoReader.destroy();
                videoReader = null;
            }
        }
    }

    /**
     * For a matte layer the width is halved first by integer division, so 1440 and 1441 both
     * become 720. The adjust transform always goes to the engine before the main transform.
     */
    public void updateSequenceTransform(long sequence, int width, int height) {
        if (isMatte) width /= 2;
        engine.addVideoAdjustTransform(sequence, width, height, offsetXAdjust, offsetYAdjust, scalarXAdjust, scalarYAdjust, angleAdjust);
        engine.updateVideoTransform(sequence, width, height, scaleMode, offsetX, offsetY, scalarX, scalarY, angle);
    }

    /**
     * The SurfaceTexture default buffer size is set to the decoder's output size, which needs
     * attach to have run.
     */
    @Override
    public final void onVideoBufferSizeTaken(int width, int height) {
        this.pixelWidth = width;
        this.pixelHeight = height;
        texture.setDefaultBufferSize(pixelWidth, pixelHeight);
    }

    /**
     * Only UserVideoReader instances send both matrices, with width halved for matte layers as in
     * updateSequenceTransform; other readers send only their size. The rotation r reaches the
     * engine in neither branch.
     */
    @Override
    public final void onVideoSizeTaken(int w, int h, int r) {
        if (this instanceof UserVideoReader) {
            if (isMatte) {
                w /= 2;
            }
            engine.addVideoAdjustMatrix4(srcId + effectId, w, h, offsetXAdjust, offsetYAdjust, scalarXAdjust, scalarYAdjust, angleAdjust);
            engine.updateVideoMatrix4(srcId + effectId, w, h, scaleMode, offsetX, offsetY, scalarX, scalarY, angle);
        } else {
            // *** 更新宽和高 ***
            engine.updateVideoSize(srcId + effectId, w, h);
        }
    }

    /**
     * Clears the field after release, so a second call does nothing.
     */
    @Override
    public final void onVideoReleased() {
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    /**
     * Sized from the constructor width and height, not from the decoded pixel size.
     */
    public ImageReader createImageReader() {
        return ImageReader.newInstance(width, height, 1, 1);
    }

    /**
     * Passes sequenceFilePath with the matte and mask flags and returns the engine's long result.
     */
    public long createVideoSequence(Surface surface) {
        return engine.createVideoSequence(surface, sequenceFilePath, isMatte, hasMask);
    }

    /**
     * Reports sequenceFilePath to client rather than the path it receives; makeStarted and
     * makeException forward unchanged, while progress and cancel are not passed on.
     */
    @Override
    public void makeCompleted(@NonNull String path) {
        client.makeCompleted(sequenceFilePath);
    }

    @Override
    public void makeStarted() {
        client.makeStarted();
    }

    @Override
    public void makeProgress(double progress) {

    }

    @Override
    public void makeCanceled() {

    }

    @Override
    public void makeException(@NonNull Exception exception) {
        client.makeException(exception);
    }

    /**
     * On the soft path, refreshes the engine texture only when the last nextFrame read a frame; on
     * the hardware path it does nothing.
     */
    public void updateTextureBySoft() {
        if (useSoft && hasNextFrameBySoft) {
            engine.updateVideoTexture(srcId + effectId, pixelWidth, pixelHeight);
        }
    }

}
