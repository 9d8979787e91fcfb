/*
 * Coordinates a video-compositing editor: a background video plus image and video layers drawn by
 * VideoDecoration, with decoding and audio handled by VideoFusionPlayer. Rendering work runs on a
 * dedicated handler thread, and most public methods either post to it or run inline when already
 * on its looper. setPreviewSurface must come first: the first surface builds the render context,
 * textures and player, and later surfaces only resume rendering. The layer list and the selected
 * layer are shared by touch handling, effect changes and layer updates. Export either drives a
 * VideoEncoder through drawFrame or copies the source file when no layer exists.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;
import selnelio.venus.voice.AudioSource;

import media.encoder.factory.EncoderFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class VideoFusion implements VideoFusionAPI {

  /**
   * These codes have the same values as the literal layer states tested in doActionUp (8, 1, 2, 3)
   * and onLayerClick (5, 1).
   */
  private final int kAction_None = 0;
  private final int kAction_Click_First = 1;
  private final int kAction_Click_Layer_In = 2;
  private final int kAction_Click_Layer_Out = 3;
  private final int kAction_Click_Icon_Lock = 4;
  private final int kAction_Click_Icon_Clip = 5;
  private final int kAction_Click_Icon_Delete = 8;

  /**
   * Compared in makeVideoSize: values above 1 are the mask types, whose frames are halved in width
   * for export.
   */
  private final int videoType;
  private final MediaInfo mediaInfo;

  private final Handler handler;
  private final VideoDecoration engine;

  private final VideoFusionClient client;
  private final VideoFusionPlayer player;
  /**
   * Layers in creation order; the last one becomes the selection when nothing else is selected or
   * the selected layer is deleted.
   */
  private final LinkedList<VideoFusionLayer> layers;
  /**
   * Every texture array created here is kept so onPlayerReleased can delete them all on the render
   * thread.
   */
  private final ArrayList<int[]> textures;
  /**
   * The layer that touches, mute, matte and update calls act on; null when no layer is selected.
   */
  private VideoFusionLayer selected;

  private VideoEncoder encoder;
  /**
   * Cleared while exporting so preview calls such as play, pause, suspend and surface binding are
   * ignored until the export ends.
   */
  private boolean isPreviewState = true;

  public VideoFusion(@NonNull VideoFusionClient client,
                     @NonNull String mediaPath,
                     int videoType,
                     int scaleType) {
    this.client = client;
    this.layers = new LinkedList<>();
    this.player = new VideoFusionPlayer(this, scaleType);
    this.engine = new VideoDecoration(videoType);
    this.handler = Hand.newHandler("VideoFusion");
    this.textures = new ArrayList<>(9);
    this.mediaInfo = Vision.getMediaInfo(mediaPath);
    this.videoType = videoType;
  }

  @Override
  public void setPreviewSurface(@NonNull Surface surface) {
    if (isPreviewState) {
      if (!surface.isValid()) {
        throw new IllegalArgumentException("invalid preview surface");
      }
      // Binding runs on the render thread because it may create the render context there.
      handler.post(() -> setRenderSurface(surface));
    }
  }

  @Override
  public void suspend() {
    if (isPreviewState) {
      player.pause();
      // Posted runnables carry what 0 in Android, so this drops pending render tasks before
      // queueing the suspend.
      handler.removeMessages(0);
      handler.post(() -> {
        if (engine.isAvailable() && engine.hasRenderSurface()) {
          engine.suspend();
        }
      });
    }
  }

  @Override
  public void destroy() {
    // Drops queued render tasks; the actual teardown happens later in onPlayerReleased.
    handler.removeMessages(0);
    player.destroy();
  }

  // 库创库销生命周期

  @Override
  public boolean hasRenderContext() {
    return engine.isAvailable() && engine.hasRenderContext();
  }

  @Override
  public boolean hasRenderSurface() {
    return engine.isAvailable() && engine.hasRenderSurface();
  }

  @Override
  public void play() {
    if (isPreviewState) {
      player.play();
    }
  }

  @Override
  public void pause() {
    if (isPreviewState) {
      player.pause();
    }
  }

  @Override
  public void cancel() {
    player.cancel();
  }

  @Override
  public boolean isPlaying() {
    return player.isPlaying();
  }

  // 视频控制

  @Override
  public void seekTo(long seconds) {
    // Converts seconds to milliseconds for the player, so 3 becomes 3000.
    player.seekTo(seconds * 1000);
  }

  @Override
  public void setActionIcon(
          @NonNull Bitmap deleteIcon,
          @NonNull Bitmap clipIcon,
          @NonNull Bitmap lockIcon,
          @NonNull Bitmap unlockIcon) {

    // Icons can only be set once a render context exists, so calls made before the first surface
    // is bound are logged and dropped.
    if (engine.hasRenderContext()) {
      // Applied inline when already on the render thread, otherwise posted there.
      if (Looper.myLooper() == handler.getLooper()) {
        engine.setDeleteIcon(deleteIcon);
        engine.setClipIcon(clipIcon);
        engine.setLockIcon(lockIcon, unlockIcon);
      }
      else handler.post(() -> {
        engine.setDeleteIcon(deleteIcon);
        engine.setClipIcon(clipIcon);
        engine.setLockIcon(lockIcon, unlockIcon);
      });
    } else Log.e("VideoFusion", "setStateIcon() fail...");
  }

  @Override
  public void setStrokeColor(int strokeW, int color) {
    engine.setStrokeColor(strokeW, color);
  }

  @Override
  public void doTouchEvent(@NonNull MotionEvent event) {
    // With no layers there is nothing to hit-test, so every touch is ignored.
    if (layers.isEmpty()) return;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        doActionDown(event);
        // Redraws even when the tap missed, so the selection frame disappears.
        refreshScreen();
        break;
      case MotionEvent.ACTION_UP:
        if (selected != null)
          doActionUp(selected);
        break;
      case MotionEvent.ACTION_CANCEL:
        doActionCancel();
        break;
      case MotionEvent.ACTION_MOVE:
        // Drags and pinches apply only when the engine reports the selected layer as modifiable.
        if (isModifiable(selected)) {
          doActionMove(event);
          refreshScreen();
        }
    }
  }

  @Override
  public boolean isUseCut() {
    if (selected != null) {
      // A layer whose file is its own matte file always counts as using the cut.
      if (selected.filepath.equals(selected.matteFile))
        return true;
      else return engine.isUseCut(selected.handle);
    } else return false;
  }

  @Override
  public void setUseCut(boolean useCutMask) {
    handler.post(() -> {
      if (selected != null) {
        engine.setUseCut(selected.handle, useCutMask);
        engine.refresh();
      }
    });
  }

  @Override
  public boolean hasCutImage() {
    if (selected != null) {
      // A matte file recorded on the layer counts as a finished cut without asking the engine.
      if (!TextUtils.isEmpty(selected.matteFile)) return true;
      else return engine.hasCutImage(selected.handle);
    } else return false;
  }

  @Override
  public void setImageMatte(@NonNull String matteFile) {
    handler.post(() -> {
      if (selected != null) {
        engine.setImageMatte(selected.handle, matteFile);
        engine.refresh();
      }
    });
  }

  @Override
  @Nullable
  public VideoFusionLayer getActivatedLayer() {
    return selected;
  }

  // 音轨控制

  @Override
  public boolean getCurrentLayerMute() {
    if (selected != null) {
      return player.getAudioVolume(selected);
    } else return false;
  }

  @Override
  @NonNull
  public MediaInfo getMediaInfo() {
    return mediaInfo;
  }

  @Override
  public void setCurrentLayerMute(boolean mute) {
    if (selected != null) {
      player.setAudioMute(selected, mute);
    }
  }

  // 视频操作

  @Override
  public void setFusionEffect(
          @NonNull String effectDir,
          @NonNull String categoryId,
          @NonNull String effectId,
          @Nullable MatteCallback callback) {

    if (Looper.myLooper() != handler.getLooper()) {
      handler.post(() -> applyEffect(effectDir, categoryId, effectId, callback));
    } else applyEffect(effectDir, categoryId, effectId, callback);
  }

  @Override
  public void addImageLayer(
          @NonNull String filepath,
          @Nullable String effectDir,
          @Nullable String categoryId,
          @Nullable String effectId) {

    if (Looper.myLooper() != handler.getLooper()) {
      handler.post(() -> createImageLayer(filepath, effectDir, categoryId, effectId));
    } else createImageLayer(filepath, effectDir, categoryId, effectId);
  }

  @Override
  public void addVideoLayer(@NonNull String filepath,
                            @Nullable String effectDir,
                            @Nullable String categoryId,
                            @Nullable String effectId,
                            boolean isParticle,
                            boolean enableAudio) {

    if (Looper.myLooper() != handler.getLooper()) {
      handler.post(() -> createVideoLayer(filepath, effectDir,
              categoryId, effectId, isParticle, enableAudio));
    } else createVideoLayer(filepath, effectDir,
            categoryId, effectId, isParticle, enableAudio);
  }

  @Override
  public void updateVideoLayer(
      @Nullable String filepath,
      int clipStart,
      boolean isParticle,
      boolean enableAudio) {
    // 首先判断不更换视频时的裁剪操作
    if (TextUtils.isEmpty(filepath) && clipStart < 0) {
      if (!TextUtils.isEmpty(selected.clippedFile) && !isParticle) {
        filepath = selected.clippedFile;
      } else if (!TextUtils.isEmpty(selected.matteFile) && isParticle) {
        filepath = selected.matteFile;
      }
    }
    if (TextUtils.isEmpty(filepath)) {
      filepath = selected.originFile;
    }
    // Example: clipStart 5 on a layer clipped at 0 with isParticle false clears matteFile, stores
    // clipStart 5 and records filepath as clippedFile; clipStart -1 leaves all three unchanged.
    selected.matteFile =
        isParticle && !TextUtils.isEmpty(filepath) ? filepath
            : clipStart >= 0 && clipStart != selected.clipStart ? null
                : selected.matteFile;
    selected.clipStart = clipStart >= 0 ? clipStart : selected.clipStart;
    selected.clippedFile = clipStart >= 0 ? filepath : selected.clippedFile;
    if (Looper.myLooper() != handler.getLooper()) {
      // Copied into a local because filepath is reassigned above and a lambda can capture only
      // effectively final variables.
      String finalFilepath = filepath;
      handler.post(() -> updateVideoLayer(selected, finalFilepath, isParticle, enableAudio));
    } else {
      updateVideoLayer(selected, filepath, isParticle, enableAudio);
    }
  }

  @Override
  public boolean hasVideoLayer(String filepath) {
    // True when the player already holds an item for this path, which is also what lets layers
    // share one decoded video.
    return player.takeVideoItem(filepath) != null;
  }

  @Override
  public int getLayerCount() {
    return layers.size();
  }

  @Override
  public int getVideoCount() {
    return player.getVideoCount();
  }

  @Override
  @NonNull
  public List<VideoFusionLayer> getLayerList() {
    // Returns the live list, so callers see later additions and deletions.
    return layers;
  }

  @Override
  public long getPositionMills() {
    return player.getPositionMills();
  }

  /**
   * Cleanup is posted so textures and the engine are released on the thread that owns the GL
   * context, and quitSafely ends that thread once the queue drains.
   */
  public void onPlayerReleased() {
    handler.post(() -> {
      for (int[] texId : textures) {
        Hand.deleteTexture(texId);
      }
      layers.clear();
      engine.destroy();
      handler.getLooper().quitSafely();
    });
  }

  /**
   * Called when playback ends; only acts during an export, handing completion to the encoder and
   * switching the engine back to preview state.
   */
  public void onVideoCompletion(boolean completed) {
    if (encoder != null) {
      isPreviewState = true;
      encoder.frameCompleted(completed);
      handler.post(engine::suspend);
      encoder = null;
    }
  }

  public void updatePlayState(boolean playing) {
    engine.setPlayState(playing);

    client.onPlayStateChanged(playing);
    // Once playback stops, the client is told again which layer is selected.
    if (!playing && selected != null)
      client.onLayerActivated(selected);
  }

  public void updatePlayPosition(double playPosition) {
    client.onPlayPositionChanged(playPosition);
  }

  private void setRenderSurface(Surface surface) {
    // Without a render context this is the first binding, handled in the else branch; with one, a
    // surface is bound only if none is attached.
    if (engine.hasRenderContext()) {
      if (!engine.hasRenderSurface()) {
        player.setPreviewMode(true);
        engine.resume(surface, true);
        engine.refresh();
        client.onViewerResumed(this);
      } else Log.e("VideoFusion", "preview surface is exist");
    } else {
      try {
        // One texture for the background video and four for effect foils, which the player
        // receives through expand.
        int[] videoBuf = new int[1];
        int[] foilBuf = new int[4];
        engine.setSurface(surface, Hand.isRecordable());
        Hand.createAndroidTexture(videoBuf);
        Hand.createAndroidTexture(foilBuf);
        player.prepare(mediaInfo, videoBuf[0]);
        player.expand(foilBuf);
        engine.setBackground(mediaInfo.width, mediaInfo.height);
        engine.setBackgroundTexture(videoBuf[0]);
        client.onViewerCreated(this);

        // Stored only after every step succeeded; an exception reports the viewer invalid instead.
        textures.add(videoBuf);
        textures.add(foilBuf);
      } catch (Exception e) {
        client.onViewerInvalid(e);
      }
    }
  }

  private boolean isModifiable(VideoFusionLayer layer) {
    return layer != null && engine.isModifiable(layer.handle);
  }

  private VideoFusionLayer findFusionLayer(long handle) {
    if (handle != 0) {
      for (VideoFusionLayer fusionLayer : layers) {
        if (fusionLayer.handle == handle) {
          return fusionLayer;
        }
      }
    }
    return null;
  }

  private VideoFusionLayer getSelectedLayer() {
    // Falls back to the most recently added layer; callers must ensure the list is not empty.
    return selected == null ? layers.getLast() : selected;
  }

  private void applyEffect(String effectDir, String categoryId,
                           String effectId, MatteCallback callback) {
    if (layers.isEmpty()) {
      client.onEffectCompleted(effectId, false);
    } else {
      VideoFusionLayer dstLayer = getSelectedLayer();
      // Re-applying the effect already on the layer reports success without work.
      if (Hand.isTextNotEquals(dstLayer.effectDir, effectDir)) {
        // 未下载的情况
        if (!Hand.fileExists(effectDir, "config.json")) {
          Log.e("VideoFusion", "applyEffect(): not found config.json");
          client.onEffectCompleted(effectId, false);
        } else {
          // 指定特效
          if (engine.isLayerExists(dstLayer.handle)) {
            dstLayer.effectId = effectId;
            dstLayer.effectDir = effectDir;
            dstLayer.categoryId = categoryId;
            applyEffect(dstLayer, effectDir, callback);
            client.onEffectCompleted(effectId, true);
          } else {
            Log.e("VideoFusion", "applyEffect(): not found dest layer");
            client.onEffectCompleted(effectId, false);
          }
        }
      } else client.onEffectCompleted(effectId, true);
    }
  }

  private void applyEffect(VideoFusionLayer layer, String effectDir, MatteCallback callback) {
    // Playback pauses first because the old foil video is removed from the player below.
    player.pause(); // 换特效前先暂停一次
    if (engine.hasVideoFoil(layer.handle))
      player.delete(engine.getVideoFoil(layer.handle));

    engine.applyEffect(layer.handle, effectDir);
    // The new effect may bring its own foil video, which is attached; otherwise playback restarts
    // from the start and a single frame is redrawn.
    if (engine.hasVideoFoil(layer.handle))
      addVideoFoil(layer);
    else {
      player.jumpToStartPoint();
      refreshScreen();
    }
    // forAdviseMatte
    {
      // Effects that want a matte hand the layer file and size to the callback so a matte image
      // can be produced and passed back through setImageMatte.
      if (engine.isAdviseMatte(layer.handle)) {
        Log.e("VideoFusion", "advise matte image");
        Size2i size = engine.getLayerSize(layer.handle);
        if (callback != null) {
          callback.onImageMatte(layer.filepath, size);
        }
      }
      if (engine.isAdaptive(layer.handle)) {
        player.play();
      }
    }
  }

  private void createVideoLayer(
      String filepath, String effectDir, String categoryId, String effectId, boolean isParticle, boolean enableAudio) {
    try {
      // Reuses an already decoded video for the same path when one exists; any failure reports the
      // layer invalid.
      int texId = createVideoItem(filepath).texId;
      makeVideoLayer(filepath, effectDir, categoryId, effectId, texId, isParticle, enableAudio);
    } catch (Exception e) {
      e.printStackTrace();
      client.onLayerInvalid(filepath);
    }
  }

  private void updateVideoLayer(VideoFusionLayer layer, String filepath, boolean isParticle, boolean enableAudio) {
    // The player item is looked up by the layer's current path before it is replaced, so the
    // previous video can be released.
    VideoItem videoItem = player.takeVideoItem(layer.filepath);
    if (videoItem != null) {
      try {
        layer.lastFilePath = layer.filepath;
        layer.filepath = filepath;
        updateVideoLayer(layer, videoItem, isParticle, enableAudio);
      } catch (Exception e) {
        e.printStackTrace();
        client.onLayerInvalid(filepath);
      }
    } else client.onLayerInvalid(filepath);
  }

  private void updateVideoLayer(VideoFusionLayer layer,
                                VideoItem videoItem,
                                boolean isParticle,
                                boolean enableAudio) throws Exception {
    // release video
    if (videoItem.count > 1) {
      videoItem.count -= 1;
    } else {
      player.jumpToStartPoint();
      player.delete(engine, layer);

      // Deleting the layer's video also drops its foil, so the foil is attached again.
      if (engine.hasVideoFoil(layer.handle))
        addVideoFoil(layer);
    }

    if (!TextUtils.isEmpty(layer.lastFilePath)) {
      player.remove(layer.lastFilePath);
      layer.lastFilePath = null;
    }
    // Done after the old item is released, so a replacement with the same path gets a fresh
    // reference.
    videoItem = createVideoItem(layer.filepath);
    engine.updateVideoLayerAndTex(layer.handle, layer.filepath, videoItem.texId, isParticle);
    engine.setVideoClipState(layer.handle, enableAudio);

    client.onLayerUpdate(layer);
    refreshScreen();
  }

  private void makeVideoLayer(
      String filepath, String effectDir, String categoryId, String effectId, int texId, boolean isParticle,
      boolean enableAudio) {
    long handle = engine.createVideoLayer(filepath, texId, isParticle);
    // The new layer becomes the selection, so later effect and mute calls target it.
    selected = new VideoFusionLayer(handle, filepath, effectDir, categoryId, effectId, true);
    layers.add(selected);
    // A missing config.json applies no effect, with a null directory.
    applyEffect(effectDir, handle);
    engine.setVideoClipState(handle, enableAudio);

    client.onLayerCreated(selected);
    refreshScreen();
  }

  private VideoItem createVideoItem(String filepath)
      throws Exception {
    // Items are reference counted per path; a hit adds a reference and rewinds playback so all
    // layers stay in step.
    VideoItem videoItem = player.takeVideoItem(filepath);
    if (videoItem != null) {
      videoItem.count++; // 引用计数
      player.jumpToStartPoint();
      return videoItem;
    } else {
      if (player.hasIdleVideoItem()) {
        return player.addVideoItem(filepath, true);
      } else {
        // With no idle item left, the player grows by four new textures, which are kept for later
        // deletion.
        int[] texIds = new int[4];
        Hand.createAndroidTexture(texIds);
        player.expand(texIds);
        textures.add(texIds);
        return player.addVideoItem(filepath, true);
      }
    }
  }

  private void applyEffect(String effectDir, long handle) {
    if (Hand.fileExists(effectDir, "config.json")) {
      engine.applyEffect(handle, effectDir);
    } else {
      engine.applyEffect(handle, null);
    }
  }

  private void createImageLayer(String filepath,
                                String effectDir,
                                String categoryId,
                                String effectId) {
    long handle = engine.createImageLayer(filepath);
    // A zero handle means the engine could not load the image.
    if (handle != 0) {
      selected = new VideoFusionLayer(handle, filepath, effectDir, categoryId, effectId, false);
      layers.add(selected);

      player.jumpToStartPoint();
      applyEffect(effectDir, handle);
      client.onLayerCreated(selected);
      refreshScreen();
    } else {
      client.onLayerInvalid(filepath);
    }
  }

  /**
   * Passed to the encoder, which calls it with its input surface; the engine moves from the
   * preview surface to that one and playback starts in non-preview mode.
   */
  private void createVideoRenderer(Surface surface) {
    handler.post(() -> {
      engine.suspend();
      engine.resume(surface, false);
      player.setPreviewMode(false);
      player.play();
    });
  }

  public void drawFrame(long frameTime) {
    // During export each frame is bracketed by the encoder calls so it knows when a frame begins
    // and when it is ready.
    if (encoder != null) {
      encoder.frameDrawBegin();
    }

    engine.drawFrame(frameTime);
    if (encoder != null) {
      encoder.frameAvailable();
    }
  }

  private void deleteLayer(VideoFusionLayer layer) {
    engine.deleteLayer(layer.handle);
    player.delete(engine, layer);
    layers.remove(layer);

    client.onLayerDeleted(layer);
    if (layers.size() > 0) {
      // After a deletion the most recent remaining layer becomes selected and the client is told.
      selected = layers.getLast();
      client.onLayerActivated(selected);
    } else selected = null;
  }

  private void doActionDown(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // The engine hit-tests the point and returns the touched layer's handle, or 0 when none was
    // hit.
    long handle = engine.doActionDown(x, y);
    VideoFusionLayer layer = findFusionLayer(handle);
    if (layer != null) {
      selected = layer;
      // Touching a layer pauses playback so edits are made on a still frame.
      player.pause(); // stop video
      onLayerClick(layer, handle);
    } else selected = null;
  }

  private void doActionCancel() {}

  private void doActionMove(MotionEvent event) {
    // One pointer drags the layer; two pointers drive the engine's two-point move using the first
    // two pointers.
    if (event.getPointerCount() == 1) {
      float a1X = event.getX();
      float a1Y = event.getY();
      engine.doMovePointer1(selected.handle, a1X, a1Y);
    } else {
      float a1X = event.getX(0);
      float a1Y = event.getY(0);
      float a2X = event.getX(1);
      float a2Y = event.getY(1);
      engine.doMovePointer2(selected.handle, a1X, a1Y, a2X, a2Y);
    }
  }

  private void doActionUp(VideoFusionLayer layer) {
    int state = engine.getLayerState(layer.handle);
    switch (state) {
      // State 8 deletes the layer on release; states 1, 2 and 3 finish the gesture in the engine.
      case 8:
        deleteLayer(layer);
        refreshScreen();
        break;
      case 1:
      case 2:
      case 3:
        engine.doActionUp(layer.handle);
        refreshScreen();
    }
  }

  private void onLayerClick(VideoFusionLayer layer, long handle) {
    int state = engine.getLayerState(handle);
    switch (state) {
      // State 5 asks the client to clip the layer, state 1 reports it activated.
      case 5:
        client.onLayerClip(layer);
        break;
      case 1:
        client.onLayerActivated(layer);
    }
  }

  private void addVideoFoil(VideoFusionLayer layer) {
    try {
      VideoFoil fusionFoil = engine.getVideoFoil(layer.handle);
      // A foil video shared with another layer reuses its item and adds a reference; otherwise a
      // new item is created.
      VideoItem videoItem = player.takeVideoItem(fusionFoil.filepath);
      if (videoItem != null) {
        videoItem.count++; // 引用计数
        engine.setVideoTexture(fusionFoil.srcId, videoItem.texId);
        refreshScreen();
      } else {
        videoItem = player.addVideoItem(fusionFoil.filepath, false);
        if (videoItem != null) {
          engine.setVideoTexture(fusionFoil.srcId, videoItem.texId);
        } else client.onLayerInvalid(fusionFoil.filepath);
      }
    } catch (Exception e) {
      e.printStackTrace();
      client.onLayerInvalid(layer.filepath);
      refreshScreen();
    }
  }

  @Override
  public void export(@NonNull IMakerClient client,
                     @NonNull String filepath) {
    // Nothing happens until the player is prepared, so export before the first surface binding is
    // ignored.
    if (!player.isReady()) return;
    isPreviewState = false;
    player.pause();

    // With layers, frames are re-rendered and encoded; without layers the source video is copied
    // directly.
    if (layers.size() > 0) {
      AudioSource audioSource = player.makeAudioSource(mediaInfo);
      encoder = EncoderFactory.create(client, this::createVideoRenderer, makeVideoSize(), filepath);
      encoder.setAudioSource(audioSource);
      encoder.setVideoDuration(player.getVideoDurationMs());
      encoder.setVideoFrameRate(mediaInfo.frameRate);
      // 3.0 is passed as the video definition.
      encoder.setVideoDefinition(3.0F);
      encoder.start();
    }
    // 进行快速拷贝
    else {
      handler.post(() -> {
        try {
          client.makeStarted();

          long videoMs = player.getVideoDurationMs();

          // If the source is longer than the player's video duration, only the first videoMs are
          // exported; otherwise the whole file is copied.
          if (mediaInfo.durationMs > videoMs) {
            VideoTransfer.export(mediaInfo.filepath, filepath, videoMs);
          } else Hand.copyFile(filepath, mediaInfo.filepath);

          client.makeCompleted(filepath);
        } catch (Exception e) {
          client.makeException(e);
        } finally {
          // Preview controls unlock whether the copy succeeded or failed.
          isPreviewState = true;
        }
      });
    }
  }

  // 导出模块

  private Size2i makeVideoSize() {
    // Example: a 1080x1920 9:16 source exports at 720x1280 because its width exceeds 544, while
    // 540x960 keeps 540x960; shapes other than 9:16, 16:9 and 1:1 keep their own size.
    Size2i size2i = mediaInfo.showSize();
    if (videoType > 1) size2i.width /= 2; // 抠图宽变成一半
    if (size2i.isRatio9x16())
      return size2i.width <= 544 ? new Size2i(540, 960) : new Size2i(720, 1280);
    else if (size2i.isRatio16x9())
      return size2i.height > 576 ? new Size2i(1280, 720) : new Size2i(960, 540);
    else
      return size2i.isRatio1x1() ? new Size2i(720, 720) : size2i;
  }

  private void refreshScreen() {
    handler.post(() -> {
      // While playing, frames are redrawn anyway, so a refresh is only needed when paused.
      if (engine.isAvailable() && !player.isPlaying()) {
        engine.refresh();
      }
    });
  }

  /**
   * Lets callers run work on the render thread after everything already queued.
   */
  public void syncTask(@NonNull Runnable task) {
    handler.post(task);
  }
}
