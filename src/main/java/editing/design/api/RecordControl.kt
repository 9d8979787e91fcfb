/*
 * Declares undo and redo over an operate record manager, plus clearing and adding edit records.
 */
package editing.design.api

import com.selvinor.module.editing.designer.recorder.OperateRecordManager
import app.editing.design.core.designer.record.EditRecord

interface RecordControl {
    val recordManager: OperateRecordManager
    fun undo()
    fun redo()
    fun clearRecords()
    fun addRecord(record: EditRecord)
}
