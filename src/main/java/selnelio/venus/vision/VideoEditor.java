/*
 * Runs a video editing session: it shows a source video on a preview surface, layers stickers,
 * extra video layers, lyrics, a cover, a watermark and a background over it, and exports the
 * result to a file. Nearly all rendering work is posted to one handler thread, so the sticker and
 * layer lists and the viewer are changed in order on that thread. The viewer is set up first by
 * setPreviewSurface, which creates the render surface and then prepares the player. The player
 * feeds each decoded frame back through drawWithPlay, which draws it with the lyric line for that
 * position. Export either re-renders through an encoder, driven by createVideoRenderer and ended
 * by onVideoCompletion, or merges audio straight into the source file when nothing was edited.
 */
package selnelio.venus.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.decoder.WorkState;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.LogTracker;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.sticker.VectorSticker;
import selnelio.venus.voice.AudioSource;

import media.encoder.factory.EncoderFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 功能作用：视频编辑
 */

public final class VideoEditor implements VideoEditorAPI, WorkState, VideoReaderConsumerSync {
	/**
	 * 视频显示器
	 */
	private final VideoViewer viewer;

	/**
	 * 事件处理
	 */
	private final Handler handler;

	/**
	 * 返回数据按下、移动、旋转、放缩
	 */
	private final int[] actions = new int[2];

	/**
	 * 互斥锁
	 */
	private final Mutex mutex = new Mutex();

	/**
	 * 当前贴纸的上下文
	 */
	private TouchEvent current;

	/**
	 * Created on the first preparePlayer and kept after that; play, pause, seekTo and isReady
	 * check it for null, but getInputSurface, cancel, update and export call it directly.
	 */
	private VideoEditorPlayer player;

	/**
	 * Set only on the encoding path of export and cleared in onVideoCompletion; the frame drawing
	 * methods touch it only when not previewing and the player is playing.
	 */
	private VideoEncoder encoder;

	/**
	 * Created in setRenderSurface once the viewer reports a valid lyric size; its bitmap is
	 * rebuilt at the viewer's lyric size on each resume and before export.
	 */
	private LyricBuilder drawer;

	/**
	 * 视频信息
	 */
	private MediaInfo mediaInfo;

	/**
	 * Holds every texture id array created for the player, one array of 1 preview texture plus
	 * arrays of 4 pooled render textures.
	 */
	private final ArrayList<int[]> textures = new ArrayList<>(9);

	/**
	 * Lyric lines whose in and out points are compared against positions after subtracting
	 * inLyricTimestampUs.
	 */
	private final ArrayList<LyricLine> lyrics = new ArrayList<>();

	/**
	 * Added to and removed from only inside handler tasks; the last added sticker is the newest.
	 */
	private final ArrayList<VideoSticker> stickers = new ArrayList<>();

	/**
	 * 图层
	 */
	private final LinkedList<VideoEditorEffects> effects = new LinkedList<>();

	/**
	 * Receives all viewer, sticker, layer and playback notifications.
	 */
	private final VideoEditorClient client;

	/**
	 * Index of the lyric line last drawn; a bitmap is redrawn only when the line found for a
	 * position differs from it.
	 */
	private int lineIndex;

	/**
	 * 封面的时间
	 */
	private long coverTimestampUs;

	/**
	 * Surface size captured when the viewer is created; sticker restore and export resize compare
	 * against its width.
	 */
	private Size2i showSize;

	/**
	 * 当前对象时候有水印
	 */
	private boolean hasWatermark = false;

	/**
	 * 是否有封面
	 */
	private boolean hasVideoCover = false;

	/**
	 * 是否能显示歌词
	 */
	private boolean isLyricEnable = false;

	/**
	 * 是否改变比例
	 */
	private boolean hasChangeRatio = false;

	/**
	 * 歌词是否改变
	 */
	private boolean isLyricChanged = false;

	/**
	 * 是否预览
	 */
	private boolean isPreviewState = true;

	/**
	 * 视频是否改变
	 */
	private boolean hasVideoChange = false;

	/**
	 * 歌词入点时间
	 */
	private long inLyricTimestampUs;

	/**
	 * 歌词出点时间
	 */
	private long outLyricTimestampUs;

	/**
	 * Vector sticker scale, taken from the preview width over 540.
	 */
	private float scaleRatio = 1.0F;

	/**
	 * 构造
	 */
	public VideoEditor(@NonNull Context context, @NonNull VideoEditorClient client, @NonNull String filepath, @NonNull Bitmap whiteMask, @NonNull Bitmap blackMask, @NonNull Bitmap watermark, int maskTexId) {
		this.client = client;
		this.viewer = new VideoViewer(whiteMask, blackMask, watermark, maskTexId);
		this.handler = Hand.newHandler("VideoEditor");
		// Read at construction so setVideoSource can use it once a preview surface arrives.
		this.mediaInfo = Vision.getMediaInfo(filepath);
	}

