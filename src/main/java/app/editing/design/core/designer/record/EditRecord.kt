/*
 * Holds one undo step: the time and playhead of a change, optional before and after track
 * snapshots, a link to the previous record and a filter. It also has a helper that copies either
 * snapshot's transitions into a new list.
 */
package app.editing.design.core.designer.record

import com.prilanor.android.data.KeyValuePair
import com.selvinor.module.editing.designer.recorder.RecordType
import selnelio.medialib.module.editv2.transition.MTransition

/**
 * 每个步骤快照
 * */
class EditRecord(
  /**
   * 变更操作的时间戳
   * */
  val time: Long,
  /**
   * 当前时间轴的进度
   * */
  val seekTime: Int,
) {

  var filter: RecordFilter? = null

  @JvmField var before: TrackSnapshot? = null

  @JvmField var after: TrackSnapshot? = null

  var previous: EditRecord? = null

  @JvmField var type: RecordType = RecordType.MAIN_TRACK_ADD

  @JvmField var label: String = ""

  /**
   * Returns a new list, built from the before snapshot's transitions when before is true and from
   * the after snapshot's otherwise. If that snapshot is missing, the list is empty.
   */
  fun buildTransitions(before: Boolean): ArrayList<KeyValuePair<Long, MTransition>> {
    val records = mutableListOf<KeyValuePair<Long, MTransition>>()
    // The qualified name is needed because the Boolean parameter before shadows the property of
    // the same name.
    val oldTransitions = this@EditRecord.before?.transitions
    val newTransitions = after?.transitions

    if (before && oldTransitions != null) {
      oldTransitions.mapTo(records) {
        KeyValuePair(it.key, it.value)
      }
    } else if (!before && newTransitions != null) {
      newTransitions.mapTo(records) {
        KeyValuePair(it.key, it.value)
      }
    }
    return ArrayList(records)
  }
}
