/*
 * Wraps a native text-animation renderer. The constructor allocates the native side through
 * nativeCreate, each other instance method calls into that native object, and destroy, overriding
 * NativeObject, releases it. The int constants name small option sets numbered from 0. Three
 * static methods read values without any instance. The remaining calls cover background and
 * surface setup, text and caption attributes, timeline and frame presentation, frame capture, and
 * photo-marker layers.
 */
package selnelio.venus.vision;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Size2f;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.venus.NativeObject;

public final class TextAnimation extends NativeObject {

    /**
     * Each option set below numbers its choices 0 to 2 and travels as a plain int, so the compiler
     * cannot stop a value from one set reaching a setter meant for another.
     */
    public static final int kDucking_Style_Classics = 0;
    public static final int kDucking_Style_Simplify = 1;
    public static final int kDucking_Style_Variable = 2;


    public static final int kCaption_Style_Horizontal = 0;
    public static final int kCaption_Style_Vertical_R2L = 1;
    public static final int kCaption_Style_Vertical_L2R = 2;


    public static final int kCaption_Horizontal_Style_Left = 0;
    public static final int kCaption_Horizontal_Style_Middle = 1;
    public static final int kCaption_Horizontal_Style_Right = 2;

    public static final int kCaption_Vertical_Style_Top = 0;
    public static final int kCaption_Vertical_Style_Middle = 1;
    public static final int kCaption_Vertical_Style_Bottom = 2;

    public static final int kLayout_Style_Ducking = 0;
    public static final int kLayout_Style_Caption = 1;
    public static final int kLayout_Style_Lyrics = 2;


    /**
     * Native state is allocated as soon as an instance is built and stays until destroy is called.
     */
    public TextAnimation() {
        nativeCreate();
    }

    private native void nativeCreate();

    /**
     * Static natives receive only the class, not an instance, so they cannot read the state of a
     * particular TextAnimation.
     */
    public static native long getFrameDuration();

    public static native Size2i getViewSize();

    public static native Size2f getTextBounds();

    @Override
    public native void destroy();

    public native void setLayoutStyle(int style);

    public native void setDuckingStyle(int style);

    /**
     * 添加一个字幕批次
     * 包括从开始制作到最后一次显示的时间
     * <p>
     * 会在制作字幕显示最后一个字时等待
     */
    public native void addTextLine(long startMs, long endMs, boolean temporal);

    /**
     * 更新整体的画面
     * 当前输入的播放状态，进度、封面帧、文字数据
     * <p>
     * 实时输出是否渲染
     */
    public native void requestUpdate(@NonNull TextVideo textVideo, @NonNull int[] titles, @NonNull float[] lyrics);

    public native void setTextAttr(int align, float lineGap, float charGap);

    /**
     * Background can come from an asset (through the caller's AssetManager), a file path, a
     * Bitmap, a video path or a colour; each source has its own native entry point.
     */
    public native void setBackgroundWithAsset(@NonNull AssetManager am, @NonNull String path);

    public native void setBackgroundWithPath(@NonNull String filepath);

    public native void setBackgroundWithImage(@NonNull Bitmap bitmap);

    public native void setBackgroundWithVideo(String filepath);

    /**
     * 设置背景的百分比透明，用于清屏
     */
    public native void setBackgroundOpacity(float opacity);

    public native void setBackgroundWithColor(int color);

    /**
     * 通过 PresentationTime 进行渲染
     */
    public native void createContext(@NonNull Surface child, boolean drawFrame);

    /**
     * Image and video output surfaces are set separately from the child surface given to
     * createContext and resume.
     */
    public native void setImageSurface(@NonNull Surface surface);

    public native void setVideoSurface(@NonNull Surface surface);

    public native void setVideoScaleMode(int videoScaleMode);

    public native void setVideoLocation(float videoX, float videoY);

    /**
     * 调用获取视频可扩展最大偏移距离
     */
    public native Vec2f getMaxVideoOffset();

    /**
     * 在 Display 之前调用
     */
    public native boolean inPresentation();

    /**
     * 设置 Surface 为有效的
     */
    public native void resume(@NonNull Surface child, boolean imageView);

    /**
     * 设置 Surface 为无效的
     */
    public native void suspend();

    /**
     * 希望下一次更新是即时渲染
     */
    public native void updateLastFrame(@NonNull TextVideo textVideo, @NonNull int[] titles, @NonNull float[] lyrics);