	/**
	 * Shows the source on the viewer and prepares the player, but only once a render surface
	 * exists; without one it only logs.
	 */
	private void setVideoSource(final MediaInfo mediaInfo) {
		viewer.setVideoTime(mediaInfo.durationMs);
		lineIndex = 0;
		// Derived as 1,000,000,000 divided by the frame rate, so 25 frames per second gives
		// 40,000,000.
		coverTimestampUs = 1000000000L / mediaInfo.frameRate;
		// Runs inline when already on the handler thread, as it is when reached from
		// setRenderSurface, and posts otherwise so GL work stays on that thread.
		if (Looper.myLooper() != handler.getLooper()) {
			handler.post(() -> {
				if (viewer.hasRenderSurface()) {
					viewer.setVideoSize(mediaInfo.width, mediaInfo.height, mediaInfo.rotation);
					preparePlayer(mediaInfo);
				} else {
					Log.e("VideoEditor", "setVideoSource(): not found preview surface");
				}
			});
		} else {
			if (viewer.hasRenderSurface()) {
				viewer.setVideoSize(mediaInfo.width, mediaInfo.height, mediaInfo.rotation);
				preparePlayer(mediaInfo);
			} else {
				Log.e("VideoEditor", "setVideoSource(): not found preview surface");
			}
		}
	}

	/**
	 * Creates one preview texture for decoding and a first pool of four render textures, and keeps
	 * both arrays in textures; any failure is passed to the client as an invalid viewer.
	 */
	private void preparePlayer(MediaInfo mediaInfo) {
		if (player == null) {
			player = new VideoEditorPlayer(this, mediaInfo.durationMs);
		}

		try {
			final int[] preview = new int[1];
			final int[] render = new int[4];

			Hand.createAndroidTexture(preview);
			Hand.createAndroidTexture(render);

			player.prepare(this.mediaInfo, preview[0]);
			player.expand(render);
			textures.add(preview);
			textures.add(render);

		} catch (Exception e) {
			e.printStackTrace();
			client.onViewerInvalid(e);
		}
	}

	/**
	 * The first call, with no render context, builds the surface and loads the video; later calls
	 * after suspend resume the existing context on the new surface instead.
	 */
	private void setRenderSurface(final Surface surface, final float interval) {
		if (viewer.hasRenderContext()) {
			if (! viewer.hasRenderSurface()) {
				// Stickers are restored before resuming so their layout matches the new surface
				// size.
				onSurfaceResume();
				player.setPreviewMode(true);
				viewer.resume(surface, true);
				drawer.makeBitmap(viewer.getLyricSize());
				client.onViewerResumed();
			} else {
				Log.e("VideoEditor", "preview surface is exist");
			}
		} else {
			// 设置渲染表面
			viewer.setSurface(surface, interval, Hand.isRecordable());
			// 同步设置视频信息
			setVideoSource(this.mediaInfo);
			// A zero-sized lyric area means the surface had no usable size, so no drawer is made
			// and the client is told the viewer is invalid.
			if (viewer.getLyricSize().isValid()) {
				drawer = new LyricBuilder(viewer.getLyricSize());
				showSize = viewer.getSurfaceSize();
				// A 1080-pixel-wide surface gives a scale of 2.0, a 540-pixel one gives 1.0.
				scaleRatio = showSize.width / 540.0f;
				client.onViewerCreated();
			} else {
				client.onViewerInvalid(new Exception("width or height must be > 0"));
			}
		}
	}

	private void onSurfaceResume() {
		if (stickers.size() > 0) {
			Size2i size = viewer.getSavedSize();
			// Restore is needed only when the saved width differs from the width seen at creation.
			if (showSize.width != size.width) {
				for (VideoSticker sticker : stickers) {
					sticker.restore();
				}
			}
		}
	}

	@Override
	public long getDuration() {
		return mediaInfo.durationMs;
	}

	@Override
	public Surface getInputSurface() {
		return player.getInputSurface();
	}

	/**
	 * Blocks the caller until the handler thread has copied the frame into the bitmap, so it must
	 * not be called from the handler thread itself, where the posted task could never run; it
	 * returns at once without a surface.
	 */
	@Override
	public void takeCurrFrame(@NonNull Bitmap bitmap, boolean needCover) {
		if (viewer.isAvailable() && viewer.hasRenderSurface()) {
			mutex.close();
			handler.post(() -> {
				hasVideoCover = needCover;
				viewer.takeCurrFrame(bitmap, isLyricAvailable(), needCover);
				mutex.open();
			});

			mutex.block();
		}
	}

	@Override
	public void onVideoSizeTaken(int width, int height, int rotation) {
	}

	/**
	 * Posted so the pixel size is set on the render thread.
	 */
	@Override
	public void onVideoBufferSizeTaken(int width, int height) {
		handler.post(() -> viewer.setPixelSize(width, height));
	}

	@Override
	public void seekTo(final long timestampMs) {
		if (player != null) {
			// Milliseconds are turned into microseconds for the player, so 1,500 becomes
			// 1,500,000.
			player.seekTo(timestampMs * 1000L);
		}
	}

	@Override
	public void setPreviewSurface(@NonNull Surface surface, float interval) {
		// Ignored while an export is running, since isPreviewState is false then.
		if (isPreviewState) {
			if (surface.isValid()) {
				handler.post(() -> setRenderSurface(surface, interval));
			} else {
				throw new IllegalArgumentException("invalid preview surface");
			}
		}
	}

