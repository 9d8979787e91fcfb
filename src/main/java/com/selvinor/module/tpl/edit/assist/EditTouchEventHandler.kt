/*
 * Turns touch gestures on the editor preview into sticker, subtitle and background-video edits,
 * with one BaseGestureListener per target, each wrapped in a lazily built GestureDispatcher. On
 * touch-down, the sticker and subtitle listeners ask the engine which sticker and action was hit.
 * They keep that TouchEvent and the sticker's transform state, pause playback and post UI tasks to
 * the engine handler, and their later scale, rotate, scroll and tap callbacks act on what
 * touch-down stored. The background listener reads the video's offset, angle and scale on
 * touch-down and pushes updated values through setVideoTransform as the gesture goes on.
 */
package com.selvinor.module.tpl.edit.assist

import android.content.Context
import android.view.MotionEvent
import app.gesture.BaseGestureListener
import app.gesture.GestureDispatcher
import app.log2.Logger
import com.selvinor.module.tpl.edit.subtitle.SubtitleMgr
import selnelio.venus.helper.Vec2f
import selnelio.venus.vision.TouchEvent
import selnelio.venus.vision.VideoStickerState
import tpl.edit.engine.EditorEngine
import tpl.edit.engine.StickerLayerTouchDownTask
import tpl.edit.engine.StickerLayerTouchReleaseTask
import tpl.edit.engine.StickerLayerTouchUpTask
import tpl.edit.engine.StickerTouchClearTask
import tpl.edit.engine.StickerTouchHideTask
import tpl.edit.engine.StickerTouchReleaseTask
import tpl.edit.engine.StickerTouchShowTask
import tpl.edit.engine.StickerTouchUpTask

