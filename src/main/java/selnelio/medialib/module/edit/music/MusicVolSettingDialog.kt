/*
 * Shows a bottom sheet with two seek bars, one for the original audio and one for background
 * music, seeded from the EditModel's audioVolumes. Only the three-argument constructor sets
 * editModel and callback, and onViewCreated reads both. Each bar is disabled and labelled "无" when
 * its source is absent. One shared runnable turns both progress values into 0–1 ratios, reports
 * them through VolumeConfirmListener and refreshes the percentage labels. It runs on each user
 * drag and once more on confirm, just before the dialog closes.
 */
package selnelio.medialib.module.edit.music

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.FloatRange
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.utils.DensityUtils
import selnelio.medialib.R
import selnelio.medialib.module.edit.EditModel
import kotlin.math.max
import kotlin.math.min

/**
 * 音量调节弹层
 */
class MusicVolSettingDialog : LocalDialogBase {
    private lateinit var oriSeekBar: SeekBar
    private lateinit var bgmSeekBar: SeekBar
    private lateinit var oriPercent: TextView
    private lateinit var bgmPercent: TextView
    private lateinit var oriDesc: TextView
    private lateinit var bgmDesc: TextView
    private lateinit var confirmButton: ImageView

    private lateinit var editModel: EditModel
    private lateinit var callback: VolumeConfirmListener;

    constructor(component: ViewComponent) : super(component)

    constructor(
        component: ViewComponent,
        editModel: EditModel,
        callBack: VolumeConfirmListener
    ) : this(component) {
        this.editModel = editModel
        this.callback = callBack
        setGravity(Gravity.BOTTOM)
        // Passes -1 as the width and 165 dp, converted to pixels for the current density, as the
        // height.
        setSize(-1, DensityUtils.dpToPx(component.appContext, 165F))
        requestFeatures(true, false, true, 0.5f, R.style.PopAnim)
        setContentView(R.layout.dialog_volume_setting, true)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        confirmButton = findViewById(R.id.ivConfirm)
        oriDesc = findViewById(R.id.tvOriDesc)
        oriSeekBar = findViewById(R.id.seekBarOri)
        oriPercent = findViewById(R.id.tvOriPercent)

        bgmDesc = findViewById(R.id.tvBgmDesc)
        bgmSeekBar = findViewById(R.id.seekBarBgm)
        bgmPercent = findViewById(R.id.tvBgmPercent)

        // Original audio counts as present only when media data exists and reports an audio track;
        // otherwise its bar is disabled.
        val hasOriAudio = editModel.mediaData != null
                && editModel.mediaData.hasAudioTrack();

        if (!hasOriAudio) {
            oriSeekBar.isEnabled = false
            oriSeekBar.thumb =
                context.resources.getDrawable(R.drawable.media_seekbar_thumb_disable)
            oriDesc.setTextColor(context.resources.getColor(R.color.app_white_60))
            oriPercent.setTextColor(context.resources.getColor(R.color.app_white_60))
            oriPercent.text = "无"
        } else {
            // Volumes are clamped to 0..1 before use: with audioVolumes[0] = 0.73 and a bar max of
            // 100, progress becomes 73 and the label 73%.
            val oriVolume = min(1f, max(0f, editModel.audioVolumes[0]))
            oriSeekBar.thumb = context.resources.getDrawable(R.drawable.media_seekbar_thumb)
            oriSeekBar.progress = (oriVolume * oriSeekBar.max).toInt()
            oriPercent.text = "${(100 * oriVolume).toInt()}%"
        }

        val hasBgm = editModel.bgmAudioSource != null

        if (!hasBgm) {
            bgmSeekBar.isEnabled = false
            bgmSeekBar.thumb = context.resources.getDrawable(R.drawable.media_seekbar_thumb_disable)
            bgmDesc.setTextColor(context.resources.getColor(R.color.app_white_60))
            bgmPercent.setTextColor(context.resources.getColor(R.color.app_white_60))
            bgmPercent.text = "无"
        } else {
            // Index 1 of audioVolumes holds the background volume, clamped the same way as index
            // 0.
            val bgmVolume = min(1f, max(0f, editModel.audioVolumes[1]))
            bgmSeekBar.thumb = context.resources.getDrawable(R.drawable.media_seekbar_thumb)
            bgmSeekBar.progress = (bgmVolume * bgmSeekBar.max).toInt()
            bgmPercent.text = "${(100 * bgmVolume).toInt()}%"
        }

        // Float division keeps fractions: progress 45 of max 100 gives 0.45 and the label 45%. A
        // disabled bar still reports its current progress, but its "无" label is left unchanged.
        val runnable = Runnable {
            val oriRatio = 1F * oriSeekBar.progress / oriSeekBar.max
            val bgmRatio = 1F * bgmSeekBar.progress / bgmSeekBar.max
            callback.onVolumeConfirmed(oriRatio, bgmRatio)
            if (hasOriAudio) {
                oriPercent.text = "${(100 * oriRatio).toInt()}%"
            }

            if (hasBgm) {
                bgmPercent.text = "${(100 * bgmRatio).toInt()}%"
            }
        }
        // Confirm reports the current values one last time, then closes the dialog.
        confirmButton.setOnClickListener {
            runnable.run()
            dismiss()
        }
        // These listeners are attached only after the initial progress is set, and they ignore
        // changes not made by the user, so seeding the bars does not fire the callback.
        oriSeekBar.setOnSeekBarChangeListener(OriSeekListener(runnable))
        bgmSeekBar.setOnSeekBarChangeListener(BgmSeekListener(runnable))
    }

    interface VolumeConfirmListener {
        /**
         * @param oriVolume 原声 范围：0-1
         * @param bgmVolume 背景音乐 0-1
         */
        fun onVolumeConfirmed(
            @FloatRange(from = 0.0, to = 1.0) oriVolume: Float,
            @FloatRange(from = 0.0, to = 1.0) bgmVolume: Float
        )
    }
}