	@Override
	public void setVideoCover(final @Nullable Bitmap image) {
		// A null image clears the cover; either way hasVideoCover tracks the result for the export
		// decision.
		handler.post(() -> {
			if (viewer.isAvailable()) {
				if (image != null) {
					hasVideoCover = true;
					viewer.setVideoCover(image);
				} else {
					hasVideoCover = false;
					viewer.clearVideoCover();
				}
			}
		});
	}

	@Override
	public void setFrameAsCover() {
		handler.post(() -> {
			if (viewer.isAvailable()) {
				// The current frame can only become the cover while a surface exists; otherwise
				// any cover is cleared.
				if (viewer.hasRenderSurface()) {
					hasVideoCover = true;
					viewer.setFrameAsCover(isLyricAvailable());
				} else {
					hasVideoCover = false;
					viewer.clearVideoCover();
				}
			}
		});
	}

	@Override
	public void createSticker(@NonNull VideoStickerCallback callback, @NonNull VideoStickerUser user, boolean horn, boolean isSubtitle) {
		handler.post(() -> {
			// A non-empty file path means a sticker built from a file; otherwise the bitmap in
			// user.image is used, and a missing bitmap cancels the sticker.
			if (Hand.haveString(user.filepath)) {
				// 用户选择贴纸合成
				createStickerWithPath(callback, user, horn, isSubtitle);
			} else {
				// 贴纸预览生成
				final Bitmap view = user.image;
				if (view != null) {
					// The image flag passed for bitmap stickers is false, while vector stickers
					// pass true or their background flag.
					long handle = isSubtitle
									      ? viewer.createStickerWithSubtitle(view, horn, false)
									      : viewer.createStickerWithImage(view, horn, false);

					restoreDraftState(user.state, handle);

					addVideoSticker(callback,
							new VideoSticker(handle, this, viewer, null, isSubtitle), user.stickerId);
				} else {
					callback.onStickerCanceled(user.stickerId);
					Log.e("VideoEditor", "invalid sticker source");
				}
			}
		});
	}

	/**
	 * Picks the builder by file extension; any other extension is loaded by the viewer as a
	 * bitmap, and a zero handle means loading failed and the sticker is cancelled.
	 */
	private void createStickerWithPath(final VideoStickerCallback callback, final VideoStickerUser user, final boolean vibrator, final boolean isSubtitle) {
		// ZIP / SVG 贴纸
		if (user.filepath.endsWith(".zip")) {
			createStickerWithDrawer(callback, VectorSticker.createWithZIP(user.filepath, client, scaleRatio, user.paramText), user, vibrator, isSubtitle);
		} else if (user.filepath.endsWith(".svg")) {
			createStickerWithDrawer(callback, VectorSticker.createWithSVG(user.filepath, scaleRatio), user, vibrator, isSubtitle);
		} else if (user.filepath.endsWith(".json")) {
			// Json 贴纸
			createStickerWithDrawer(callback, VectorSticker.createWithJSON(user.filepath, scaleRatio, user.paramText), user, vibrator, isSubtitle);
		} else {
			// bitmap 贴纸
			long handle = viewer.createStickerWithPath(user.filepath, vibrator);
			if (handle != 0) {
				restoreDraftState(user.state, handle);

				addVideoSticker(callback,
						new VideoSticker(handle, this, viewer, null, isSubtitle), user.stickerId);
			} else {
				callback.onStickerCanceled(user.stickerId);
			}
		}
	}

	private void createStickerWithDrawer(final VideoStickerCallback callback, final VectorSticker vector, final VideoStickerUser user, final boolean vibrator, final boolean isSubtitle) {
		if (vector != null) {
			// 字幕的竖排、单行状态与草稿一致时恢复草稿
			boolean isVertical = isSubtitle && (vector.isVertical() == user.isVerticalSubtitle) && (vector.isSingleLine() == user.isSingleLine);

			// A subtitle whose vertical and single-line state match the draft restores that state,
			// as does any sticker being recovered from a draft; a null vector cancels the sticker.
			if (user.isRecoveryDraft || isVertical) {
				vector.restore(user.state, callback, isVertical);
			}

			vector.drawImage();
			long handle = isSubtitle ?
					viewer.createStickerWithSubtitle(vector.getImage(), vibrator, vector.hasBackground()) :
					viewer.createStickerWithImage(vector.getImage(), vibrator, true);

			// Draft position and timing are applied when recovering, or for a subtitle whose
			// vertical state matches; the single-line check applies only to the content restore
			// above.
			if (user.isRecoveryDraft || (isSubtitle && (vector.isVertical() == user.isVerticalSubtitle))) {
				restoreDraftState(user.state, handle);
			}

			VideoSticker sticker = new VideoSticker(handle, VideoEditor.this, viewer, vector, isSubtitle);

			addVideoSticker(callback, sticker, user.stickerId);
		} else {
			callback.onStickerCanceled(user.stickerId);
		}
	}

