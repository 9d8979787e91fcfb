/*
 * Turns a template into a video file or an animated GIF by acting as the engine's TemplateClient.
 * exportVideo has an encoder built that hands its input surface to createVideoRenderer; exportGIF
 * renders into an ImageReader whose frames GifMaker encodes on a separate thread. Both paths run
 * setSurface, prepare, takeUserSource and start on the "TemplateMaker" handler, in that order.
 * Every frame callback picks its mode by whether encoder is null, and vkRenderCompleted quits the
 * handler's looper.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.IPreExecutingCallback;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.GifMaker;
import selnelio.venus.voice.AudioSource;

import media.encoder.factory.EncoderFactory;

/** 模版视频序列渲染器 */
public final class TemplateMaker implements TemplateClient {
    /** 输出监听回调 */
    private IMakerClient callback;
    /** 引擎实例 */
    private TemplateEngine engine;
    /** 编码解码器 */
    private VideoEncoder encoder;
    /**
     * Supplies user bitmaps and user sources to the engine; export results go to callback instead.
     */
    private TemplateUser client;
    /** 渲染线程 */
    private Handler handler;

    // #################### 动图输出专有成员 ####################

    /** 动图存放路径 */
    private String gifPath;
    /** 动图制作工具 */
    private GifMaker gifMaker;
    /** 动图制作线程 */
    private Handler gifThread;
    /** 动图互斥控制器 */
    private Mutex gifMutex;
    /** 渲染输出回调 */
    private ImageReader reader;

    public TemplateMaker(@NonNull TemplateUser client, @NonNull String dir,
                         @NonNull String key, boolean useSoft) {
        this.client = client;
        this.engine = new TemplateEngine(dir, key, this, useSoft);
        // The engine is built here, but its surface, preparation and user sources are set only
        // once an export begins.
        this.handler = Hand.newHandler("TemplateMaker");
    }

    // #################### 动图专有方法 ####################

    /**
     * 创建动图渲染环境（线程）
     *
     * @param filepath 动图输出地址
     * @throws Exception 创建失败
     */
    private void createGIFRenderer(String filepath) throws Exception {
        Header header = engine.getHeader();
        Size2i size = makeGIFSize(header);
        // Integer division: 25 fps gives 1000/25 = 40, then 4, i.e. hundredths of a second; 30 fps
        // gives 33, then 3. A frame rate of 0 throws, and exportGIF reports the exception.
        int interval = 1000 / header.frameRate / 10;
        // 1.创建互斥控制器
        gifMutex = new Mutex();
        // 2.创建渲染线程
        gifThread = Hand.newHandler("GifMaker");
        // 3.创建动图制作器
        gifMaker = new GifMaker(filepath, size.width, size.height, interval);
        // 4.创建帧图片监听器
        reader = size.createImageReader(1, 1);
        // 5.配置帧图片监听器
        reader.setOnImageAvailableListener(reader -> onImageAvailable(reader), gifThread);
        // 6.提交新的渲染信号源监听
        engine.setSurface(reader.getSurface(), true, false);
        // 7.准备模版资源
        engine.prepare();
        // 8.注入用户自定义局部资源更新
        client.takeUserSource(engine);
        // 9.开始渲染
        engine.start(handler);
    }

    /**
     * 创建视频渲染环境
     *
     * @param surface 编码器输入信号源
     */
    private void createVideoRenderer(Surface surface) {
        handler.post(() -> {
            try {
                engine.setSurface(surface, false, Hand.isRecordable());
                engine.prepare();
                client.takeUserSource(engine);
                engine.start(handler);
            } catch (Exception e) {
                callback.makeException(e);
            }
        });
    }

    /**
     * 创建GIF尺寸
     *
     * @param header 模版头信息
     * @return 符合要求的尺寸
     */
    private static Size2i makeGIFSize(Header header) {
        /*
        仅当帧数超过32且宽高和超过640时，将长边缩放至300
         */
        do {
            // Example: 40 frames at 720x1280 pass both checks; height is the longer side, so it
            // becomes 300, and width 720 × 300/1280 = 168.75 goes to Hand.evenOf. Equal sides take
            // the height branch.
            if (header.numFrames <= 32) {
                // 停止检测
                break;
            }

            if (header.width + header.height <= 640) {
                // 停止检测
                break;
            }

            if (header.width > header.height) {
                int targetWidth = 300;
                float scale = targetWidth / (float) header.width;
                int targetHeight = Hand.evenOf(header.height * scale);
                return new Size2i(targetWidth, targetHeight);
            }

            int targetHeight = 300;
            float scale = targetHeight / (float) header.height;
            int targetWidth = Hand.evenOf(header.width * scale);
            return new Size2i(targetWidth, targetHeight);
        } while (false);

        // Short or small templates keep their own size.
        return header.size();
    }

    /**
     * 完成制作GIF动图
     *
     * @param isSucceed 是否成功
     */
    private void onGIFCompleted(boolean isSucceed) {
        // 1.结束动图
        gifMaker.close();
        // 2.销毁制作器
        gifMaker.destroy();
        // 3.关闭监听器
        reader.close();

        // 4.处理回调结果
        if (isSucceed) {
            // isSucceed is false after cancel(), which the caller sees as makeCanceled rather than
            // an error. This runs on gifThread, whose looper is then quit with quitSafely.
            callback.makeCompleted(gifPath);
        } else {
            callback.makeCanceled();
        }

        // 5.立即释放渲染控制器
        gifThread.getLooper().quitSafely();
    }

