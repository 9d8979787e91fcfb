/*
 * Reports list items as exposed once a RecyclerView stops scrolling and stays idle for
 * delayMillis. When scrolling settles while the component is visible to the user, it snapshots the
 * visible data items with their positions. It then stores a task in the shared pendingTask holder
 * and posts it on the wrapper, and any later non-idle state cancels that post. The task calls
 * onExposed for each item not already in history and appends it, so an item equal to one already
 * recorded is not reported again.
 */
package com.prilanor.android.module.track

import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter.BaseItemAdapter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import kotlin.jvm.internal.Ref

internal class ExposureScrollListener(private val component: ViewComponent,
                                     private val wrapper: RecyclerViewWrapper,
                                     private val pendingTask: Ref.ObjectRef<(() -> Unit)?>,
                                     private val delayMillis: Long,
                                     private val history: MutableList<Any?>,
                                     private val onExposed: (Pair<Any?, Int>) -> Unit?) : RecyclerView.OnScrollListener() {

    // The Runnable actually posted, kept so that it can be removed again
    private var postedTask: Runnable? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!component.isVisibleToUser()) {
                return
            }
            val adapter = wrapper.dataAdapter
            val items = mutableListOf<Pair<Any?, Int>>()

            // Any exception while reading positions or items is swallowed and keeps whatever was
            // collected before it. An adapter that is not a BaseItemAdapter ends up here with no
            // items.
            try {
                val firstVisible = wrapper.getFirstVisibleDataPosition(true)
                val lastVisible = wrapper.getLastVisibleDataPosition(true)
                // A reversed range, such as first 5 and last 4, yields no items, and positions at
                // or past itemCount are skipped.
                if (firstVisible <= lastVisible) {
                    for (i in firstVisible .. lastVisible) {
                        if (i < adapter.itemCount) {
                            items.add((adapter as BaseItemAdapter<*, *>).getItem(i) to i)
                        }
                    }
                }
            } catch (ignored: Exception) {
            }

            pendingTask.element = {
                items.forEach {
                    if (!history.contains(it.first)) {
                        onExposed(it)
                        history.add(it.first)
                    }
                }
            }
            // The same Runnable instance is kept because removeCallbacks matches by instance.
            postedTask = pendingTask.element?.let { task -> Runnable { task() } }
            wrapper.postDelayed(postedTask, delayMillis)
        } else {
            // Dragging or settling cancels a post that has not run yet. If it has already run, the
            // removal does nothing, but the holder is still cleared.
            pendingTask.element?.let {
                wrapper.removeCallbacks(postedTask)
                pendingTask.element = null
                postedTask = null
            }
        }
    }
}