	private void addVideoSticker(VideoStickerCallback callback, VideoSticker sticker, String stickerId) {
		// Clears the touch state of all existing stickers so the new one is the only one left
		// selected.
		for (VideoSticker vs : stickers) {
			vs.setTouchAction(0);
		}

		stickers.add(sticker);
		callback.onStickerCreated(sticker, stickerId);
		// Redraws at once so the new sticker appears even while paused.
		viewer.update(isLyricAvailable());
	}

	/**
	 * 视频画布的草稿状态记载
	 */
	private void restoreDraftState(@Nullable VideoStickerState draft, long layerHandle) {
		// A null draft leaves the sticker with the viewer's defaults.
		if (draft != null) {
			viewer.setStickerAlpha(layerHandle, draft.alpha);
			viewer.setStickerTimeIn(layerHandle, draft.inPoint);
			viewer.setStickerTimeOut(layerHandle, draft.outPoint);
			viewer.setStickerTransform(layerHandle,
					draft.offsetX,
					draft.offsetY,
					draft.scaleX,
					draft.scaleY,
					draft.angle);
		}
	}

	/**
	 * Layer creation needs the player and viewer on the handler thread, so off-thread callers are
	 * queued.
	 */
	public void addVideoLayer(final String layersId, final String filepath, final int type, final long inPoint, final long outPoint) {
		if (Looper.myLooper() != handler.getLooper()) {
			handler.post(() -> createVideoLayer(layersId, filepath, type, inPoint, outPoint));
		} else {
			createVideoLayer(layersId, filepath, type, inPoint, outPoint);
		}
	}

	@Override
	public void deleteEffect() {
		// Removes only the most recently added layer, so repeated calls delete layers in reverse
		// order of creation.
		handler.post(() -> {
			if (! effects.isEmpty()) {
				VideoEditorEffects effectsModel = effects.getLast();
				player.remove(effectsModel);
				viewer.deleteVideoLayer(effectsModel.handle);
				effects.remove(effectsModel);
				client.onLayerDeleted(effectsModel);
				update();
			}
		});
	}

	private void createVideoLayer(final String layersId, final String filepath, final int type, final long inPoint, final long outPoint) {
		try {
			// A layer from a file the player already holds reuses that item's texture; otherwise
			// an idle pooled texture is taken, growing the pool if needed.
			final VideoItem item = player.takeVideoItem(filepath);
			int maskTexId;
			if (item != null) {
				maskTexId = item.texId;
			} else {
				maskTexId = getTextureId();
			}

			makeVideoLayer(layersId, filepath, maskTexId, type, inPoint, outPoint);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while creating the layer is reported to the client by layer id and adds
			// nothing.
			client.onLayerInvalid(layersId);
		}
	}

	private void makeVideoLayer(String layersId, String filepath, int maskTexId, int type, long inPoint, long outPoint) {
		// Layer size comes from the layer file's own media info, not from the main video.
		MediaInfo mediaInfo = Vision.getMediaInfo(filepath);
		long handle, layerHandle;

		layerHandle = handle = viewer.createVideoLayer(mediaInfo.width, mediaInfo.height, type, maskTexId);

		VideoEditorEffects videoEffect = new VideoEditorEffects(layersId, handle, filepath, inPoint, outPoint, maskTexId);
		player.addVideoEffect(videoEffect);
		effects.add(videoEffect);
		// The time range is set on the viewer after the effect is registered with the player and
		// added to effects.
		viewer.setVideoLayerTimeRange(layerHandle, inPoint, outPoint);
		client.onLayerCreated(videoEffect);
		update();
	}

	/**
	 * Stores the new range on the last layer and pushes it to the viewer; with no layers it does
	 * nothing.
	 */
	private void updateLastVideoLayerTimeRange(long inPoint, long outPoint) {
		VideoEditorEffects videoEffect;

		if (effects.isEmpty()) {
			return;
		}

		videoEffect = effects.getLast();
		videoEffect.inPoint = inPoint;
		videoEffect.outPoint = outPoint;
		updateLastVideoLayerTimeRange(videoEffect.handle, inPoint, outPoint);
	}

	private void updateLastVideoLayerTimeRange(long handle, long inPoint, long outPoint) {
		viewer.setVideoLayerTimeRange(handle, inPoint, outPoint);
		update();
	}

	public void setVideoTransform(float offsetX, float offsetY, float scalarX, float scalarY, int rotation) {
		// The flag is set on the caller thread at once, so an export started right after already
		// takes the re-encoding path.
		hasVideoChange = true;
		handler.post(() -> {
			viewer.setVideoTransform(offsetX, offsetY, scalarX, scalarY, rotation);
			refresh();
		});
	}

	@Override
	public void setWatermark(final @Nullable Bitmap image, final float wf, final float hf) {
		// Set immediately on the caller thread for the same reason; a null image removes the
		// watermark.
		hasWatermark = image != null;
		handler.post(() -> viewer.setWatermark(image, wf, hf));
	}

	@Override
	public void play() {
		if (isPreviewState && player != null) {
			player.play();
		}
	}

