/*
 * Turns tvSwitch into the add-subtitle button, anchors its bottom to the top of the common panel,
 * stores its current vertical offset in its tag, clears that offset and shows it.
 */
package app.editing.actions

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.R

class SubtitleButtonSetup(private val fragment: EditFragmentV2) : Runnable {

    override fun run() {
        val tvSwitch = fragment.view!!.findViewById<TextView>(R.id.tvSwitch)
        tvSwitch.text = fragment.getString(R.string.clip_track_subtitle_add)
        // Assigning the edited params back makes the view request a new layout.
        tvSwitch.layoutParams = (tvSwitch.layoutParams as ConstraintLayout.LayoutParams)
            .apply { bottomToTop = R.id.flCommonPanel }
        // Remember the previous offset before resetting it
        tvSwitch.tag = tvSwitch.translationY
        tvSwitch.translationY = 0f
        tvSwitch.visibility = View.VISIBLE
    }
}
