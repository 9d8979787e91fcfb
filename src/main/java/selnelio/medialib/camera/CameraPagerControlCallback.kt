/*
 * Turns camera and makeup callbacks into changes on a CameraPager. Each override runs inside
 * pager.run, so it reads and writes the pager's views, provider and propTipAnim directly.
 * Clearing, resetting and hiding the prop controller all call applyProp(null). A reset, and a
 * newly set prop whose id differs from provider.lastFilterId, also clear the provider's last ids.
 * Views are looked up through requireView() on every call, so these callbacks need the pager's
 * view to exist.
 */
package selnelio.medialib.camera

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.prilanor.android.camera.constant.RecordDuration
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.view.core.container.SuperRelativeLayout

import selnelio.medialib.R

import app.common.core.camera.callback.MakeupListener
import core.media.app.camera.listener.CameraStateListener
import framework.core.lib.widget.helper.anim.builder.AnimSet

/** The helpers of the prop tip animations name it by its short name. */
typealias ControlCallback = CameraPagerControlCallback

class CameraPagerControlCallback(val pager: CameraPager) : MakeupListener, CameraStateListener {

    fun onReady() {}

    override fun onPropAlreadyCleared() = pager.run {
        applyProp(null)
    }

    /**
     * Unlike the other clearing callbacks, a reset also forgets the provider's last ids.
     */
    override fun onReset() = pager.run {
        applyProp(null)
        provider.clearLastIds()
    }

    override fun onHidePropController() = pager.run {
        applyProp(null)
    }

    /**
     * Maps the duration to its icon and sets the drawable's bounds to its minimum size, because
     * setCompoundDrawables draws with the bounds already set on the drawable. The icon then goes
     * on top of tvDuration; for example, S30 shows ic_camera_duration_30.
     */
    override fun onRecordDurationChanged(duration: RecordDuration) = pager.run {
        //底部菜单更新拍摄时长icon
        when (duration) {
            RecordDuration.S15 -> R.drawable.ic_camera_duration_15
            RecordDuration.S30 -> R.drawable.ic_camera_duration_30
            RecordDuration.S60 -> R.drawable.ic_camera_duration_60
        }.let {
            getAppDrawable(it)
                .apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }.let {
                    requireView().findViewById<TextView>(R.id.tvDuration).setCompoundDrawables(null, it, null, null)
                }
        }
    }

    /**
     * The filter page position is passed unchanged to the pager's onDurationChanged.
     */
    override fun onShowFilterPage(position: Int) = pager.onDurationChanged(position)

    override fun onShowGuidedRecord(visible: Boolean) = pager.run {
        if (visible) {
            // only shown when guided recording is not marked and the speed bar is gone
            requireView().findViewById<FrameLayout>(R.id.flGuidedRecord).isVisible =
                !provider.config.isMarkGuidedRecord() && requireView().findViewById<LinearLayout>(R.id.llSpeed).isGone
        } else {
            requireView().findViewById<FrameLayout>(R.id.flGuidedRecord).isGone = true
        }
    }

    /**
     * Shows the hint container and loads the hint's url into ivPropHint; the trailing Unit makes
     * the block return Unit instead of the loader's result.
     */
    override fun onShowPropHint(hint: PropItemEntity.Hint) = pager.run {
        requireView().findViewById<SuperRelativeLayout>(R.id.flPropHint).isVisible = true
        requireView().findViewById<ImageView>(R.id.ivPropHint).run {
            isVisible = true
            imageLoader.load(this, hint.url).submit()
            Unit
        }
    }

    /**
     * The container's visibility follows recording. While recording, any running tip animation is
     * cancelled, and the tip text is reset to visible white with the prop's hint before the
     * animation plays again.
     */
    override fun onShowPropTextHint(prop: PropItemEntity, recording: Boolean) = pager.run {
        requireView().findViewById<SuperRelativeLayout>(R.id.flPropHint).isVisible = recording
        if (recording) {
            //显示
            propTipAnim?.cancel()
            R.id.tvPropTip.let {
                requireView().findViewById<TextView>(it).run {
                    isInvisible = false
                    setTextColor(Color.WHITE)
                    text = prop.hint.text
                }
            }

            // The animation set is built only on the first call, started through its animator and
            // stored in the pager's propTipAnim. Later calls start that same stored instance
            // again.
            val anim = propTipAnim
            if (anim == null) {
                val builder = AnimSet.Builder()
                builder.target(requireView().findViewById<TextView>(R.id.tvPropTip))
                builder.onStart(TextHintShowAnim(this@CameraPagerControlCallback))
                builder.together(
                    builder.anim(TextHintTranslateAnim(this@CameraPagerControlCallback)),
                    builder.anim(TextHintAlphaAnim)
                )
                builder.build().let {
                    it.animator.start()
                    this@run.propTipAnim = it
                }
            } else {
                anim.start()
            }

        } else {
            //隐藏
            requireView().findViewById<TextView>(R.id.tvPropTip).isVisible = false
        }
    }

    /**
     * Reverses onShowPropHint by hiding both views and dropping the loaded image drawable.
     */
    override fun onHidePropHint(hint: PropItemEntity.Hint) = pager.run {
        requireView().findViewById<SuperRelativeLayout>(R.id.flPropHint).isVisible = false
        requireView().findViewById<ImageView>(R.id.ivPropHint).run {
            isVisible = false
            setImageDrawable(null)
        }
    }

    /**
     * Applies the prop first, then clears the provider's last ids when the prop's id is not the
     * last filter id. prop must be non-null here, because the id check uses !!.
     */
    override fun onPropSet(prop: PropItemEntity?, prepared: Boolean, isOrigin: Boolean) = pager.run {
        applyProp(prop)
        if (prop!!.id != provider.lastFilterId) {
            provider.clearLastIds()
        }
    }
}