	@Override
	public void pause() {
		if (isPreviewState && player != null) {
			player.pause();
		}
	}

	private int getTextureId() {
		int textureId;

		// When no pooled texture is idle, four more are created and added to the player before one
		// is taken.
		if (player.hasIdleVideoItem()) {
			textureId = player.getIdleTexId();
		} else {
			final int[] render = new int[4];
			Hand.createAndroidTexture(render);
			player.expand(render);
			textures.add(render);
			textureId = player.getIdleTexId();
		}

		return textureId;
	}

	@Override
	public void refresh() {
		// Unlike update, this redraws even while playing.
		if (Looper.myLooper() != handler.getLooper()) {
			handler.post(() -> viewer.update(isLyricAvailable()));
		} else {
			viewer.update(isLyricAvailable());
		}
	}

	@Override
	public void cancel() {
		player.cancel();
	}

	@Override
	public boolean hasRenderContext() {
		return viewer.isAvailable() && viewer.hasRenderContext();
	}

	@Override
	public boolean hasRenderSurface() {
		return viewer.isAvailable() && viewer.hasRenderSurface();
	}

	@Override
	public void setLyricLines(@Nullable ArrayList<LyricLine> lines, long startMillis, long endMillis) {
		// Existing lines are dropped before the new ones are checked, and isLyricChanged makes the
		// next nonzero frame skip drawing.
		lyrics.clear();
		isLyricChanged = true;

		// 调用歌词增加接口
		if (lines != null && lines.size() > 0) {
			isLyricEnable = true;
			// Negative bounds are clamped to 0 and multiplied by 1,000, so 2 gives 2,000.
			// Null or empty lines turn lyrics off.
			inLyricTimestampUs = Math.max(startMillis, 0) * 1000L;
			outLyricTimestampUs = Math.max(endMillis, 0) * 1000L;
			lyrics.addAll(lines);
		} else {
			isLyricEnable = false;
		}
	}

	@Override
	public boolean isLyricEnabled() {
		return isLyricEnable;
	}

	@Override
	public boolean hasLyricLines() {
		return lyrics.size() > 0;
	}

	@Override
	public void showLyric(boolean show) {
		isLyricEnable = show;
		// Only toggles display; the stored lines are kept, so showing again needs no reload.
		handler.post(() -> viewer.update(isLyricAvailable()));
	}

	@Override
	public void deleteSticker() {
		// Deletes at most one sticker, the first that reports itself deletable, then redraws and
		// notifies the client.
		handler.post(() -> {
			Iterator<VideoSticker> iterator = stickers.iterator();
			while (iterator.hasNext()) {
				VideoSticker sticker = iterator.next();
				if (sticker.isDeletable()) {
					sticker.destroy();
					iterator.remove();
					viewer.update(isLyricAvailable());
					client.onStickerDelete(sticker);
					break;
				}
			}
		});
	}

	@Override
	public void deselectSticker() {
		handler.post(() -> {
			for (VideoSticker sticker : stickers) {
				// Subtitles keep their selection here; deselectSubtitle handles them separately.
				if (! sticker.isSubtitle()) {
					sticker.setTouchAction(0);
				}
			}
			viewer.deselectSticker();
			viewer.update(isLyricAvailable());
			viewer.setCanReadStickNextFrame(true);
		});
	}

	public void deselectSubtitle() {
		handler.post(() -> {
			for (VideoSticker sticker : stickers) {
				if (sticker.isSubtitle()) {
					sticker.setTouchAction(0);
				}
			}
			viewer.deselectSubtitle();
			viewer.update(isLyricAvailable());
			viewer.setCanReadStickNextFrame(true);
		});
	}

	@Override
	public void suspend() {
		if (isPreviewState) {
			// Pending messages with what 0 are dropped before the suspend is queued.
			handler.removeMessages(0);
			handler.post(() -> {
				if (viewer.isAvailable() && viewer.hasRenderSurface()) {
					viewer.suspend();
				}
			});
		}
	}

	@Override
	public void destroy() {
		// Pending messages with what 0 are dropped and the player is stopped before teardown is
		// queued, so the viewer is destroyed after player shutdown.
		handler.removeMessages(0);
		if (player != null) {
			player.destroy();
		}

		handler.post(() -> {
			stickers.clear();
			viewer.destroy();
			// Quits the handler thread after the teardown task, so nothing posted afterward runs.
			handler.getLooper().quitSafely();
		});
	}

	/**
	 * Runs inline when already on the handler thread, keeping order with the caller's own work;
	 * invoke below always queues.
	 */
	public void execute(Runnable action) {
		if (Looper.myLooper() != handler.getLooper()) {
			handler.post(action);
		} else {
			action.run();
		}
	}

	public void invoke(Runnable action) {
		handler.post(action);
	}

	/**
	 * Lyrics are drawn only when lines exist and display is on.
	 */
	private boolean isLyricAvailable() {
		return lyrics.size() > 0 && isLyricEnable;
	}

	public boolean isReady() {
		return player != null && player.isReady();
	}