    /**
     * Runs on gifThread for each rendered frame, while the render handler is blocked in
     * vkFrameAvailable.
     */
    private void onImageAvailable(ImageReader gifReader) {
        // 1.拿到下一帧图片
        Image frame = gifReader.acquireNextImage();
        // 2.获取图片平面
        Image.Plane[] planes = frame.getPlanes();
        // 3.编码为GIF帧图片
        gifMaker.encodeRGBABuffer(planes[0].getBuffer(),
                frame.getWidth(), frame.getHeight(), planes[0].getRowStride());
        // 4.归还图片对象（不执行该操作可能导致队列满导致异常）
        frame.close();
        // 5.渲染线程可进入下一帧图片收集
        gifMutex.open();
    }

    // #################### 供外部调用的方法 ####################

    public void cancel() {
        // The render loop stops after its current frame, and the result arrives through
        // vkRenderCompleted(false).
        engine.cancel();
    }

    /**
     * 执行GIF动图输出
     *
     * @param callback 渲染回调
     * @param filepath 动图输出地址
     */
    public void exportGIF(@NonNull IMakerClient callback, @NonNull String filepath) {
        gifPath = filepath;
        this.callback = callback;
        // callback and gifPath are set before posting, because the render callbacks read them.
        handler.post(() -> {
            try {
                createGIFRenderer(filepath);
            } catch (Exception e) {
                // Partial setup is torn down, including the main handler's looper, before the
                // error is reported.
                if (gifThread != null) {
                    gifThread.getLooper().quitSafely();
                }
                if (reader != null) {
                    reader.close();
                }
                handler.getLooper().quitSafely();
                callback.makeException(e);
            }
        });
    }

    /**
     * 执行视频输出
     *
     * @param callback 渲染回调
     * @param filepath 视频输出地址
     * @param source   音频源
     */
    public void exportVideo(@NonNull IMakerClient callback, @NonNull String filepath, @Nullable
            AudioSource source) {
        try {
            this.callback = callback;

            Header header = engine.getHeader();
            Size2i outSize = header.size();

            // createVideoRenderer is passed as the consumer of the encoder's input surface;
            // rendering starts only once it is called.
            encoder = EncoderFactory.create(callback, this::createVideoRenderer, outSize, filepath);

            encoder.setAudioSource(source);
            encoder.setVideoDuration(header.duration);
            encoder.setVideoFrameRate(header.frameRate);
            encoder.setVideoDefinition(4f);
            encoder.start();
        } catch (Exception e) {
            callback.makeException(e);
        }
    }

    /**
     * 渲染线程：完成内置图片资源的宿主创建
     *
     * @param sourceId 图片资源ID
     * @param vuid     资源唯一实例标识符
     * @return 返回创建好的位图对象，失败返回空指针
     */
    @Override
    public Bitmap vkCreateImage(String sourceId, String vuid) {
        return client.vkCreateImage(sourceId, vuid);
    }

    // #################### OVERRIDE ####################

    @Override
    public void vkFrameBegin(int frameIndex) {
        // encoder is set only by exportVideo, so null means a GIF export. Closing gifMutex here
        // makes vkFrameAvailable wait for this frame's image.
        if (encoder != null) {
            encoder.frameDrawBegin();
        } else {
            gifMutex.close();
        }
    }

    @Override
    public void vkFrameAvailable(int frameIndex, double frameCount) {
        if (encoder != null) {
            encoder.frameAvailable();
        } else {
            // frameIndex is the frame just drawn, so progress runs from 0 to (n-1)/n, e.g. 39/40 =
            // 0.975 for the last of 40 frames. Blocking here holds the render handler until
            // onImageAvailable has encoded the frame.
            callback.makeProgress(frameIndex / frameCount);
            gifMutex.block();
        }
    }

    @Override
    public void vkRenderCompleted(boolean isSucceed) {
        if (encoder != null) {
            encoder.frameCompleted(isSucceed);
        } else {
            gifThread.post(() -> onGIFCompleted(isSucceed));
        }

        // Called from the engine's loop thread after the last frame or a cancel; from then on the
        // handler runs no further posted work.
        handler.getLooper().quitSafely();
    }

    @Override
    public void vkRenderError(Exception e) {
        if (encoder != null) {
            encoder.frameError(e);
        } else {
            callback.makeException(e);
        }
    }

    @Override
    public void vkPreprocessFinished(boolean isSucceed) {
        // Preprocessing events reach only callbacks that implement IPreExecutingCallback; other
        // callbacks receive nothing.
        if (callback instanceof IPreExecutingCallback) {
            IPreExecutingCallback proxy = (IPreExecutingCallback) this.callback;
            proxy.onPreExecuteEnd(isSucceed);
        }
    }

    @Override
    public void vkPreprocessStart() {
        if (callback instanceof IPreExecutingCallback) {
            IPreExecutingCallback proxy = (IPreExecutingCallback) this.callback;
            proxy.onPreExecuteStart();
        }
    }
}
