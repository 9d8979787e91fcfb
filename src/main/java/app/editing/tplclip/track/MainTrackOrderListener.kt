/*
 * Applies a drag reorder of main tracks from index o to n. It leaves drag mode, moves the track in
 * the layer list and renumbers positions, then tells the coordinator which layer the moved one now
 * follows. It refreshes the block layout and records an undo entry holding both orders and any
 * changed transitions.
 */
package app.editing.tplclip.track

import com.prilanor.android.data.KeyValuePair
import com.selvinor.module.editing.designer.recorder.RecordType
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.drag.Drag2OrderView
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

class MainTrackOrderListener(
    val container: EditContainer,
    val callback: EditContainer.MainTrackModuleCallBack
) : Drag2OrderView.OrderChangeListener {
    override fun onOrderChanged(o: Int, n: Int) {
        // Drag mode is left first so the UI recovers even when the drop changes nothing.
        container.dragOrdering = false
        callback.switchDragOrderUi(false)

        val coordinator = container.coordinator
        if (o != n && n >= 0) {
            val mainTracks = coordinator.mainTrackMgr
                .selectLayers()

            val undoUuids = ArrayList<String>()
            mainTracks.forEach {
                undoUuids += it.uuid
                // Cloned before the move so later transition changes can be compared against it.
                it.preMajorTrans = it.majorTransition.clone()
            }

            var layerHandle = mainTracks[o].layerHandle
            val movedTrack = mainTracks[o]
            mainTracks.remove(movedTrack)
            // Example: moving o=1 to n=3 in [A,B,C,D] removes B to give [A,C,D], then inserts it
            // at 3 to give [A,C,D,B].
            mainTracks.add(n, movedTrack)
            mainTracks.forEachIndexed { i, layerEntity ->
                layerEntity.position = i
            }

            val times = System.currentTimeMillis()
            var prevLayerHandle = 0L
            // At n = 0 the moved layer has no predecessor, so 0 is passed.
            if (n > 0) {
                prevLayerHandle = mainTracks[n - 1].layerHandle
            }
            coordinator.swapImagePosition(
                times,
                layerHandle,
                prevLayerHandle
            )

            coordinator.mainTrackMgr.rebuildAvailableLayers()
            if (o != n && n >= 0) {
                coordinator.blockLayout
                    .reorderTrack(4, o, n)

                coordinator.blockLayout.notifyDataChanged()
                coordinator.blockLayout.refreshLayout()
            }

            val redoUuids = ArrayList<String>()
            mainTracks.forEach {
                redoUuids += it.uuid
                it.backMajorTrans = it.majorTransition.clone()
            }

            val record = EditRecord(times, coordinator.playheadTime)
                .apply {
                    type = RecordType.MAIN_TRACK_ORDER
                    before = TrackSnapshot().apply {
                        labels = undoUuids
                    }
                    after = TrackSnapshot().apply {
                        labels = redoUuids
                    }
                }

            coordinator.mainTrackMgr
                .selectLayers()
                .forEach {
                    // Only layers whose transition differs after the move get transition entries
                    // in the record.
                    if (!it.preMajorTrans.simpleEquals(it.backMajorTrans)) {
                        with(record) {
                            before!!.transitions.add(KeyValuePair(it.layerHandle, it.preMajorTrans))
                            after!!.transitions.add(KeyValuePair(it.layerHandle, it.backMajorTrans))
                        }
                    }
                }
            coordinator.addRecord(record)
        }

        // Posted whether or not the order changed, to scroll to position n and refresh the main
        // track.
        container.post(ScrollToTrackRunnable(callback, n))
        container.post(MainTrackRefreshRunnable(container))
    }
}