	/**
	 * With no lines the viewer's lyric time range is set to 0 to 0.
	 */
	private void makeFirstLyricLine() {
		if (lyrics.size() > 0) {
			lineIndex = 0;
			drawLyricLine(lyrics.get(0), 0);
		} else {
			viewer.setLyricTime(0, 0);
		}
	}

	private void makeLyricLine(long position) {
		if (lyrics.isEmpty()) {
			return;
		}

		final int lastIndex;
		// The lyric span in microseconds; positions past it wrap around to loop the lyrics.
		final long duration = outLyricTimestampUs - inLyricTimestampUs;

		// Inside the first pass the position is looked up directly and the bitmap is redrawn only
		// on a line change.
		if (duration > position) {
			lastIndex = findLyricLine(position);

			if (lastIndex != lineIndex) {
				lineIndex = lastIndex;
				drawLyricLine(lyrics.get(lastIndex), 0);
			}
		} else {
			// Floors the position to whole cycles, so with in 2,000,000 and out 12,000,000 the
			// span is 10,000,000, and position 23,000,000 gives cycle 20,000,000 and lookup at
			// 3,000,000.
			final long cycle = position / duration * duration;
			lastIndex = findLyricLine(position - cycle);

			if (lastIndex != lineIndex) {
				lineIndex = lastIndex;
				drawLyricLine(lyrics.get(lastIndex), cycle);
			} else {
				LyricLine lyricLine = lyrics.get(lastIndex);
				// Same line as before, so only its time window is shifted into the current cycle
				// without redrawing the bitmap.
				setLyricTime(lyricLine, cycle);
			}
		}
	}

	/**
	 * Draws the line into the drawer bitmap and gives the viewer its window shifted by the cycle
	 * and made relative to inLyricTimestampUs.
	 */
	private void drawLyricLine(LyricLine lyricLine, long cycle) {
		long startTimeUs = lyricLine.inPoint + cycle;
		long endTimeUs = lyricLine.outPoint + cycle - inLyricTimestampUs;
		drawer.drawLine(lyricLine);
		viewer.setLyricLine(drawer.bitmap, startTimeUs - inLyricTimestampUs, endTimeUs);
	}

