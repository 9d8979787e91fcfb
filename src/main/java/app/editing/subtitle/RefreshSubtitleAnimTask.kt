/*
 * Syncs the subtitle animation panel with the current track: checks and scrolls to the matching
 * karaoke colour, sets the seek bar's range and progress in seconds, calls startAnim with layer
 * data, and dims and disables the duration controls when nothing can be adjusted.
 */
package app.editing.subtitle

import android.widget.TextView
import app.util.AppUtils
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.subtitle.SubtitleAnimFragment
import kotlin.math.min

class RefreshSubtitleAnimTask(

    private val fragment: SubtitleAnimFragment

) : Runnable {

    override fun run() = fragment.run {

        val subtitle = trackEntity!!.subtitle
        // A track without subtitle or animation is treated as the none animation, which drives the
        // progress and dimming branches below.
        val subtitleAnim = subtitle?.subtitleAnim ?: AppUtils.createNoneSubtitleAnim()
        val textColor = subtitleAnim.karaokeTextColor
        val totalCount = karaokeTextColorAdapter.getItemCount()

        // Stops at the first colour match; with an empty adapter the check state is left
        // untouched.
        if (totalCount > 0) {
            var position = 0
            do {
                val drawable = karaokeTextColorAdapter.getItem(position)
                if (drawable.color == textColor) {
                    // 匹配
                    karaokeTextColorAdapter.checkPosition(position)
                    view?.findViewById<RecyclerViewWrapper>(R.id.rvText)!!.scrollToPosition(position)
                    break
                }
                else {
                    // Reached only when the last item also failed to match, so every earlier item
                    // was compared first.
                    if (position == totalCount - 1) {
                        // 直到最后都未匹配
                        karaokeTextColorAdapter.uncheckAll()
                    }
                }
                ++position
            } while (position < totalCount)
        }

        // If the durations are integral milliseconds, dividing by 100 first truncates to tenths:
        // 2345 becomes 23, shown as 2.3 s.
        view?.findViewById<TickSeekBar>(R.id.seekBar)!!.min = subtitleAnim.minDuration / 100 / 10f
        view?.findViewById<TickSeekBar>(R.id.seekBar)!!.max = trackEntity!!.duration / 100 / 10f

        // The none animation starts at 1 s capped by max, so a max of 0.6 gives 0.6; others show
        // currDuration in seconds.
        view?.findViewById<TickSeekBar>(R.id.seekBar)!!.progress = when (subtitleAnim) {
            AppUtils.createNoneSubtitleAnim() -> {
                min(view?.findViewById<TickSeekBar>(R.id.seekBar)!!.max, 1f)
            }
            else -> {
                subtitleAnim.currDuration / 1000f
            }
        }

        view?.findViewById<TextView>(R.id.tvMinValue)!!.text =  "${view?.findViewById<TickSeekBar>(R.id.seekBar)!!.min}s"
        view?.findViewById<TextView>(R.id.tvMaxValue)!!.text =  "${view?.findViewById<TickSeekBar>(R.id.seekBar)!!.max}s"

        // An invalid layer gets index 0, type 0 and duration -1; a valid one passes its values
        // queried from the presenter.
        presenter.isLayerValid(trackEntity!!.layerHandle).also {
            if (!it) {
                startAnim(it, 0, 0, -1)
            }
            else {
                startAnim(it, presenter.getLayerIndex(trackEntity!!.layerHandle), presenter.getLayerType(trackEntity!!.layerHandle), presenter.getLayerDuration(trackEntity!!.layerHandle))
            }
        }

        (view?.findViewById<TickSeekBar>(R.id.seekBar)!!.min == view?.findViewById<TickSeekBar>(R.id.seekBar)!!.max || subtitleAnim == AppUtils.createNoneSubtitleAnim()).let {
            // Half opacity and a disabled seek bar when the range is empty or the animation is
            // none.
            val alpha = if (it) 0.5f else 1f
            view?.findViewById<TickSeekBar>(R.id.seekBar)!!.alpha = alpha
            view?.findViewById<TextView>(R.id.tvTips1)!!.alpha = alpha
            view?.findViewById<TextView>(R.id.tvMinValue)!!.alpha = alpha
            view?.findViewById<TextView>(R.id.tvMaxValue)!!.alpha = alpha
            view?.findViewById<TextView>(R.id.tvTips2)!!.alpha = alpha
            view?.findViewById<TickSeekBar>(R.id.seekBar)!!.isEnabled = !it
        }
    }
}
