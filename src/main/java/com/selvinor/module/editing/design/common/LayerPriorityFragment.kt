/*
 * Shows four priority buttons (llUpMax, llUpOne, llDownMax, llDownOne) inside a static pager page.
 * The host calls updateButtons with a position and data size; it dims and disables the buttons
 * that cannot apply, then calls unlock. A back press is reported to listener as a close without
 * saving and is always consumed. Listener is how choices leave this fragment, though
 * onPrioritySelected is never called in it.
 */
package com.selvinor.module.editing.design.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import editing.ui.common.LayerPriorityTouchListener

class LayerPriorityFragment(val listener: Listener) : MediaPagerStaticBase() {

    companion object {

        const val DEFAULT_POSITION = 0
    }

    /**
     * Needs the view to exist, since view!! throws otherwise. Example: dataSize 3 and position 3
     * disable the up pair; position 0 disables the down pair; dataSize 0 disables all four.
     */
    fun updateButtons(position: Int, dataSize: Int) {

        if (dataSize <= 0) {

            view!!.findViewById<LinearLayout>(R.id.llUpMax).alpha = .5f
            view!!.findViewById<LinearLayout>(R.id.llUpMax).isEnabled = false
            view!!.findViewById<LinearLayout>(R.id.llUpOne).alpha = .5f
            view!!.findViewById<LinearLayout>(R.id.llUpOne).isEnabled = false
            view!!.findViewById<LinearLayout>(R.id.llDownMax).alpha = .5f
            view!!.findViewById<LinearLayout>(R.id.llDownMax).isEnabled = false
            view!!.findViewById<LinearLayout>(R.id.llDownOne).alpha = .5f
            view!!.findViewById<LinearLayout>(R.id.llDownOne).isEnabled = false

        } else {

            // Up buttons are blocked only when position equals dataSize, not dataSize − 1.
            val tolerance = position == dataSize
            view!!.findViewById<LinearLayout>(R.id.llUpMax).alpha = if (tolerance) .5f else 1f
            view!!.findViewById<LinearLayout>(R.id.llUpMax).isEnabled = !tolerance
            view!!.findViewById<LinearLayout>(R.id.llUpOne).alpha = if (tolerance) .5f else 1f
            view!!.findViewById<LinearLayout>(R.id.llUpOne).isEnabled = !tolerance

            val bundary = position == 0
            view!!.findViewById<LinearLayout>(R.id.llDownMax).alpha = if (bundary) .5f else 1f
            view!!.findViewById<LinearLayout>(R.id.llDownMax).isEnabled = !bundary
            view!!.findViewById<LinearLayout>(R.id.llDownOne).alpha = if (bundary) .5f else 1f
            view!!.findViewById<LinearLayout>(R.id.llDownOne).isEnabled = !bundary
        }
        // Called after either branch, so unlock follows every update.
        unlock()
    }


    override fun bindLayout(): Int = R.layout.frag_layer_priority

    override fun onBackPressed(down: Boolean): Boolean {

        // Passes false for save and returns true, so the back press goes no further.
        listener.onClose(false)

        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // This touch listener, set without a performClick call, is the cause of the
        // ClickableViewAccessibility suppression above.
        this.view!!.findViewById<ConstraintLayout>(R.id.clRoot).setOnTouchListener(LayerPriorityTouchListener.INSTANCE)
    }

    interface Listener {

        fun onClose(save: Boolean)

        fun onPrioritySelected(priority: Int)
    }
}
