/*
 * Shows a panel of layer-order buttons and reports the user's choices through
 * LayerPriorityCallback. The host calls updatePriorityButtons with the current and highest
 * priority. That call dims and disables each button that has no effect at that position, then
 * calls the base class unlock(). Back press closes the panel without confirming, and the root view
 * consumes every touch.
 */
package selnelio.medialib.module.editv2.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import kotlinx.android.synthetic.main.frag_layer_priority.*

class LayerPriorityFragment(val callBack: LayerPriorityCallback) : MediaPagerStaticBase() {

    // Implemented by the host, which receives the new priority and the close request.
    interface LayerPriorityCallback {
        /**
         * 图层优先级改变
         */
        fun onPriorityChanged(priority: Int)

        /**
         * 关闭浮层
         */
        fun onClose(confirm: Boolean)
    }

    // Priority 0 is the bottom and maxPriority is the top. For example, with currPriority 3 and
    // maxPriority 3, the up buttons go to 0.5 alpha and are disabled, while the down buttons stay
    // at full alpha. With maxPriority 0 or less, all four buttons are disabled whatever
    // currPriority is.
    fun updatePriorityButtons(currPriority: Int, maxPriority: Int) {
        if (maxPriority <= 0) {
            // 置顶置底全部禁用
            llUpMax.alpha = 0.5f
            llUpMax.isEnabled = false
            llUpOne.alpha = 0.5f
            llUpOne.isEnabled = false

            llDownMax.alpha = 0.5f
            llDownMax.isEnabled = false
            llDownOne.alpha = 0.5f
            llDownOne.isEnabled = false
        } else {
            val top = currPriority == maxPriority
            val bottom = currPriority == 0

            llUpMax.alpha = if (top) 0.5f else 1f
            llUpMax.isEnabled = !top
            llUpOne.alpha = if (top) 0.5f else 1f
            llUpOne.isEnabled = !top

            llDownMax.alpha = if (bottom) 0.5f else 1f
            llDownMax.isEnabled = !bottom
            llDownOne.alpha = if (bottom) 0.5f else 1f
            llDownOne.isEnabled = !bottom
        }
        // Runs on both branches, so every button update ends the locked state.
        unlock()
    }

    override fun bindLayout(): Int = R.layout.frag_layer_priority

    // Back is treated as closing without confirming, and true is returned so the event is consumed
    // here.
    override fun onBackPressed(up: Boolean): Boolean {
        callBack.onClose(false)
        return true
    }

    // The touch listener consumes touches without calling performClick, which this lint check
    // would otherwise flag.
    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // 事件拦截
        clRoot.setOnTouchListener { _, _ -> true }
    }
}
