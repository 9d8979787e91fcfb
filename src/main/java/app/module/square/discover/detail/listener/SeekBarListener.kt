package app.module.square.discover.detail.listener

import android.view.View
import android.widget.SeekBar
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment

/**
 * Seek bar of the video feed: while dragging, the item content is hidden and the time text shows;
 * on release the player seeks to the chosen position and plays on.
 */
class SeekBarListener(private val fragment: VideoDetailListFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser && fragment.isSeekBarDragging) fragment.updateProgressText()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        fragment.isSeekBarDragging = true
        fragment.requireView().findViewById<View>(R.id.tvProgress).visibility = View.VISIBLE
        fragment.updateProgressText()
        fragment.verticalAdapter.setContentVisible(false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.isSeekBarDragging = false
        fragment.requireView().findViewById<View>(R.id.tvProgress).visibility = View.GONE
        fragment.verticalAdapter.setContentVisible(true, seekBar.progress, true)
    }
}
