/*
 * Public contract for the video-fusion editor, implemented by VideoFusion: surface lifecycle,
 * playback, touch editing of layers, matte control, per-layer audio, effects and export. Callers
 * bind a preview surface before working with layers.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.MediaInfo;

import java.util.List;

public interface VideoFusionAPI {

  /**
   * Video type values passed to VideoFusion; 0x03 combines the particle bit 0x01 and the mask bit
   * 0x02, and types above 1 have their width halved for export.
   */
  int kVideo_Type_Normal = 0x00;
  int kVideo_Type_Particle = 0x01; // 原生粒子
  int kVideo_Type_With_Mask = 0x02; // 含有蒙板
  int kVideo_Type_With_Particle = 0x03;

  void setPreviewSurface(@NonNull Surface surface); // 绑定画布

  void suspend(); // 释放画布

  void destroy(); // 释放插件

  // 库创库销生命周期

  boolean hasRenderContext();

  boolean hasRenderSurface();

  void play();

  void pause();

  void cancel();

  boolean isPlaying();

  // 视频控制

  void seekTo(long seconds);

  void setActionIcon(@NonNull Bitmap deleteIcon,
                     @NonNull Bitmap clipIcon,
                     @NonNull Bitmap lockIcon,
                     @NonNull Bitmap unlockIcon);

  void setStrokeColor(int strokeW, int color);

  void doTouchEvent(@NonNull MotionEvent event);
  
  boolean isUseCut(); // 选中蒙板状态

  void setUseCut(boolean useCutMask); // 切换蒙板

  boolean hasCutImage(); // 图片抠图完成

  void setImageMatte(@NonNull String filepath);

  @Nullable
  VideoFusionLayer getActivatedLayer();

  // 音轨控制

  boolean getCurrentLayerMute();

  @NonNull
  MediaInfo getMediaInfo();

  void setCurrentLayerMute(boolean mute);

  // 视频操作

  void setFusionEffect(@NonNull String effectDir,
                       @NonNull String categoryId,
                       @NonNull String effectId,
                       @NonNull MatteCallback callback);

  void addImageLayer(@NonNull String filepath,
                     @Nullable String effectDir,
                     @Nullable String categoryId,
                     @Nullable String effectId);

  void addVideoLayer(@NonNull String filepath,
                     @Nullable String effectDir,
                     @Nullable String categoryId,
                     @Nullable String effectId,
                     boolean useParticle,
                     boolean enableAudio);

  /**
   * An empty filepath with a negative clipStart keeps the current file, choosing the clipped or
   * matte file as described in VideoFusion.
   */
  void updateVideoLayer(@Nullable String filepath, int clipStart, boolean isParticle, boolean enableAudio);

  boolean hasVideoLayer(String filepath);

  int getLayerCount();

  int getVideoCount();

  @NonNull
  List<VideoFusionLayer> getLayerList();

  long getPositionMills();

  // 导出模块

  void export(@NonNull IMakerClient callback, @NonNull String filepath);
}
