/*
 * Routes editor touch gestures to three lazily built gesture dispatchers: one edits stickers, one
 * edits subtitles, and one moves, scales and rotates the video picture itself. Each dispatcher
 * wraps an inner GestureListener. The sticker and subtitle listeners hit-test once in onStart
 * through the editor's doTouchEvent, keep the returned TouchEvent and the sticker's
 * VideoStickerState for the rest of the gesture, and drop that state in onFinish. Host callbacks
 * are posted to the host's handler rather than called inline. The background listener reads the
 * editor's current video offset, angle and scalar at gesture start and writes the combined
 * transform back on each scroll or scale.
 */
package selnelio.medialib.module.edit.assist

import android.content.Context
import android.view.MotionEvent
import selnelio.medialib.module.edit.subtitle.SubtitleMgr
import selnelio.venus.helper.Vec2f
import selnelio.venus.vision.TouchEvent
import selnelio.venus.vision.VideoStickerState
import app.log2.Logger
import app.gesture.GestureDispatcher
import common.base.core.gesture.GestureListener
import media.app.editor.core.host.EditorHost

class EditTouchEventHandler(
    val context: Context,
    val editorHost: EditorHost,
    val subtitleMgr: SubtitleMgr
) {
    private val g = Logger.g

    /**
     * 贴纸手势处理
     */
    private val mStickerMotionHandler by lazy {
        val listener = StickerTouchHandler()
        // The one listener instance is passed to the constructor and also assigned to both the
        // dispatcher and its detector, so every callback lands on the object that holds the
        // gesture's state.
        GestureDispatcher(context, listener).apply {
            this.listener = listener
            detector.listener = listener
        }
    }

    /**
     * 字幕手势处理
     */
    private val mSubtitleMotionHandler by lazy {
        val listener = SubtitleTouchHandler()
        GestureDispatcher(context, listener).apply {
            this.listener = listener
            detector.listener = listener
        }
    }

    /**
     * 背景手势处理
     */
    private val mBgMotionHandler by lazy {
        val listener = BackgroundTouchHandler()
        GestureDispatcher(context, listener).apply {
            this.listener = listener
            detector.listener = listener
        }
    }

    /**
     * 触摸控制贴纸的选中、删除、镜像及移动、缩放、旋转
     */
    inner class StickerTouchHandler : GestureListener() {
        /**
         * Result of the hit test made in onStart; it stays set after onFinish until the next
         * onStart replaces it.
         */
        var touchEvent: TouchEvent? = null

        override fun onStart(e: MotionEvent): Boolean {
            // Hit-tests the touch point; the third argument is false here and true in
            // SubtitleTouchHandler.
            touchEvent = editorHost.editor
                .doTouchEvent(e.x, e.y, false)

            // The comparison with false sends a null touchEvent to the else branch, the same as an
            // unselect result.
            if (touchEvent?.isActionUnSelectState() == false) {
                touchEvent?.sticker?.beginTransform(e.x, e.y)
                // Captured after beginTransform; onScaled and onRotated change this object for the
                // rest of the gesture.
                stickerState = touchEvent?.sticker?.stickerState

                editorHost.editor.pause()

                // The lambda reads touchEvent when the handler runs it, so it reports whichever
                // event is current at that moment.
                editorHost.handler.post {
                    touchEvent?.also {
                        editorHost.callback.onStickerTouch(true, it.sticker)
                    }
                }

            } else {
                editorHost.handler.post {
                    editorHost.callback.onStickerTouch(false, null)
                }
            }
            return true
        }

        override fun onScroll(
            p1: MotionEvent?,
            e: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Both drag branches pass the absolute pointer position, not the scroll distances;
            // highlight state moves the sticker, scale state scales and rotates it.
            touchEvent?.takeIf {
                it.isActionSelectHighLightState()
            }?.apply {
                sticker.translate(e.x, e.y)
            }

            touchEvent?.takeIf {
                it.isActionScaleState()
            }?.apply {
                sticker.scaleRotate(e.x, e.y)
            }

            return true
        }

        var stickerState: VideoStickerState? = null

        override fun onScaled(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
            super.onScaled(scaleX, scaleY, focusX, focusY)

            // Pinch factors multiply into the stored scale, e.g. scaleX 1.0 then pinches of 1.2
            // and 1.1 give 1.32, and the stored angle is applied in the same scaleAndRotate call.
            touchEvent?.also { event ->
                stickerState?.apply {
                    this.scaleX *= scaleX
                    this.scaleY *= scaleY
                    event.sticker.scaleAndRotate(this.scaleX, this.scaleY, this.angle)
                }
            }
        }

        /**
         * The angle is only accumulated here, e.g. 10 then a delta of 5 gives 15; it reaches the
         * sticker the next time onScaled calls scaleAndRotate.
         */
        override fun onRotated(angle: Float, focusX: Float, focusY: Float) {
            super.onRotated(angle, focusX, focusY)
            touchEvent?.also { event ->
                stickerState?.apply {
                    this.angle += +angle
                }
            }
        }

        override fun onClick(motionEvent: MotionEvent?, onEditArea: Boolean, over: Boolean): Boolean {

            // Acts only when both flags are false. Select and highlight states notify the host
            // with false and true respectively, delete removes the sticker through the editor, and
            // mirror flips the x axis by a factor of -1 with y unchanged.
            touchEvent?.takeIf { !onEditArea && !over }?.apply {
                if (isActionSelectState()) {

                    editorHost.handler.post {
                        touchEvent?.also {
                            editorHost.callback.onStickerClick(false, it.sticker)
                        }
                    }

                } else if (isActionSelectHighLightState()) {

                    editorHost.handler.post {
                        touchEvent?.also {
                            editorHost.callback.onStickerClick(true, it.sticker)
                        }
                    }

                } else if (isActionDeleteState()) {
                    editorHost.editor.deleteSticker()
                } else if (isActionMirrorState()) {
                    sticker.mirror(-1F, 1F)
                }
            }

            return super.onClick(motionEvent, onEditArea, over)
        }

        /**
         * Clearing stickerState means scale or rotate callbacks that arrive before the next
         * onStart change nothing.
         */
        override fun onFinish(event: MotionEvent): Boolean {
            touchEvent?.sticker?.finishTransform(event.x, event.y)
            stickerState = null
            return super.onFinish(event)
        }
    }

    /**
     * 触摸控制字幕的选中、删除及移动、缩放、旋转
     */
    inner class SubtitleTouchHandler : GestureListener() {
        var touchEvent: TouchEvent? = null
        /**
         * Turned off for image subtitles in onStart; it keeps its previous value when findSubtitle
         * returns null.
         */
        var transformEnabled = true

        override fun onStart(e: MotionEvent): Boolean {

            touchEvent = editorHost.editor
                .doTouchEvent(e.x, e.y, true)

            if (touchEvent?.isActionUnSelectState() == false) {
                touchEvent?.sticker?.beginTransform(e.x, e.y)

                // Only scaling and rotation honour transformEnabled; onScroll still translates an
                // image subtitle.
                subtitleMgr.findSubtitle(touchEvent?.sticker)
                    ?.apply {
                        // 图片字幕不支持变换
                        transformEnabled = "imageTitle" != type
                    }

                stickerState = touchEvent?.sticker?.stickerState

                editorHost.editor.pause()

                editorHost.handler.post {
                    touchEvent?.also {
                        editorHost.callback.onSubtitleTouch(true, it.sticker)
                    }
                }

            } else {
                editorHost.handler.post {
                    editorHost.callback.onSubtitleTouch(false, null)
                }
            }
            return true
        }

        override fun onScroll(
            p1: MotionEvent?,
            e: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            touchEvent?.takeIf {
                it.isActionSelectHighLightState()
            }?.apply {
                sticker.translate(e.x, e.y)
            }

            touchEvent?.takeIf {
                it.isActionScaleState()
            }?.apply {
                sticker.scaleRotate(e.x, e.y)
            }

            return true
        }

        var stickerState: VideoStickerState? = null

        override fun onScaled(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
            // Returns before super, so the base class does not see a scale while transforms are
            // disabled.
            if (!transformEnabled) return
            super.onScaled(scaleX, scaleY, focusX, focusY)

            touchEvent?.also { event ->
                stickerState?.apply {
                    this.scaleX *= scaleX
                    this.scaleY *= scaleY
                    event.sticker.scaleAndRotate(this.scaleX, this.scaleY, this.angle)
                }
            }
        }

        override fun onRotated(angle: Float, focusX: Float, focusY: Float) {
            if (!transformEnabled) return
            super.onRotated(angle, focusX, focusY)

            touchEvent?.also { event ->
                stickerState?.apply {
                    this.angle += +angle
                }
            }
        }

        override fun onClick(motionEvent: MotionEvent?, isOutSide: Boolean, isOver: Boolean): Boolean {
            // Same click dispatch as the sticker handler, but without a mirror branch.
            touchEvent?.takeIf { !isOutSide && !isOver }?.apply {

                if (this.isActionSelectState()) {

                    editorHost.handler.post {
                        touchEvent?.also {
                            editorHost.callback.onSubtitleClick(false, it.sticker)
                        }
                    }
                } else if (this.isActionSelectHighLightState()) {

                    editorHost.handler.post {
                        touchEvent?.also {
                            editorHost.callback.onSubtitleClick(true, it.sticker)
                        }
                    }

                } else if (this.isActionDeleteState()) {
                    editorHost.editor.deleteSticker()
                }
            }

            return super.onClick(motionEvent, isOutSide, isOver)
        }

        override fun onFinish(event: MotionEvent): Boolean {
            touchEvent?.sticker?.finishTransform(event.x, event.y)
            stickerState = null
            return super.onFinish(event)
        }
    }

    /**
     * 拖动、缩放、旋转视频画面
     */
    inner class BackgroundTouchHandler : GestureListener() {
        /**
         * Working copy of the video transform; onStart replaces all three from the editor so each
         * gesture continues from the current picture.
         */
        var offset = Vec2f(.0f, .0f)
        var scalar = Vec2f(1f, 1f)
        var angle = 0F

        override fun onStart(event: MotionEvent): Boolean {
            offset = editorHost.editor.videoOffset
            angle = editorHost.editor.videoAngle
            scalar = editorHost.editor.videoScalar

            return super.onStart(event)
        }

        override fun onRotated(
            deltaAngle: Float,
            focusX: Float,
            focusY: Float
        ) {
            super.onRotated(deltaAngle, focusX, focusY)

            // Subtracts the delta, e.g. angle 30 and delta 10 give 20; nothing is sent to the
            // editor until the next scroll or scale.
            angle -= deltaAngle
        }

        override fun onScroll(
            event1: MotionEvent?, event2: MotionEvent?, distanceX: Float, distanceY: Float
        ): Boolean {

            event2?.apply {
                // Each scroll distance is subtracted from the offset, e.g. offset.x 100 and
                // distanceX -5 give 105.
                offset.x -= distanceX
                offset.y -= distanceY

                // The angle is truncated to an integer here, so 12.7 is sent as 12 while the float
                // keeps accumulating.
                editorHost.editor.setVideoTransform(
                    offset.x,
                    offset.y,
                    scalar.x,
                    scalar.y,
                    angle.toInt()
                )
            }
            return super.onScroll(event1, event2, distanceX, distanceY)
        }

        override fun onScaled(scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
            super.onScaled(scaleX, scaleY, focusX, focusY)

            // Scale factors compound, e.g. scalar.x 1.0 then pinches of 1.5 and 2.0 give 3.0; the
            // transform is pushed immediately with the current offset and angle.
            scalar.x *= scaleX
            scalar.y *= scaleY

            editorHost.editor.setVideoTransform(
                offset.x,
                offset.y,
                scalar.x,
                scalar.y,
                angle.toInt()
            )
        }
    }
}
