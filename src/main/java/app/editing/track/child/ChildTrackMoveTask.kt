/*
 * Finishes a child-track drag. It reattaches the child to the first main track, or else the tail
 * painter's entity, whose range holds its new start. If the cut start, cut end or main cut start
 * changed, it seeks the playhead and adds an EditRecord of type TIME that holds only the changed
 * fields. It always clears the drag mode, hides the axis-start label and vertical guide, and calls
 * onDragEnd.
 */
package app.editing.track.child

import android.view.View
import app.util.strings.MessageFormatter
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.recorder.RecordType
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer
import app.editing.design.core.designer.record.EditRecord
import app.editing.design.core.designer.record.TrackSnapshot

class ChildTrackMoveTask(
    val entity: ChildTrackEntity,
    val container: ChildTrackContainer,
    val listener: ChildTrackContainer.TrackBarCallBack
) : Runnable {
    override fun run() {
        // 保存原始UUID和计算变化
        val originalMainTrackUuid = entity.mainTrackEntity.uuid
        val holder = container.coordinator
        // The tail painter's entity is checked last, after every main track.
        val candidateTracks = ArrayList(holder.mainTracks).apply {
            add(container.trackHolder.getTailPainter().entity)
        }

        // 查找包含子轨道起点的主轨道
        var finalMainTrackUuid = originalMainTrackUuid
        for (mainTrack in candidateTracks) {
            val trackStart = mainTrack.axisTimeStart
            val trackEnd = mainTrack.axisTimeEnd
            val childStart = entity.axisTimeStart

            // Bounds are inclusive, so with tracks 0–5 and 5–9 a child starting at 5 goes to the
            // first of the two.
            if (trackStart <= childStart && childStart <= trackEnd) {
                if (mainTrack.uuid != entity.mainTrackEntity.uuid) {
                    mainTrack.also {
                        finalMainTrackUuid = it.uuid
                        entity.mainTrackEntity = it
                        val mainCutStart = it.cutStartTime
                        // The cut start is recomputed against the new host: axis start 3 on a
                        // track with cut start 2 passes 5.
                        MessageFormatter.setChildCutStartTime(
                            it,
                            entity.axisTimeStart + mainCutStart, entity
                        )
                    }
                }
                // The loop stops at the first containing track even when it is already the host,
                // so no later track is considered.
                break
            }
        }

        // 检查是否有实际变化
        val startChanged = entity.preCutStartTime() != entity.cutStartTime
        val endChanged = entity.preCutEndTime() != entity.cutEndTime
        val mainCutStartChanged = entity.preMainCutStartTime() != entity.mainCutStartTime

        // 只有在有实际变化时才处理时间定位和创建记录
        if (startChanged || endChanged || mainCutStartChanged) {
            // 处理时间定位
            val mills = System.currentTimeMillis()
            listener.seekByMode(entity, mills)
            val nextMillis = holder.playheadTime
            // 初始化记录
            val record = EditRecord(mills, nextMillis).apply {
                type = RecordType.TIME
                // Only drag mode 3 gets the move label.
                if (listener.dragMode == 3) {
                    label =
                        holder.getStringRes(R.string.clip_common_move)
                }
            }

            // 创建前后快照（仅保存变化字段）
            TrackSnapshot().apply {
                // Fields are reused for other values: width holds the cut start, height the cut
                // end, rotation the main cut start and title the main track uuid. Fields left
                // unset stand for values that did not change.
                duration = entity.layerHandle
                if (startChanged) width = entity.preCutStartTime()
                if (endChanged) height = entity.preCutEndTime()
                if (mainCutStartChanged) rotation = entity.preMainCutStartTime()
                if (originalMainTrackUuid != finalMainTrackUuid) title = originalMainTrackUuid
            }.also { record.before = it }

            TrackSnapshot().apply {
                duration = entity.layerHandle
                if (startChanged) width = entity.cutStartTime
                if (endChanged) height = entity.cutEndTime
                if (mainCutStartChanged) rotation = entity.mainCutStartTime
                if (originalMainTrackUuid != finalMainTrackUuid) title = finalMainTrackUuid
            }.also { record.after = it }

            // 添加编辑记录

            holder.engine.addRecord(record)
        }

        // 清理操作
        listener.dragMode = -1
        container.findViewById<View>(R.id.tvChildAxisStart).visibility = View.GONE
        container.findViewById<View>(R.id.vChildVerticalLine).visibility = View.GONE
        container.onDragEnd()
    }
}
