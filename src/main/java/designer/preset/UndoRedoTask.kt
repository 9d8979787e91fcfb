/*
 * Replays or reverts a single recorded editing step on a design's coordinator, packaged as a
 * Runnable so callers can schedule it. Undo is handed to the coordinator's revokeOperation in one
 * call. Redo takes the backup record for the action id and picks a branch by the record type's
 * ordinal. That branch re-applies the record's after-state (or removes its before-state) on the
 * main, child or audio track managers, the cover, the background or transitions, and shows a "redo
 * …" toast. Every redo that obtained a record then refreshes the track and preview state. Only a
 * successful redo pushes the record back onto the record manager and posts a seek to the record's
 * seek time.
 */
package designer.preset

import android.text.TextUtils
import app.util.AppUtils
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.design.TrackLayerMgr
import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import draft.restore.SeekToPositionTask

/**
 * isUndo picks which of the two paths run takes. design supplies the coordinator that holds every
 * track manager and UI state touched here. actionId selects which operation is revoked or which
 * backup record is taken.
 */
class UndoRedoTask(val isUndo: Boolean, val design: DesignNativeImpl, val actionId: Long): Runnable {
    /**
     * All work happens synchronously on whatever thread runs this task, and every coordinator call
     * in this method goes through design.coordinator.
     */
    override fun run() {
        if (isUndo) {
            // Undo is delegated entirely: no record lookup, toast, refresh or seek happens in this
            // class for the undo path.
            design.coordinator.revokeOperation(actionId)
        } else {
            val coordinator = design.coordinator
            // With no backup records the method returns before any refresh, so the track UI is
            // left exactly as it was.
            if (!coordinator.recordManager.hasBackupRecords()) return
            // A null record for this action id also returns early and skips the refresh block at
            // the end.
            val record = coordinator.recordManager.takeBackupRecord(actionId) ?: return

            // If the record has a filter whose excludes check passes for this coordinator, success
            // starts true. The type switch is then skipped, but the record is still pushed back
            // and the seek is still scheduled. A null filter leaves success false, so the switch
            // runs.
            var success = record.filter?.excludes(coordinator) ?: false
            val before = record.before
            val after = record.after

            // Branches are keyed on the enum's ordinal, not its constant, so reordering that
            // enum's constants silently changes which branch runs. An ordinal with no branch here,
            // such as 25 or anything above 28, leaves success false: the refresh steps still run
            // but the record is not pushed.
            if (!success) when (record.type.ordinal) {
                // Ordinal 0 applies no track change and only reports the record's label, when it
                // has one. It always counts as success.
                0 -> {
                    if (!TextUtils.isEmpty(record.label)) {
                        coordinator.showToast("${coordinator.getString(R.string.clip_redo)} ${record.label}")
                    }
                    success = true
                }

                1 -> {
                    // The main-track count is taken before any insert so the code can tell when
                    // the timeline goes from empty to non-empty.
                    val countOld = coordinator.mainTrackMgr.selectLayers(false).size
                    // Nothing happens and success stays false when the after-state is null or
                    // holds an empty main-track list.
                    after?.mainTracks?.apply {
                        if (isNotEmpty()) {
                            for (mainTrackEntity in this) {
                                coordinator.mainTrackMgr.insertLayer(mainTrackEntity)
                            }
                            // Transitions are rebuilt from the record only after all tracks are
                            // inserted, so they apply to the final track list.
                            coordinator.applyMajorTransitions(record.buildTransitions(false))
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.clip_common_add
                            ))
                            coordinator.blockLayout.clearSelection()
                            // Example: countOld 0, then two tracks are inserted and mainTrackCount
                            // is 2. The block layout is told its data changed and the
                            // coordinator's release is called. Had countOld been 1, neither call
                            // would happen.
                            if (countOld == 0) {
                                val mainTrackCount = coordinator.mainTrackMgr.selectLayers(false).size
                                if (mainTrackCount > 0) {
                                    coordinator.blockLayout.notifyDataChanged()
                                    coordinator.release()
                                }
                            }
                            success = true
                        }
                    }
                }

                2 -> {
                    before?.mainTracks?.apply {
                        // The branch acts only when the before-state holds exactly one main track.
                        // Any other size leaves success false.
                        if (size == 1) {
                            coordinator.mainTrackMgr.removeLayer(this[0])
                            // The child tracks and audio tracks recorded in the before-state are
                            // removed along with the main track. Each removal group is followed by
                            // its own state notification (editState for children, timelineState
                            // for audio).
                            for (track in before.childTracks) {
                                coordinator.childTrackMgr.removeLayer(track)
                            }
                            coordinator.editState.onDragEnd()
                            for (track in before.audioTracks) {
                                coordinator.audioTrackMgr.removeLayer(track)
                            }
                            coordinator.timelineState.onStart()
                            val afterCover = after?.cover
                            // The cover is replaced only when the after-state has a cover that
                            // simpleEquals says differs from the before cover. A null after cover
                            // keeps the current one.
                            if (afterCover != null && !afterCover.simpleEquals(before.cover)) {
                                coordinator.coverEntity = afterCover
                            }
                            coordinator.applyMajorTransitions(record.buildTransitions(false))
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.delete
                            ))
                            // If the deletion left no main tracks, the block layout is told its
                            // data changed.
                            if (coordinator.mainTrackMgr.selectLayers(false).isEmpty()) {
                                coordinator.blockLayout.notifyDataChanged()
                            }
                            success = true
                        }
                    }
                }

                3 -> {
                    after?.mainTracks?.apply {
                        // A copy is redone by inserting the single main track held in the
                        // after-state. An after list of any other size is ignored.
                        if (size == 1) {
                            coordinator.mainTrackMgr.insertLayer(this[0])
                            coordinator.applyMajorTransitions(record.buildTransitions(false))
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.copy
                            ))
                            success = true
                        }
                    }
                }

                4 -> {
                    // The main label lets the return on the next line leave only this apply block.
                    // The shared refresh below still runs, with success false.
                    before?.mainTracks?.apply main@{
                        val newTrack = after?.mainTrack ?: return@main
                        // Split redo: the before-state must hold exactly the one original main
                        // track, and the after-state supplies the new second piece.
                        if (size == 1) {
                            coordinator.mainTrackMgr.insertLayer(newTrack)

                            // The original piece is trimmed to end where the new piece's source
                            // range starts. Example: original cut 0..10000 and new piece
                            // cutStartTime 6000 give an original cut of 0..6000.
                            this[0].cutEndTime = newTrack.cutStartTime
                            coordinator.applyMajorTransitions(record.buildTransitions(false))
                            val layerBefore = this[0]
                            var startTimeBefore = layerBefore.axisTimeStart
                            var end = newTrack.axisTimeStart
                            val layerAfter = newTrack
                            var startTimeAfter = layerBefore.axisTimeStart
                            var endTimeAfter = layerAfter.axisTimeEnd
                            // Every child track is reattached by its axis start. One whose start
                            // lies in [startTimeBefore, end] goes to the original piece. Otherwise
                            // it goes to the new piece if its start is within [startTimeAfter,
                            // endTimeAfter]. A child matching neither range keeps its current main
                            // track.
                            for (childTrackEntity in coordinator.childTrackMgr.selectLayers(false)) {
                                val startTimeChild = childTrackEntity.axisTimeStart
                                // Example: original axis start 0, cutStartTime 1000, child axis
                                // start 3000, new piece axis start 5000. The child stays on the
                                // original piece, with mainCutStartTime 1000 + 3000 - 0 = 4000.
                                if (startTimeBefore <= startTimeChild && startTimeChild <= end) {
                                    childTrackEntity.mainTrackEntity = layerBefore
                                    val startTimeNew =
                                        layerBefore.cutStartTime + childTrackEntity.axisTimeStart
                                    // offset of the child inside the main track's source
                                    childTrackEntity.mainCutStartTime = startTimeNew - layerBefore.axisTimeStart
                                } else {
                                    val startTimeChild1 = childTrackEntity.axisTimeStart
                                    // Example: new piece axis start 5000, axis end 9000,
                                    // cutStartTime 2000, child axis start 7000. The first check
                                    // fails because 7000 > 5000. This check passes, giving
                                    // mainCutStartTime 2000 + 7000 - 5000 = 4000.
                                    if (startTimeAfter <= startTimeChild1 && startTimeChild1 <= endTimeAfter) {
                                        childTrackEntity.mainTrackEntity = layerAfter
                                        val startTimeNew =
                                            layerAfter.cutStartTime + childTrackEntity.axisTimeStart
                                        childTrackEntity.mainCutStartTime = startTimeNew - layerAfter.axisTimeStart
                                    }
                                }
                            }
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.clip_common_cut
                            ))
                            success = true
                        }
                    }
                }

                5 -> {
                    // A null after childTrack skips the branch and leaves success false.
                    after?.childTrack?.apply {
                        coordinator.childTrackMgr.insertLayer(this)
                        coordinator.editState.onDragEnd()
                        // The toast names the track kind. Subtitle wins over material, and
                        // anything that is neither is called an effect.
                        val trackName = if (isSubtitle) coordinator.getString(R.string.clip_track_subtitle)
                            else if (isMaterial) coordinator.getString(R.string.clip_track_material)
                            else coordinator.getString(R.string.clip_track_effect)
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + trackName)
                        success = true
                    }
                }

                6 -> {
                    // Deletion redo removes the child track object kept in the before-state, then
                    // ends the edit drag state, as insertion does.
                    before?.childTrack?.apply {
                        coordinator.childTrackMgr.removeLayer(this)
                        coordinator.editState.onDragEnd()
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.delete
                        ))
                        success = true
                    }
                }

                7 -> {
                    // A child copy is redone like an insertion: the after-state's child track is
                    // added and only the toast wording differs.
                    after?.childTrack?.apply {
                        coordinator.childTrackMgr.insertLayer(this)
                        coordinator.editState.onDragEnd()
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.copy
                        ))
                        success = true
                    }
                }

                8 -> {
                    // The first label names the before child (the piece being shortened). Inside
                    // the nested apply, plain this is the after-state's secondary child (the new
                    // piece).
                    before?.childTrack?.apply first@{
                        after?.secondaryChildTrack?.apply {
                            coordinator.childTrackMgr.insertLayer(this)
                            // Example: before child cut 0..10000 and new piece cutStartTime 4000
                            // give a before child cut of 0..4000, and modifyDuration is given
                            // 4000.
                            this@first.cutEndTime = this.cutStartTime
                            this@first.modifyDuration(this@first.cutEndTime - this@first.cutStartTime)
                            // The new piece is attached to the first main track whose axis range
                            // contains its axis start. Example: main axis 2000..8000 with
                            // cutStartTime 500, and piece axis start 3000, give mainCutStartTime
                            // 500 + 3000 - 2000 = 1500. With no containing main track the piece
                            // keeps whatever main track it already had.
                            loop@ for (mainTrackEntity in coordinator.mainTrackMgr.selectLayers(false)) {
                                val startTimeMain: Int = mainTrackEntity.axisTimeStart
                                val endTimeMain: Int = mainTrackEntity.axisTimeEnd
                                if (startTimeMain <= this.axisTimeStart && this.axisTimeStart <= endTimeMain) {
                                    this.mainTrackEntity = mainTrackEntity
                                    val startTimeNew =
                                        mainTrackEntity.cutStartTime + this.axisTimeStart
                                    this.mainCutStartTime = startTimeNew - mainTrackEntity.axisTimeStart
                                    break@loop
                                }
                            }

                            coordinator.editState.onDragEnd()
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.clip_common_cut
                            ))
                            success = true
                        }
                    }
                }

                9 -> {
                    // Audio insertion redo adds the after-state's audio track and restarts the
                    // timeline state. A null audio track means no change and no success.
                    after?.audioTrack?.apply {
                        coordinator.audioTrackMgr.insertLayer(this)
                        coordinator.timelineState.onStart()
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_common_music
                        ))
                        success = true
                    }
                }

                10 -> {
                    // Audio deletion redo removes the audio track stored in the before-state, not
                    // one looked up from the manager.
                    before?.audioTrack?.apply {
                        coordinator.audioTrackMgr.removeLayer(this)
                        coordinator.timelineState.onStart()
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.delete
                        ))
                        success = true
                    }
                }

                11 -> {
                    // An audio copy is redone by inserting the after-state's audio track, exactly
                    // as in the insertion branch.
                    after?.audioTrack?.apply {
                        coordinator.audioTrackMgr.insertLayer(this)
                        coordinator.timelineState.onStart()
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.copy
                        ))
                        success = true
                    }
                }

                12 -> {
                    // Audio split: first is the original audio track from the before-state, and
                    // the inner this is the after-state's new bgm piece.
                    before?.audioTrack?.apply first@{
                        after?.bgmTrack?.apply {
                            coordinator.audioTrackMgr.insertLayer(this)
                            this@first.cutEndTime = this.cutStartTime
                            // The axis end is recomputed from the shortened cut range. Example:
                            // axis start 1000 and cut 0..3000 give axis end 4000.
                            this@first.axisTimeEnd = this@first.axisTimeStart + this@first.cutEndTime - this@first.cutStartTime
                            coordinator.timelineState.onStart()
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.clip_common_cut
                            ))
                            success = true
                        }
                    }
                }

                13 -> {
                    // Both states must exist. The target is then searched for in main tracks
                    // first, then child tracks, then audio tracks, each time matching layerHandle
                    // against after.duration.
                    if (before != null && after != null) {
                        loop@ for (mainTrackEntity2 in coordinator.mainTrackMgr.selectLayers(false)) {
                            // Only the main track whose layerHandle equals after.duration is
                            // changed. The loop breaks after the first match.
                            if (mainTrackEntity2.layerHandle != after.duration) {
                                continue
                            }
                            // Each field is written only when the before and after values differ,
                            // so values that did not change keep any state set since.
                            if (before.width != after.width) {
                                mainTrackEntity2.cutStartTime = after.width
                            }
                            if (before.height != after.height) {
                                mainTrackEntity2.cutEndTime = after.height
                            }
                            // The child tracks listed in the before-state are removed from the
                            // child manager before the keyframe pass below.
                            for (childTrack in before.childTracks) {
                                coordinator.childTrackMgr.removeLayer(childTrack)
                            }
                            coordinator.editState.onDragEnd()
                            // Keyframe times are restored only when both states hold the same
                            // number of entries. For each entry, the first child whose layerHandle
                            // equals the entry's key gets its times set from the entry's value.
                            if (before.cropKeyframes.size == after.cropKeyframes.size) {
                                val s3 = after.cropKeyframes.size
                                if (s3 > 0) {
                                    var i3 = 0
                                    // The loop runs exactly s3 times: index takes 0..s3-1 and the
                                    // loop stops once i3 reaches s3. With s3 of 2, indices 0 and 1
                                    // are processed.
                                    while (true) {
                                        var index = i3++
                                        for (childTrackEntity in coordinator.childTrackMgr.selectLayers(false)) {
                                            val beforeChild = childTrackEntity as ChildTrackEntity
                                            if (beforeChild.layerHandle == after.cropKeyframes[index].key) {
                                                beforeChild.setTimes(after.cropKeyframes[index].value)
                                                break
                                            }
                                        }
                                        if (i3 >= s3) break
                                    }
                                }
                            }
                            if (before.defaultTransition != after.defaultTransition) {
                                mainTrackEntity2.majorTransition = after.defaultTransition
                            }
                            if (before.layerCount != after.layerCount) {
                                mainTrackEntity2.majorTransition.duration = after.layerCount
                            }
                            // Transitions are rebuilt after this track's transition fields are
                            // updated. success then blocks the child and audio searches below.
                            coordinator.applyMajorTransitions(record.buildTransitions(false))
                            success = true
                            break
                        }
                        if (!success) {
                            var beforeChild: ChildTrackEntity? = null
                            // 恢复操作
                            loop@ for (childTrackEntity2 in coordinator.childTrackMgr.selectLayers(false)) {
                                val child = childTrackEntity2 as ChildTrackEntity
                                if (child.layerHandle == after.duration) {
                                    beforeChild = child
                                    break@loop
                                }
                            }

                            // When no child matches after.duration, nothing in this block runs and
                            // the search moves on to audio tracks.
                            if (beforeChild != null) {
                                if (before.width != after.width) {
                                    beforeChild.cutStartTime = after.width
                                }
                                if (before.height != after.height) {
                                    beforeChild.cutEndTime = after.height
                                }
                                if (before.layerIndex != after.layerIndex) {
                                    beforeChild.mainCutStartTime = after.layerIndex
                                }

                                // The duration is always recomputed from the cut range, even if
                                // neither cut bound changed. Example: cut 1000..4500 gives 3500.
                                beforeChild.modifyDuration(beforeChild.cutEndTime - beforeChild.cutStartTime)
                                // A changed title is matched against uuids, first the tail
                                // painter's entity and then the main tracks. When no main track
                                // has that uuid, the child's main track is left as is.
                                if (before.title != after.title) {
                                    val tailEntity = coordinator.trackState.getTailPainter().entity
                                    if (tailEntity.uuid != after.title) {
                                        var f: MainTrackEntity? = null
                                        loop@ for (mainTrackEntity in coordinator.mainTrackMgr.selectLayers(false)) {
                                            if (mainTrackEntity.uuid == after.title) {
                                                f = mainTrackEntity
                                                break@loop
                                            }
                                        }

                                        if (f != null) {
                                            beforeChild.mainTrackEntity = f
                                        }
                                    } else {
                                        beforeChild.mainTrackEntity = tailEntity
                                    }
                                }

                                success = true
                            }
                        }
                        // Audio fallback runs only when neither a main nor a child track took the
                        // change.
                        if (!success) {
                            var mainTrack: BaseTrackData? = null
                            loop@ for (audioTrackEntity in coordinator.audioTrackMgr.selectLayers(false)) {
                                if (audioTrackEntity.layerHandle == after.duration) {
                                    mainTrack = audioTrackEntity
                                    break@loop
                                }
                            }

                            if (mainTrack != null) {
                                // Because of the else-if, a changed width wins and a simultaneous
                                // height change is not applied in this audio path.
                                if (before.width != after.width) {
                                    mainTrack.cutStartTime = after.width
                                } else if (before.height != after.height) {
                                    mainTrack.cutEndTime = after.height
                                }
                                if (before.rotation != after.rotation) {
                                    mainTrack.axisTimeStart = after.rotation
                                }
                                // The axis end always follows from the axis start and cut range.
                                // Example: axis start 2000 and cut 500..2500 give axis end 4000.
                                mainTrack.axisTimeEnd = mainTrack.axisTimeStart + mainTrack.cutEndTime - mainTrack.cutStartTime
                            }
                        }
                        // When the record has no label, the generic cut string names the
                        // operation.
                        val operation =
                            if (TextUtils.isEmpty(record.label)) coordinator.getString(R.string.clip_common_cut) else record.label
                        coordinator.showToast("${coordinator.getString(R.string.clip_redo)} $operation")
                        // Once both states exist this branch reports success, even if no main,
                        // child or audio track matched the handle.
                        success = true
                    }
                }

                14 -> {
                    if (before != null && after != null) {
                        // Mute is applied only when the recorded flag changed, and then to every
                        // main track, not just one.
                        if (before.muted != after.muted) {
                            loop@ for (mainTrackEntity in coordinator.mainTrackMgr.selectLayers(false)) {
                                mainTrackEntity.isMute = after.muted
                            }
                            coordinator.blockLayout.clearSelection()
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.clip_volume_mute
                            ))
                            success = true
                        }
                    }
                }

                15 -> {
                    // The track is found by its handle through findTrackByHandle. If none is
                    // found, the toast and success are skipped.
                    if (before != null && after != null && before.volume != after.volume) {
                        coordinator.findTrackByHandle(after.duration)?.apply {
                            volume = after.volume
                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.clip_volume
                            ))
                            success = true
                        }
                    }
                }

                16 -> {
                    // No change, or a missing state, leaves success false.
                    if (before == null || after == null || before.useMatte == after.useMatte) {
                        // pass
                    } else {
                        var layerName = ""
                        // Only the first child whose handle matches gets the matte flag. Its kind
                        // picks the toast wording: body for video material, photo otherwise.
                        for (entity in coordinator.childTrackMgr.selectLayers(false)) {
                            if (entity.layerHandle == after.duration) {
                                entity.useMatte = after.useMatte
                                layerName = coordinator.getString(if ((entity as ChildTrackEntity).isVideoMaterial) R.string.clip_matte_body
                                    else R.string.clip_matte_photo)
                                break
                            }
                        }

                        // If no child matched, layerName stays empty but the toast is still shown
                        // and success is still set.
                        coordinator.showToast("${coordinator.getString(R.string.clip_redo)} $layerName")
                        success = true
                    }
                }

                17 -> {
                    if (before != null && after != null) {
                        // Backgrounds are compared by id, so a different object with the same id
                        // is not reapplied.
                        if (before.background?.id != after.background?.id) {
                            coordinator.bgWrapper.bgEntity = after.background
                        }
                        // If either anchor component differs, both numerator and denominator are
                        // copied from the after-state's anchor.
                        if (before.anchor[0] != after.anchor[0] || before.anchor[1] != after.anchor[1]) {
                            coordinator.bgWrapper.currAspectNumerator = after.anchor[0]
                            coordinator.bgWrapper.currAspectDenominator = after.anchor[1]
                        }

                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_bg
                        ))
                        success = true
                    }
                }

                18 -> {
                    // This branch only reports the flip. No track data is changed here.
                    coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                        R.string.clip_track_flip
                    ))
                    success = true
                }

                19 -> {
                    // Both states and both covers must be non-null, which is what makes the forced
                    // unwrap on the next line hold.
                    if (before != null && after != null && before.cover != null && after.cover != null) {
                        coordinator.coverEntity = after.cover!!
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_cover_modify
                        ))
                        success = true
                    }
                }

                20 -> {
                    if (before != null && after != null) {
                        // The transition and its duration are updated on the first main track
                        // whose handle equals after.duration. The toast and success follow even
                        // when none matches.
                        loop@ for (mainTrackEntity in coordinator.mainTrackMgr.selectLayers(false)) {
                            if (mainTrackEntity.layerHandle != after.duration) {
                                continue
                            }
                            if (before.defaultTransition != after.defaultTransition) {
                                mainTrackEntity.majorTransition = after.defaultTransition
                            }
                            if (before.layerCount != after.layerCount) {
                                mainTrackEntity.majorTransition.duration = after.layerCount
                            }
                            break@loop
                        }
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_transition
                        ))
                        success = true
                    }
                }

                21 -> {
                    if (before != null && after != null) {
                        // The matching child's subtitle is replaced by the after-state's subtitle
                        // track object.
                        loop@ for (childTrackEntity in coordinator.childTrackMgr.selectLayers(false)) {
                            if ((childTrackEntity as ChildTrackEntity).layerHandle !=
                                after.duration) {
                                continue
                            }
                            childTrackEntity.subtitle = after.subtitleTrack
                            break@loop
                        }
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_track_subtitle
                        ))
                        success = true
                    }
                }

                22 -> {
                    if (before != null && after != null) {
                        // Only the animation of the matching child's existing subtitle is set. A
                        // child without a subtitle is left unchanged, yet success is still
                        // reported.
                        loop@ for (childTrackEntity in coordinator.childTrackMgr.selectLayers(false)) {
                            if ((childTrackEntity  as ChildTrackEntity).layerHandle != after.duration) {
                                continue
                            }
                            val subtitleTrackEntity: SubtitleTrackEntity? =
                                childTrackEntity.subtitle
                            subtitleTrackEntity?.subtitleAnim = after.subtitleAnim
                            break@loop
                        }
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_common_animation
                        ))
                        success = true
                    }
                }

                23 -> {
                    var labelsBefore: ArrayList<String>? = before?.labels
                    var labelsAfter: ArrayList<String>? = after?.labels
                    // The reorder is applied only when both label lists exist, have equal length,
                    // and that length equals the current main-track count.
                    if (labelsBefore == null || labelsAfter == null || labelsBefore.size != labelsAfter.size || labelsBefore.size != coordinator.mainTrackMgr.selectLayers(false).size
                    ) {
                        // pass
                    } else {
                        // Labels are uuids in their new order, and each matching main track takes
                        // its list index as its position. Example: labels [b, a] give track b
                        // position 0 and track a position 1.
                        for ((index, value) in labelsAfter.withIndex()) {
                            loop@ for (mainTrackEntity in coordinator.mainTrackMgr.selectLayers(false)) {
                                if (value != mainTrackEntity.uuid) {
                                    continue
                                }
                                mainTrackEntity.position = index
                                break@loop
                            }
                        }

                        // Available layers are rebuilt after all positions are set, and
                        // transitions are rebuilt after that, so both see the new order.
                        coordinator.mainTrackMgr.rebuildAvailableLayers()
                        coordinator.applyMajorTransitions(record.buildTransitions(false))

                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_common_move
                        ))
                        success = true
                    }
                }

                24 -> {
                    // Like the flip branch, this only reports the change and always counts as
                    // success.
                    coordinator.showToast(
                        (coordinator.getString(R.string.clip_redo) + ' ') + coordinator.getString(
                            R.string.clip_layer_priority
                        )
                    )
                    success = true
                }

                26 -> {
                    var trackToReplace: MainTrackEntity? = null
                    // A main track is searched for first by matching its layerHandle against
                    // after.duration. It is then updated from the first main track in the
                    // after-state.
                    loop@ for (mainTrackEntity in coordinator.mainTrackMgr.selectLayers(false)) {
                        if (after?.duration == mainTrackEntity.layerHandle) {
                            trackToReplace = mainTrackEntity
                            break
                        }
                    }

                    if (trackToReplace != null) {
                        val replace: MainTrackEntity? = after?.mainTracks?.get(0)
                        trackToReplace.update(replace)
                        // After the main track is replaced, its children are updated through the
                        // coordinator.
                        coordinator.updateChildrenOfMainTrack(trackToReplace)
                        coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                            R.string.clip_layer_replace
                        ))
                        success = true
                    }

                    // A child track is tried only when no main track matched. It is updated from
                    // the after-state's child track.
                    if (!success) {
                        var childTrack: ChildTrackEntity? = null
                        loop@ for (mainTrackEntity in coordinator.childTrackMgr.selectLayers(false)) {
                            if (after?.duration == (mainTrackEntity as ChildTrackEntity).layerHandle) {
                                childTrack = mainTrackEntity
                                break
                            }
                        }

                        if (childTrack != null) {
                            childTrack.update(after?.childTrack)

                            coordinator.showToast(coordinator.getString(R.string.clip_redo) + ' ' + coordinator.getString(
                                R.string.clip_layer_replace
                            ))
                            success = true
                        }
                    }
                }

                27 -> {
                    // Freeze redo needs one main track before and three after. The original is
                    // trimmed to end where the third piece's cut starts, and the second and third
                    // pieces are inserted. The after-state's first track is not inserted here.
                    if (before != null && before.mainTracks.size == 1 && after != null && after.mainTracks.size == 3) {
                        before.mainTracks[0].cutEndTime = after.mainTracks[2].cutStartTime
                        coordinator.mainTrackMgr.insertLayer(after.mainTracks[1])
                        coordinator.mainTrackMgr.insertLayer(after.mainTracks[2])
                        coordinator.applyMajorTransitions(record.buildTransitions(false))

                        coordinator.showToast(
                            (coordinator.getString(R.string.clip_redo) + ' ') + coordinator.getString(
                                R.string.clip_freeze
                            )
                        )
                        success = true
                    }
                }

                28 -> {
                    // A seek is issued only when both states carry a playback pair, with the
                    // pair's first value converted to Float.
                    if (before != null && before.playbackSpeed != null && after != null && after.playbackSpeed != null) {
                        coordinator.seekTo(
                            after.playbackSpeed!!.first.toFloat(), after.playbackSpeed!!.second
                        )
                        success = true
                    }

                    // This toast is shown whether or not the seek ran, while success is set only
                    // when it did.
                    coordinator.showToast(
                        (coordinator.getString(R.string.clip_redo) + ' ') + coordinator.getString(
                            R.string.clip_matte_color
                        )
                    )
                }
            }

            // The refresh sequence runs for every redo that got a record, even when no branch
            // succeeded. Tracks are removed from the block layout first, then track state is
            // refreshed before the preview is given the new offset and tail duration.
            coordinator.blockLayout.removeTracks()
            coordinator.trackState.refresh()
            // The preview receives the offset computed by trackState together with the tail
            // painter entity's duration, so trackState.refresh must come first.
            coordinator.previewState.onLayerChanged(
                coordinator.trackState.computeOffset(false), coordinator.trackState
                    .getTailPainter().entity.duration()
            )
            coordinator.trackState.attach()
            coordinator.editState.onHide()

            // Any track selection is cleared before the record is pushed and before the tracks are
            // refreshed.
            coordinator.clearTrackSelection(true, EditCoordinator.TRACK_NONE)
            if (success) {
                // Only a successful redo returns the record to the record manager. A failed one
                // has already been taken out by takeBackupRecord and is not put back.
                coordinator.recordManager.pushRecord(record)
                val seekTime = record.seekTime
                // A negative seekTime means no seek. Otherwise a SeekToPositionTask is posted
                // through the coordinator rather than run inline.
                if (seekTime >= 0) {
                    val task = SeekToPositionTask(seekTime, coordinator)
                    coordinator.post(task)
                }
            }

            // Tracks are refreshed last, after the record push and any seek scheduling.
            coordinator.refreshTracks()
        }
    }

}
