/*
 * Resets exposure state by handing a ScrollStateNotifier to postWhenLaidOut and clearing the
 * shared item list.
 */
package app.scroll

import com.prilanor.android.view.recycler.RecyclerViewWrapper

class RecyclerResetter(private val wrapper: RecyclerViewWrapper, private val items: MutableList<Any?>) : ExposureListener {

    override fun reset() {
        wrapper.postWhenLaidOut(ScrollStateNotifier(wrapper))
        // The list is cleared within reset itself, while the notifier goes through
        // postWhenLaidOut.
        items.clear()
    }
}
