/*
 * Drives the video seek bar of a detail holder: a drag starts by showing the bar and progress text
 * and calling setPlaying(false, null), each move refreshes the text and passes the new position,
 * and release hides both views and calls setPlaying(true) with the final progress.
 */
package app.video.detail.callback

import android.view.View
import android.widget.SeekBar
import com.prilanor.android.data.DefaultInterface
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder

class SeekBarListener(val holder: TemplateDetailViewHolder) : DefaultInterface.OnSeekBarChangeListener() {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // Programmatic progress updates are ignored, so only a user drag reaches setPlaying here.
        if (fromUser) {
            TemplateDetailViewHolder.updateProgressText(holder)
            holder.setPlaying(false, progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        super.onStartTrackingTouch(seekBar)

        // Both views must already be bound; the !! throws otherwise.
        holder.seekBarVideo!!.visibility = View.VISIBLE
        holder.tvProgress!!.visibility = View.VISIBLE

        holder.setPlaying(false, null)
        TemplateDetailViewHolder.updateProgressText(holder)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)

        holder.tvProgress!!.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the bar's layout space while it is hidden.
        holder.seekBarVideo!!.visibility = View.INVISIBLE

        holder.setPlaying(true, seekBar.progress)
    }
}