    /**
     * 绘制纯色画面
     */
    public native void drawSolidColor(int color);

    /**
     * 绘制封面到 SurfaceView
     */
    public native void drawCoverWithPath(@NonNull String filepath);

    /**
     * 绘制封面到 SurfaceView
     */
    public native void drawCoverWithImage(@NonNull Bitmap bitmap);

    /**
     * 绘制封面到 SurfaceView
     */
    public native void drawCoverWithFrame();

    public native void drawNextFrame(boolean value);

    /**
     * 获取输出的时间戳（毫秒）
     */
    public native long getCurrentTimestamp();

    /**
     * 绘制当前帧画面到 Bitmap
     */
    public native void takeCurrentFrame(@NonNull Bitmap target);

    /**
     * 将当前帧缓存到 File
     */
    public native void saveCurrentFrame(@NonNull String filepath);

    /**
     * 更改某一行字幕动效
     */
    public native void changeWordStyle(int style);


    public native void setStartTimestamp(long makeTimeMs);

    /**
     * 获取当前绝对的时间戳
     */
    public native long getPresentationMillis();

    public native long getPresentationNanos();

    public native void startPreview();

    public native void seekTo(long newTimeMs);

    /**
     * 逻辑一次更新
     */
    public native void advance();

    /**
     * 开始新的渲染帧
     */
    public native void presentationBegin();

    /**
     * 帧渲染结束
     */
    public native void presentationFinish();

    /**
     * 接下来要显示的在延迟
     */
    public native boolean isDelayedFrame();

    /**
     * 渲染框在某一行字幕之间里面：节约逻辑计算
     * <p>
     * true 渲染，false 等待开始下一次字幕
     */
    public native boolean inTextLineFrame();

    /**
     * 渲染框在某一行字幕之间外面
     * <p>
     * true 渲染，false 等待开始下一次字幕
     * 只重新绘制一次就不再更新
     */
    public native boolean outTextLineFrame();

    /**
     * @return @true 需要兼容低效模式而执行的处理
     */
    public native boolean canCreateContext();

    public native boolean hasRenderSurface();

    public native boolean hasRenderContext();

    /**
     * 手动显示渲染出来的
     */
    public native void display();

    /**
     * 是否性能模式
     */
    public native void setPerformanceMode(boolean performanceMode);

    /**
     * 多字幕时特殊处理（丢帧、中途取消、交错演示）
     * 当无字幕时不必显示正在制作中的帧
     */
    public native void setRendererOptimize(boolean multiCaption);

    /**
     * 每到新的行重置字幕缓存：服务于多字幕的动画演示逻辑
     */
    public native void startTextLine();

    public native void endTextLine(long keyTimeMs);

    /**
     * 清除所有 Library，单一更新资源时使用
     */
    public native void clearAll();

    /**
     * 是否可以请求重新布局：影响下一帧渲染的画面
     */
    public native void requestLayout();

    /**
     * 某一帧渲染到画面
     */
    public native boolean hasNextFrame();

    public native int getFrameIndex();

    public native int getLineIndex();

    public native void refreshText();

    public native void refreshImage();

    public native void jumpTo(@NonNull PhotoMarker marker);

    public native void fallback();

    public native void updateDuckingImage(@NonNull Bitmap image, int color);

    public native void updateCaptionImage(@NonNull Bitmap image, int align, float w, float h);

    /**
     * Takes an explicit x and y position, unlike setTextAttr, which takes line and character gaps
     * with the same int alignment.
     */
    public native void updateTextAttr(int align, float x, float y);

    public native void clearLines();

    /**
     * 添加一个图层到指定的分层中
     */
    public native void addPhotoMarker(@NonNull PhotoMarker marker, long keyIndex);

    /**
     * 移动某一个图层的入点
     */
    public native void movePhotoMarkerInPoint(@NonNull PhotoMarker marker, long offsetMs);

    /**
     * 移动某一个图层的出点
     */
    public native void movePhotoMarkerOutPoint(@NonNull PhotoMarker marker, long offsetMs);

    /**
     * 删除过时图层，根据关键事件
     */
    public native void delObsoletedMarkers();

    public native void delPhotoMarker(@NonNull PhotoMarker marker);

    public native void clearMarkers();

    public native boolean isMarkerTouchable(PhotoMarker marker, float targetX, float targetY);
}