class EditTouchEventHandler(
  val context: Context,
  @JvmField val editorHolder: EditorEngine,
  val subtitleMgr: SubtitleMgr
) {
  private val logger = Logger(EditTouchEventHandler::class.java.simpleName, null)

  inner class StickerMotionListener : BaseGestureListener() {
    // Survives touch-up, since only the next touch-down replaces it, so tap and scroll still see
    // the last hit while stickerState is cleared on up.
    @JvmField var touchEvent: TouchEvent? = null
    private var stickerState: VideoStickerState? = null

    override fun onTouchDown(event: MotionEvent): Boolean {
      // false marks a sticker hit-test, while the subtitle listener passes true.
      touchEvent = editorHolder.editor.doTouchEvent(event.x, event.y, false)
      // A miss or an unselect action posts the clear task, while a hit starts a transform from the
      // touch point and pauses playback.
      if (null == touchEvent || touchEvent!!.isActionUnSelectState) {
        editorHolder.handler.post(StickerTouchClearTask(this@EditTouchEventHandler))
      } else {
        touchEvent!!.sticker.beginTransform(event.x, event.y)
        stickerState = touchEvent!!.sticker.stickerState
        editorHolder.editor.pause()
        editorHolder.handler.post(StickerLayerTouchReleaseTask(this, this@EditTouchEventHandler))
      }
      return true
    }

    override fun onTouchUp(event: MotionEvent): Boolean {
      touchEvent?.sticker?.finishTransform(event.x, event.y)
      stickerState = null
      return false
    }

    override fun onScale(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
      if (null == touchEvent || null == stickerState) return
      // Scale accumulates: two pinch steps of 1.1 from 1.0 leave 1.21, applied with the current
      // angle.
      stickerState!!.run {
        this.scaleX *= scaleX
        this.scaleY *= scaleY
        touchEvent!!.sticker.scaleAndRotate(this.scaleX, this.scaleY, angle)
      }
    }

    override fun onRotate(deltaAngle: Float, pivotX: Float, pivotY: Float) {
      if (null == touchEvent || null == stickerState) return
      // Only stored here; the new angle reaches the sticker at the next onScale.
      stickerState!!.angle += deltaAngle
    }

    override fun onTapEvent(event: MotionEvent?, isPointerDown: Boolean, isUpAction: Boolean): Boolean {
      // Calls flagged as pointer-down or up actions are ignored, as is any tap before a hit-test,
      // and the first matching action state wins.
      if (null == touchEvent || isPointerDown || isUpAction) return false
      if (touchEvent!!.isActionSelectState) {
        editorHolder.handler.post(StickerLayerTouchUpTask(this, this@EditTouchEventHandler))
      } else if (touchEvent!!.isActionSelectHighLightState) {
        editorHolder.handler.post(StickerLayerTouchDownTask(this, this@EditTouchEventHandler))
      } else if (touchEvent!!.isActionDeleteState) {
        editorHolder.editor.deleteSticker()
      } else if (touchEvent!!.isActionMirrorState) touchEvent!!.sticker.mirror(-1.0f, 1.0f)
      return false
    }

    override fun onScroll(downEvent: MotionEvent?, currentEvent: MotionEvent, xDistance: Float, yDistance: Float): Boolean {
      if (null != touchEvent) {
        // The two checks are independent, so a state that is both highlighted and scaling both
        // moves and scale-rotates to the current point.
        if (touchEvent!!.isActionSelectHighLightState) {
          touchEvent!!.sticker.translate(currentEvent.x, currentEvent.y)
        }
        if (touchEvent!!.isActionScaleState) touchEvent!!.sticker.scaleRotate(currentEvent.x, currentEvent.y)
      }
      return true
    }
  }

  /**
   * Differs from the sticker listener: it hit-tests with true, posts hide, up, release and show
   * tasks instead, has no mirror action, and switches off pinch scale and rotate for imageTitle
   * subtitles.
   */
  inner class SubtitleMotionListener : BaseGestureListener() {
    @JvmField var touchEvent: TouchEvent? = null
    private var stickerState: VideoStickerState? = null
    private var scalable = true

    override fun onTouchDown(event: MotionEvent): Boolean {
      touchEvent = editorHolder.editor.doTouchEvent(event.x, event.y, true)
      if (null == touchEvent || touchEvent!!.isActionUnSelectState) {
        editorHolder.handler.post(StickerTouchHideTask(this@EditTouchEventHandler))
      } else {
        touchEvent!!.sticker.beginTransform(event.x, event.y)
        // Reset on every hit, so a sticker with no matching subtitle entity keeps scaling enabled.
        scalable = true
        subtitleMgr.findEntityBySticker(touchEvent!!.sticker)?.run {
          scalable = "imageTitle" != type
        }
        stickerState = touchEvent!!.sticker.stickerState
        editorHolder.editor.pause()
        editorHolder.handler.post(StickerTouchUpTask(this, this@EditTouchEventHandler))
      }
      return true
    }

    override fun onTouchUp(event: MotionEvent): Boolean {
      touchEvent?.sticker?.finishTransform(event.x, event.y)
      stickerState = null
      return false
    }

    override fun onScale(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
      // Disables only pinch scaling, while drag scaling in onScroll still runs.
      if (!scalable) return
      if (null == touchEvent || null == stickerState) return
      stickerState!!.run {
        this.scaleX *= scaleX
        this.scaleY *= scaleY
        touchEvent!!.sticker.scaleAndRotate(this.scaleX, this.scaleY, angle)
      }
    }

    override fun onRotate(deltaAngle: Float, pivotX: Float, pivotY: Float) {
      if (!scalable) return
      if (null == touchEvent || null == stickerState) return
      stickerState!!.angle += deltaAngle
    }

    override fun onTapEvent(event: MotionEvent?, isPointerDown: Boolean, isUpAction: Boolean): Boolean {
      if (null == touchEvent || isPointerDown || isUpAction) return false
      if (touchEvent!!.isActionSelectState) {
        // Same action states as the sticker listener, mapped to release and show tasks.
        editorHolder.handler.post(StickerTouchReleaseTask(this, this@EditTouchEventHandler))
      } else if (touchEvent!!.isActionSelectHighLightState) {
        editorHolder.handler.post(StickerTouchShowTask(this, this@EditTouchEventHandler))
      } else if (touchEvent!!.isActionDeleteState) {
        editorHolder.editor.deleteSticker()
      }
      return false
    }

    override fun onScroll(downEvent: MotionEvent?, currentEvent: MotionEvent, xDistance: Float, yDistance: Float): Boolean {
      if (null != touchEvent) {
        if (touchEvent!!.isActionSelectHighLightState) touchEvent!!.sticker.translate(currentEvent.x, currentEvent.y)
        if (touchEvent!!.isActionScaleState) touchEvent!!.sticker.scaleRotate(currentEvent.x, currentEvent.y)
      }
      return true
    }
  }

  inner class BackgroundMotionListener : BaseGestureListener() {
    /**
     * Set from the editor on each touch-down, then changed by later gestures, which modify the
     * returned Vec2f objects directly.
     */
    private var offset = Vec2f(0f, 0f)
    private var angle = 0f
    private var scalar = Vec2f(1f, 1f)

    override fun onTouchDown(event: MotionEvent): Boolean {
      offset = editorHolder.editor.videoOffset
      angle = editorHolder.editor.videoAngle
      scalar = editorHolder.editor.videoScalar
      return false
    }

    override fun onScale(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
      scalar.x *= scaleX
      scalar.y *= scaleY
      // Angle is truncated to whole units, so 12.7 is passed as 12.
      editorHolder.editor.setVideoTransform(offset.x, offset.y, scalar.x, scalar.y, angle.toInt())
    }

    override fun onRotate(deltaAngle: Float, pivotX: Float, pivotY: Float) {
      // The sign is opposite to the sticker listeners, and the value is stored only until the next
      // scale or scroll applies it.
      angle -= deltaAngle
    }

    override fun onScroll(downEvent: MotionEvent?, currentEvent: MotionEvent?, xDistance: Float, yDistance: Float): Boolean {
      if (null != currentEvent) {
        // Offset moves against the reported distance: x 100 with xDistance 5 becomes 95.
        offset.x -= xDistance
        offset.y -= yDistance
        editorHolder.editor.setVideoTransform(offset.x, offset.y, scalar.x, scalar.y, angle.toInt())
      }
      return false
    }
  }

  // Each dispatcher uses its listener for both touch and double-tap callbacks
  val mStickerMotionHandler by lazy {
    // Created on first access, so the listener exists only once something asks for this
    // dispatcher.
    val listener = StickerMotionListener()
    return@lazy GestureDispatcher(context, listener).apply {
      touchCallback = listener
      gestureDetector.listener = listener
    }
  }
  val mSubtitleMotionHandler by lazy {
    val listener = SubtitleMotionListener()
    return@lazy GestureDispatcher(context, listener).apply {
      touchCallback = listener
      gestureDetector.listener = listener
    }
  }

  val mBgMotionHandler by lazy {
    val listener = BackgroundMotionListener()
    return@lazy GestureDispatcher(context, listener).apply {
      touchCallback = listener
      gestureDetector.listener = listener
    }
  }
}