	/**
	 * 查找在入点和出点之间的行
	 */
	private int findLyricLine(long position) {
		if (lyrics.size() > 0) {
			for (int i = 0; i < lyrics.size(); i += 1) {
				LyricLine line = lyrics.get(i);
				long inPoint = line.inPoint;
				long outPoint = line.outPoint - inLyricTimestampUs;
				if (position >= inPoint - inLyricTimestampUs && position < outPoint) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Moves the current line's window by the cycle, made relative to the lyric start, so in
	 * 5,000,000, cycle 10,000,000 and lyric start 2,000,000 give start 13,000,000.
	 */
	private void setLyricTime(LyricLine lyricLine, long cycle) {
		long startTime = lyricLine.inPoint + cycle;
		long endTime = lyricLine.outPoint + cycle;
		viewer.setLyricTime(startTime - inLyricTimestampUs, endTime - inLyricTimestampUs);
	}

	/**
	 * Called by the encoder with its input surface; on the handler thread it retargets the viewer
	 * to that surface and starts playback to feed frames.
	 */
	private void createVideoRenderer(Surface surface) {
		LogTracker.log("VideoEditor post createVideoRenderer");
		handler.post(() -> {
			lineIndex = 0;
			viewer.suspend();
			viewer.resume(surface, false);
			drawer.makeBitmap(viewer.getLyricSize());
			// Stickers are scaled to the output size before the first exported frame is drawn.
			resizeStickerSize();
			makeFirstLyricLine();
			player.setPreviewMode(false);
			LogTracker.log("VideoEditor player.play()");
			// Playing in non-preview mode makes each drawn frame be bracketed by encoder calls.
			player.play(); // 导出前播放
		});
	}

	private void resizeStickerSize() {
		if (stickers.size() > 0) {
			// A 720-wide output from a 1080-wide preview gives a ratio of about 0.667.
			float ratio = viewer.getOutputSize().width * 1.0F / showSize.width;
			for (VideoSticker sticker : stickers) {
				sticker.resize(ratio);
			}
		}
	}

	private void drawFirstFrame(int texId, long timestamp) {
		// During export each draw is wrapped by frameDrawBegin and frameAvailable so the encoder
		// takes exactly the frame drawn in between.
		if (! isPreviewState && player.isPlaying()) {
			encoder.frameDrawBegin();
		}
		// Lyrics are turned off for the draw when there are no lines, whatever isLyricEnable says.
		if (lyrics.isEmpty()) {
			viewer.drawFirstFrame(texId, timestamp, false);
		} else {
			viewer.drawFirstFrame(texId, timestamp, isLyricEnable);
		}
		if (! isPreviewState && player.isPlaying()) {
			encoder.frameAvailable();
		}
	}

	private void drawNextFrame(int texId, long timestamp) {
		if (! isPreviewState && player.isPlaying()) {
			encoder.frameDrawBegin();
		}
		if (lyrics.isEmpty()) {
			viewer.drawNextFrame(texId, timestamp, false);
		} else {
			viewer.drawNextFrame(texId, timestamp, isLyricEnable);
		}
		if (! isPreviewState && player.isPlaying()) {
			encoder.frameAvailable();
		}
	}

	@Override
	public void onVideoReleased() {
	}

	public void setBgmFile(String filepath, final Runnable endMethod, final long inPoint, final long outPoint) {
		player.setBgmFile(filepath, endMethod, inPoint, outPoint);
	}

	public void setOpenAudioLoop(final boolean openLoop) {
		player.setOpenAudioLoop(openLoop);
	}

	public void setBgmVolume(final float volume) {
		player.setBgmVolume(volume);
	}

	public void setVolume(final float volume) {
		player.setVolume(volume);
	}

	@Override
	public void export(@NonNull IMakerClient client, @NonNull String filepath) {
		// Does nothing until the player is ready.
		if (! player.isReady()) {
			return;
		}

		player.pause();
		// Leaves preview mode so play, pause, suspend and new preview surfaces are ignored until
		// completion or merge end restores it.
		isPreviewState = false;

		// Any edit flag sends export through the encoder; with none the source is only merged with
		// audio.
		if (isLyricAvailable() || stickers.size() > 0 || effects.size() > 0 || hasVideoCover || hasWatermark || hasChangeRatio || hasVideoChange) {

			DecimalFormat df = new DecimalFormat("0.00");
			Size2i size = viewer.getCalculationSize();
			float ratio = size.width * 1.0f / size.height;
			// Sizes are compared at two decimals, so 1080x1920 gives 0.56, the same as 9/16, and
			// is encoded at 720x1280; any other ratio uses the source width and height.
			if (df.format(ratio).equals(df.format(9 / 16f))) {
				size.width = 720;
				size.height = 1280;
			} else {
				size.width = this.mediaInfo.width;
				size.height = this.mediaInfo.height;
			}

			AudioSource audio = player.makeAudioSource(this.mediaInfo);

			// The factory calls back with its input surface, which starts rendering through
			// createVideoRenderer.
			encoder = EncoderFactory.create(
					client,
					surface -> createVideoRenderer(surface),
					size,
					filepath
			);

			encoder.setAudioSource(audio);
			encoder.setVideoDuration(player.getVideoDurationMs());
			encoder.setVideoFrameRate(this.mediaInfo.frameRate);
			encoder.setVideoDefinition(4.0f);
			encoder.start();
		} else {
			// The merge runs on the handler thread and always restores preview mode, whether it
			// succeeds or fails.
			handler.post(() -> {
				try {
					client.makeStarted();
					AudioSource audio = player.makeAudioSource(this.mediaInfo);
					VideoAudioMerger.doMerge(this.mediaInfo.filepath, audio, filepath);
					client.makeCompleted(filepath);
				} catch (Exception e) {
					client.makeException(e);
				} finally {
					isPreviewState = true;
				}
			});
		}
	}

	/**
	 * Asks the viewer which sticker is under the point, writes the touch action into actions[0],
	 * selects that sticker and clears the others; a miss clears every selection and returns null.
	 */
	public TouchEvent doTouchEvent(float x, float y, boolean isSubtitle) {
		if (stickers.size() > 0) {
			// 渲染现场修改视频贴纸状态
			long handle = viewer.doTouchAction(x, y, actions, isSubtitle);
			// 暂停时候要渲染一帧（预览状态）
			if (! player.isPlaying()) {
				// Redraws while paused so the change shows without a new decoded frame.
				handler.post(() -> viewer.update(isLyricAvailable()));
			}

			VideoSticker sticker = findVideoSticker(handle);
			if (sticker != null) {
				// action 处理
				sticker.setTouchAction(actions[0]);
				for (VideoSticker vs : stickers) {
					if (vs.getHandle() != handle) {
						vs.setTouchAction(0);
					}
				}
				current = new TouchEvent(actions[0], sticker);
				return current;
			} else {
				current = null;
				for (VideoSticker vs : stickers) {
					vs.setTouchAction(0);
				}
			}
		}

		return null;
	}

	/**
	 * A zero handle means no sticker was hit and returns null directly.
	 */
	private VideoSticker findVideoSticker(long handle) {
		if (handle != 0) {
			for (VideoSticker sticker : stickers) {
				if (sticker.getHandle() == handle) {
					return sticker;
				}
			}
		}
		return null;
	}

	/**
	 * 滑动缩放事件
	 */
	private void actionEnter(float x, float y) {
		// Actions 1 to 4 start a transform at the touch point; action 5 deletes the first
		// deletable sticker.
		switch (current.action) {
			case 1:
			case 2:
			case 3:
			case 4: {
				current.sticker.beginTransform(x, y);
			} break;

			case 5: {
				deleteSticker();
			} break;
		}
	}

	/**
	 * Actions 1 and 2 move, 3 scales and rotates, 4 mirrors; other actions and no current touch do
	 * nothing.
	 */
	public void actionMove(float x, float y) {
		if (current == null) {
			return;
		}
		switch (current.action) {
			case 1:
			case 2: {
				current.sticker.translate(x, y);
			} break;

			case 3: {
				current.sticker.scaleRotate(x, y);
			} break;

			case 4: {
				current.sticker.mirror(x, y);
			} break;
		}
	}

	/**
	 * Acts only while exporting: it restores preview mode, tells the encoder whether the run was
	 * cancelled, suspends the viewer and drops the encoder.
	 */
	public void onVideoCompletion(boolean canceled) {
		if (encoder != null) {
			isPreviewState = true;
			encoder.frameCompleted(canceled);

			handler.post(viewer::suspend);
			encoder = null;
		}
	}

	/**
	 * Touch 事件
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Always consumes the event; only up and cancel are handled.
		doTouchEvent(event);
		return true;
	}

	@Override
	public boolean isKeepWorking() {
		return false;
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void onPlayCompletion() {
		if (client != null) {
			client.onPlayCompletion();
		}
	}

	public void updatePlayState(boolean hasPlay) {
		client.onPlayStateChanged(hasPlay);
	}

	public void updatePlayPosition(double value) {
		client.onPlayPositionChanged(value);
	}

	/**
	 * Position 0 restarts lyrics from the first line and draws the first frame; any other position
	 * draws the next frame unless lyrics just changed.
	 */
	public void drawWithPlay(int textureId, long position) {
		if (position != 0) {
			if (! isLyricChanged) {
				makeLyricLine(position);
				drawNextFrame(textureId, position);
			} else {
				// The frame that sees the lyric change is not drawn; the flag is cleared so the
				// following frame draws normally.
				isLyricChanged = false;
			}
		} else {
			makeFirstLyricLine();
			drawFirstFrame(textureId, 0);
		}
	}

	/**
	 * Up and cancel finish the current transform at the event point; with no current sticker they
	 * are ignored.
	 */
	public void doTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (current != null) {
					float x = event.getX();
					float y = event.getY();
					actionUp(x, y);
				}
			}
			break;
		}
	}

