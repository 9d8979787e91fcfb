/*
 * Wraps a VideoEditor and acts as its client and sticker callback. Almost every engine callback is
 * turned into a Runnable task and posted to handler, so listener work runs on that handler's
 * thread rather than the engine's. The class keeps playback state itself: ended, position and the
 * aspect ratio used when backgrounds change. seekTo clamps positions into the video's duration.
 */
package tpl.edit.engine

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import selnelio.medialib.R
import selnelio.medialib.controller.MediaConfig
import selnelio.venus.sticker.LogoHistory
import selnelio.venus.vision.LyricLine
import selnelio.venus.vision.VideoEditor
import selnelio.venus.vision.VideoEditorClient
import selnelio.venus.vision.VideoEditorEffects
import selnelio.venus.vision.VideoSticker
import selnelio.venus.vision.VideoStickerCallback
import selnelio.venus.vision.VideoStickerState
import selnelio.venus.vision.VideoStickerUser
import app.log2.Logger
import kotlin.math.max
import kotlin.math.min

class EditorEngine(context: Context, @JvmField val workDir: String, @JvmField val handler: Handler, @JvmField val listener: EditorListener)
    : VideoEditorClient, VideoStickerCallback {
    @JvmField
    var config: MediaConfig? = null
    val logger: Logger = Logger(EditorEngine::class.java.simpleName, null)

    /**
     * Written by engine callbacks and by play and seekTo, and read in onPlayPositionChanged.
     * Volatile makes each write visible across those threads.
     */
    @Volatile
    var ended = false
    var paused = false
    @JvmField
    var destroyed = false
    @JvmField
    var position: Long = 0L
    // Width-to-height ratio; 0.5625f is 9:16
    @JvmField
    var ratio = 0.5625f
    /**
     * The three sticker and mirror icons are decoded from resources once, when the engine is
     * constructed.
     */
    @JvmField
    val editor = VideoEditor(context, this, workDir,
        context.resources.run { BitmapFactory.decodeResource(this, R.mipmap.media_sticker_del) },
        context.resources.run { BitmapFactory.decodeResource(this, R.mipmap.media_sticker_rotate) },
        context.resources.run { BitmapFactory.decodeResource(this, R.mipmap.icon_edit_render_mirror) }, -1);

    val duration: Long get() = editor.duration
    /**
     * A negative from starts the layer at the current position, and a negative until ends it at
     * the full duration. For example, from = -1 and until = -1 at position 3000 give a layer from
     * 3000 to duration.
     */
    fun addVideoLayer(path: String, name: String, speed: Int, from: Int, until: Int) {
        editor.addVideoLayer(path, name, speed, if (from < 0) position else from.toLong(),
            if (until < 0) editor.duration else until.toLong())
    }


    override fun createTypeface(fontName: String?): Typeface? {
        return listener.createTypeface(fontName)
    }

    /**
     * True only when the editor has a render surface and also reports itself ready.
     */
    val isReady: Boolean get() {
        return editor.hasRenderSurface() && editor.isReady
    }

    /**
     * Clearing ended stops the next position callback from being taken as a restart after
     * completion.
     */
    fun play() {
        ended = false
        editor.play()
    }

    /**
     * to wins over rate; rate is a fraction of the duration; with neither, the target is 0. The
     * result is clamped to [0, duration]. With a duration of 10000: rate 0.25 gives 2500, to =
     * 12000 gives 10000, and to = -5 gives 0.
     */
    fun seekTo(to: Int? = null, rate: Float? = null) {
        val position = to?.toLong() ?: rate?.run {
            (editor.duration * this).toLong()
        } ?: 0L
        ended = false
        this.position = min(editor.duration, max(0L, position))
        editor.seekTo(this.position)
    }

    fun addSticker(isAuto: Boolean, isRecoveryDraft: Boolean, isVerticalSubtitle: Boolean, isSingleLine: Boolean, content: String, typeface: String, declared: VideoStickerState?, uuid: String?) {
        val user = VideoStickerUser(content, typeface, declared, uuid).apply {
            this.isRecoveryDraft = isRecoveryDraft
            this.isVerticalSubtitle = isVerticalSubtitle
            this.isSingleLine = isSingleLine
        }
        // The third argument is true exactly when no declared sticker state is given.
        editor.createSticker(this, user, declared == null, isAuto)
    }

    override fun onStickerDelete(videoSticker: VideoSticker) {
        handler.post(StickerDeleteTask(videoSticker, this))
    }

    /**
     * The editor is refreshed right away, before the text task is posted.
     */
    override fun onStickerCreated(videoSticker: VideoSticker, uuid: String?) {
        editor.refresh()
        handler.post(StickerTextTask(videoSticker, this, uuid))
    }

    /**
     * StickerCancelTask picks the sticker or subtitle listener method from the uuid.
     */
    override fun onStickerCanceled(uuid: String?) {
        logger.error("create sticker fail")
        handler.post(StickerCancelTask(uuid, this))
    }

    /**
     * Runs without posting. It sets ended and rewinds position, so the next positive progress
     * triggers a seek to 0.
     */
    override fun onPlayCompletion() {
        logger.info("onPlayCompletion")
        ended = true
        position = 0
    }

    override fun onPlayPositionChanged(percent: Double) {
        when {
            // Playback restarted after completion: jump back to the start
            ended && percent > 0.0 -> {
                ended = false
                // Seeks the editor directly, without changing position, which completion already
                // set to 0.
                editor.seekTo(0);
            }
            else -> handler.post(PlayerSeekTask(this, percent))
        }
    }

    override fun takeLogoHistory(history: LogoHistory) {

    }

    override fun onPlayStateChanged(isPlaying: Boolean) {
        handler.post(PlayStateTask(this, isPlaying))
    }

    /**
     * Creating and resuming the viewer both post the same stop task.
     */
    override fun onViewerCreated() {
        handler.post(PlayerStopTask(this))
    }

    override fun onViewerResumed() {
        handler.post(PlayerStopTask(this))
    }

    override fun onViewerInvalid(e: Exception?) {
        logger.error("create render engine fail: ${e?.message}")
        // The failure message is logged null-safely, and the player is released on the handler's
        // thread.
        handler.post(PlayerReleaseTask(this))
    }

    /**
     * Results of the posted tasks reach this interface; StickerCancelTask reports failed creations
     * through onStickerAdded and onSubtitleAdded.
     */
    interface EditorListener {
        fun onStickerAdded(success: Boolean, uuid: String?, sticker: VideoSticker?)

        fun onViewerReady()

        fun onPlayProgress(percent: Float)

        fun createTypeface(fontName: String?): Typeface?

        fun onEffectActivated(layer: VideoEditorEffects)

        fun onStickerSelected(success: Boolean, sticker: VideoSticker?)

        fun onEffectDeleted(layer: VideoEditorEffects)

        fun onEffectAdded(success: Boolean, uuid: String, layer: VideoEditorEffects?)

        fun onStickerPressed(success: Boolean, sticker: VideoSticker)

        fun onSubtitlePressed(success: Boolean, sticker: VideoSticker)

        fun onSubtitleDelete(sticker: VideoSticker)

        fun onSubtitleSelected(success: Boolean, sticker: VideoSticker?)

        fun onViewerFailed()

        fun onSubtitleAdded(success: Boolean, uuid: String?, sticker: VideoSticker?)

        fun onPlayStateChanged(isPlaying: Boolean)

        fun onSetBackgroundFinish(hasBackground: Boolean)

        fun onStickerDelete(videoSticker: VideoSticker)
    }

    /**
     * MakeClient delivers encoder events to this callback after posting them to the engine's
     * handler.
     */
    interface MakeCallback {
        fun onError(error: String?)
        fun onComplete(path: String)
        fun onProgress(flag: Boolean, percent: Float)
    }

    override fun onEffectCompleted(effectId: String?, success: Boolean) {

    }

    override fun onLayerInvalid(effectUUID: String) {
        handler.post(StickerLayerTask(this, effectUUID))
    }

    override fun onSetBackgroundFinish(hasBackground: Boolean) {
        handler.post(BackgroundFinishTask(this, hasBackground))
    }

    override fun onLayerActivated(layer: VideoEditorEffects) {
        handler.post(EffectsApplyTask(this, layer))

    }

    override fun onLayerCreated(layer: VideoEditorEffects) {
        handler.post(LayerEffectsShowTask(this, layer))

    }

    override fun onLayerDeleted(layer: VideoEditorEffects) {
        handler.post(EffectsDrawTask(this, layer))
    }

    /**
     * The lyric list is passed straight to the editor, and it may be null.
     */
    fun setLyrics(list: ArrayList<LyricLine>?, startAt: Long, endAt: Long) {
        editor.setLyricLines(list, startAt, endAt);
    }

    // colorRes 0.5f means no colour is set
    fun setBackground(isBlur: Boolean = false, colorRes: Float = 0.5f, picturePath: String = "", bgTag: Int = 0) {
        // Blur comes first, then colour, then picture, then none. For example, colorRes 3f with
        // picturePath "a.jpg" sets colour 3 and ignores the picture.
        when {
            isBlur -> editor.setBackgroundWithBlur();
            colorRes != 0.5f -> editor.setBackgroundWithColor(colorRes.toInt());
            !TextUtils.isEmpty(picturePath) -> editor.setBackgroundWithPath(picturePath);
            else -> editor.setBackgroundWithNone();
        }
        // At 9:16 the ratio is never touched. Otherwise, bgTag 1 sets the editor to 9:16 without
        // changing the stored ratio, bgTag 2 re-applies the stored ratio, and other tags leave it
        // unchanged.
        when (ratio) {
            0.5625f -> {}
            else -> when (bgTag) {
                1 -> editor.setRatio(0.5625f)
                2 -> editor.setRatio(this.ratio);
                else -> {
                }
            }
        }
    }
}
