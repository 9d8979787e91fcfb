/*
 * Bottom dialog that lets the user set two volumes, the original media audio and the background
 * music, each with a seek bar and a percent label. On view creation it reads the EditModel to find
 * which sources exist, then greys out and disables the control of a missing source, or seeds the
 * bar from the stored volume array. Both seek listeners and the confirm button share one
 * VolumeChangedTask, which is told which sources exist. onViewCreated dereferences editModel with
 * !!, so the dialog needs the secondary constructor.
 */
package com.selvinor.module.tpl.edit.music

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.FloatRange
import app.ui.effect.ViewUtils2
import app.tpl.edit.music.ConfirmDismissClickListener
import app.tpl.edit.music.VolumeChangedTask
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import selnelio.medialib.R
import selnelio.medialib.module.edit.EditModel

class MusicVolSettingDialog(component: ViewComponent) : LocalDialogBase(component) {

    var editModel: EditModel? = null

    @JvmField
    var volumeCallback: IVolumeCallback? = null

    var confirmButton: ImageView? = null

    var oriDescText: TextView? = null
    @JvmField
    var oriSeekBar: SeekBar? = null
    @JvmField
    var oriPercentText: TextView? = null
    var bgmDescText: TextView? = null
    @JvmField
    var bgmSeekBar: SeekBar? = null
    @JvmField
    var bgmPercentText: TextView? = null

    /**
     * Both volumes are declared as fractions in 0..1, the same range the dialog clamps stored
     * values to.
     */
    interface IVolumeCallback {
        fun onVolumesChanged(@FloatRange(from = 0.0, to = 1.0) oriVolume: Float, @FloatRange(from = 0.0, to = 1.0) bgmVolume: Float)
    }

    constructor(component: ViewComponent, dataModel: EditModel, callback: IVolumeCallback) : this(component) {
        editModel = dataModel
        volumeCallback = callback

        setGravity(Gravity.BOTTOM)
        // Full width and 165 dp tall, converted to pixels for the current display density.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils2.dpToPx(component.appContext, 165f))
        requestFeatures(true, false, true, 0.5f, R.style.PopAnim)
        setContentView(R.layout.dialog_volume_setting)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(root: View) {
        super.onViewCreated(root)

        confirmButton = findViewById<ImageView>(R.id.ivConfirm)
        oriDescText = findViewById<TextView>(R.id.tvOriDesc)
        oriSeekBar = findViewById<SeekBar>(R.id.seekBarOri)
        oriPercentText = findViewById<TextView>(R.id.tvOriPercent)
        bgmDescText = findViewById<TextView>(R.id.tvBgmDesc)
        bgmSeekBar = findViewById<SeekBar>(R.id.seekBarBgm)
        bgmPercentText = findViewById<TextView>(R.id.tvBgmPercent)

        // 音源情况
        val hasOriSource = editModel!!.mediaData != null && editModel!!.mediaData!!.hasAudioTrack()
        // The background counts as present only when bgmAudioSource is non-null. The original also
        // needs media data that has an audio track.
        val hasBgmSource = editModel!!.bgmAudioSource != null

        if (!hasOriSource) {
            oriSeekBar!!.isEnabled = false
            oriSeekBar!!.setThumb(context.resources.getDrawable(R.drawable.media_seekbar_thumb_disable))
            oriDescText!!.setTextColor(context.resources.getColor(R.color.app_white_60))
            oriPercentText!!.setTextColor(context.resources.getColor(R.color.app_white_60))
            oriPercentText!!.text = component.getAppString(R.string.tpl_common_none)
        }
        else {
            // Index 0 of audioVolumes holds the original-audio volume, and the array must be
            // non-null here or !! throws.
            val values: FloatArray? = editModel!!.audioVolumes

            // Clamped to 0..1 before use: a stored 1.3 becomes 1 and shows 100%. With a bar max of
            // 100, a stored 0.457 gives progress 45 and the label 45%, because both conversions
            // truncate.
            val targetVolume = Math.min(
                    1f,
                    Math.max(0f, values!![0])
            )

            oriSeekBar!!.setThumb(context.resources.getDrawable(R.drawable.media_seekbar_thumb))
            oriSeekBar!!.progress = (oriSeekBar!!.max * targetVolume).toInt()
            oriPercentText!!.text = ((targetVolume * 100).toInt()).toString() + "%"
        }

        if (!hasBgmSource) {
            bgmSeekBar!!.isEnabled = false
            bgmSeekBar!!.setThumb(context.resources.getDrawable(R.drawable.media_seekbar_thumb_disable))
            bgmDescText!!.setTextColor(context.resources.getColor(R.color.app_white_60))
            bgmPercentText!!.setTextColor(context.resources.getColor(R.color.app_white_60))
            bgmPercentText!!.text = component.getAppString(R.string.tpl_common_none)
        }
        else {
            // Index 1 holds the background-music volume, so the array needs at least two entries
            // when a bgm source exists.
            val values: FloatArray? = editModel!!.audioVolumes

            val targetVolume = Math.min(
                    1f,
                    Math.max(0f, values!![1])
            )

            bgmSeekBar!!.setThumb(context.resources.getDrawable(R.drawable.media_seekbar_thumb))
            bgmSeekBar!!.progress = (bgmSeekBar!!.max * targetVolume).toInt()
            bgmPercentText!!.text = ((targetVolume * 100).toInt()).toString() + "%"
        }

        // The listeners are attached only after the bars are seeded, and they also ignore changes
        // that don't come from the user, so setting the progress above never runs the task.
        val volumeChangedTask = VolumeChangedTask(this, hasOriSource, hasBgmSource)
        confirmButton!!.setOnClickListener(ConfirmDismissClickListener(volumeChangedTask, this))
        oriSeekBar!!.setOnSeekBarChangeListener(OriVolumeSeekListener(volumeChangedTask))
        bgmSeekBar!!.setOnSeekBarChangeListener(BgmVolumeSeekListener(volumeChangedTask))
    }
}