	/**
	 * Only actions 2 and 3 need finishing; current must not be null here.
	 */
	public void actionUp(float x, float y) {
		switch (current.action) {
			case 2:
			case 3: {
				current.sticker.finishTransform(x, y);
			} break;
		}
	}

	/**
	 * Each background setter applies the change, redraws and tells the client; only
	 * setBackgroundWithNone reports false.
	 */
	public void setBackgroundWithBitmap(final Bitmap bitmap) {
		handler.post(() -> {
			viewer.setBackgroundWithImage(bitmap);
			refresh();
			client.onSetBackgroundFinish(true);
		});
	}

	public void setBackgroundWithPath(final String path) {
		handler.post(() -> {
			viewer.setBackgroundWithPath(path);
			refresh();
			client.onSetBackgroundFinish(true);
		});
	}

	public void setBackgroundWithColor(final int color) {
		handler.post(() -> {
			viewer.setBackgroundWithColor(color);
			refresh();
			client.onSetBackgroundFinish(true);
		});
	}

	public void setBackgroundWithBlur() {
		handler.post(() -> {
			viewer.setBackgroundWithBlur();
			refresh();
			client.onSetBackgroundFinish(true);
		});
	}

	public void setBackgroundWithNone() {
		handler.post(() -> {
			viewer.setBackgroundWithNone();
			refresh();
			client.onSetBackgroundFinish(false);
		});
	}

	public void setRatio(float ratio) {
		// Marks the ratio as changed for the export decision before queuing the change.
		hasChangeRatio = true;
		handler.post(() -> {
			viewer.setRatio(ratio);
			refresh();
		});
	}

	public Size2i getOutPutSize() {
		return viewer.getOutputSize();
	}

	public float getVideoAngle() {
		return viewer.getVideoAngle();
	}

	public Vec2f getVideoOffset() {
		return viewer.getVideoOffset();
	}

	public Vec2f getVideoScalar() {
		return viewer.getVideoScalar();
	}

	/**
	 * 图层
	 */
	public void updateLastVideoLayer(long inPoint, long outPoint) {
		// Runs inline on the handler thread to keep order with other layer work, and queues
		// otherwise.
		if (Looper.myLooper() != handler.getLooper()) {
			handler.post(()->updateLastVideoLayerTimeRange(inPoint, outPoint));
		}else{
			updateLastVideoLayerTimeRange(inPoint, outPoint);
		}
	}

	public void update() {
		// Redraws only while paused, since playing frames already redraw on each frame.
		if (! player.isPlaying()) {
			if (Looper.myLooper() != handler.getLooper()) {
				handler.post(() -> viewer.update(isLyricAvailable()));
			} else {
				viewer.update(isLyricAvailable());
			}
		}
	}

	public void deleteSticker(final VideoSticker sticker) {
		handler.post(() -> {
			Iterator<VideoSticker> iterator = stickers.iterator();
			while (iterator.hasNext()) {
				VideoSticker next = iterator.next();
				// Stickers are matched by viewer handle, not by object, and at most one is
				// removed.
				if (next.getHandle() == sticker.getHandle()) {
					sticker.destroy();
					iterator.remove();
					viewer.update(isLyricAvailable());
					client.onStickerDelete(sticker);
					break;
				}
			}
		});
	}
}
