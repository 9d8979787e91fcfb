package com.prilanor.android.module.track

import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter.BaseItemAdapter
import app.scroll.ExposureListener
import app.scroll.RecyclerResetter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.view.recycler.RecyclerViewWrapper

/**
 * Exposure reporting for lists: an item counts as exposed when it is completely visible delayMs
 * after the list has come to rest (and after the first layout). Each item is reported once, with
 * its data position, until the returned listener's reset() forgets the reported items.
 */
object EventExposure {

    @JvmStatic
    fun <T> trackRecyclerView(
        component: ViewComponent,
        wrapper: RecyclerViewWrapper,
        delayMs: Long,
        action: (Pair<T, Int>) -> Unit
    ): ExposureListener = track(component, wrapper, delayMs, action)

    /** The same without a component: reporting stops while the list is detached from its window. */
    @JvmStatic
    fun <T> trackRecyclerView(
        wrapper: RecyclerViewWrapper,
        delayMs: Long,
        action: (Pair<T, Int>) -> Unit
    ): ExposureListener = track(null, wrapper, delayMs, action)

    private fun <T> track(
        component: ViewComponent?,
        wrapper: RecyclerViewWrapper,
        delayMs: Long,
        action: (Pair<T, Int>) -> Unit
    ): ExposureListener {
        val exposed = mutableListOf<Any?>()
        val task = ExposureTask(component, wrapper, exposed, action)
        wrapper.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                wrapper.removeCallbacks(task)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    wrapper.postDelayed(task, delayMs)
                }
            }
        })
        wrapper.postWhenLaidOut { wrapper.postDelayed(task, delayMs) }
        return RecyclerResetter(wrapper, exposed)
    }

    private class ExposureTask<T>(
        val component: ViewComponent?,
        val wrapper: RecyclerViewWrapper,
        val exposed: MutableList<Any?>,
        val action: (Pair<T, Int>) -> Unit
    ) : Runnable {
        override fun run() {
            if (component != null && !component.isAvailable) return
            if (!wrapper.isAttachedToWindow) return
            val adapter = wrapper.dataAdapter as? BaseItemAdapter<*, *> ?: return
            val items = adapter.getItems(false)
            val first = wrapper.getFirstVisibleDataPosition(true)
            val last = wrapper.getLastVisibleDataPosition(true)
            if (first < 0 || last < first) return
            for (position in first..minOf(last, items.size - 1)) {
                val item = items[position] ?: continue
                if (exposed.contains(item)) continue
                exposed.add(item)
                @Suppress("UNCHECKED_CAST")
                action(Pair(item as T, position))
            }
        }
    }
}
