/*
 * When invoked with an animator, shows the order view and requests layout on it and its list. It
 * then takes the index of the first entry marked dragged, or -1 if none is marked, and stores it
 * as originalIndex while resetting targetIndex to -1. Finally it posts a DragScrollTask holding
 * that index onto the list's message queue.
 */
package com.selvinor.module.editing.widget.drag

import android.animation.Animator
import android.view.View
import app.editing.drag.DragScrollTask
import app.editing.drag.MediaDragAdapter.MediaItem
import kotlin.jvm.internal.Ref

internal class ShowStartHandler(
    private val orderView: Drag2OrderView,
    private val entries: List<MediaItem>
) : Function1<Animator, Unit> {
    override fun invoke(it: Animator) {
        orderView.visibility = View.VISIBLE
        orderView.requestLayout()
        orderView.recyclerView.requestLayout()
        // An IntRef is used so DragScrollTask receives the same holder that was filled here.
        val originalIndex = Ref.IntRef()
        originalIndex.element = -1
        for (entry in entries) {
            if (entry.dragged) {
                originalIndex.element = entries.indexOf(entry)
                break
            }
        }
        orderView.originalIndex = originalIndex.element
        orderView.targetIndex = -1
        orderView.recyclerView.post(DragScrollTask(orderView, originalIndex))
    }
}
