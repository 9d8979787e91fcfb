/*
 * Extends the native designer bridge with undo and redo record handling. Undo, redo and
 * clearRecords go through runWhenReady, so they run at once while rendering is available and
 * otherwise wait in the inherited pending queue. Records form a newest-first chain headed by
 * recordManager.records, and work that must touch the UI goes through runOnUiThread.
 */
package com.selvinor.module.editing.designer

import android.content.Context
import android.os.Handler
import android.os.Looper
import editing.design.host.EditDesigner
import editing.design.host.InvokePendingCallbackTask
import editing.design.host.RecordTextChangeTask
import editing.design.host.RedoTask
import editing.design.host.UndoTask
import editing.design.api.RecordControl
import app.editing.design.core.designer.record.EditRecord
import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl
import com.selvinor.module.editing.designer.recorder.OperateRecordManager

class DesignProvider(
    context: Context,
    uiHandler: Handler
) : DesignNativeImpl(context, uiHandler), RecordControl {
    lateinit var session: EditDesigner
    /**
     * Reading session before it is assigned throws, so check this first.
     */
    val isSessionBound: Boolean get() = ::session.isInitialized
    @JvmField var pendingCallback: (() -> Unit)? = null
    override val recordManager by lazy { OperateRecordManager() }

    fun runOnUiThread(runnable: Runnable) {
        // On the main thread the runnable runs inline, ahead of any messages already queued on
        // uiHandler; from any other thread it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
            return
        }

        uiHandler.post(runnable)
    }

    override fun undo() {
        runWhenReady(UndoTask(this))
    }

    override fun redo() {
        runWhenReady(RedoTask(this))
    }

    override fun onActionNodeCreated(
        @Suppress("UNUSED") handle: Long,
        actionId: Long,
        actionName: String
    ) {
        runOnUiThread(RecordTextChangeTask(this, actionId, actionName))
    }

    override fun clearRecords() {
        runWhenReady(UndoTask(this))
    }

    override fun addRecord(record: EditRecord) {
        recordManager.backupRecords = null

        // link the new record in front of the current chain
        recordManager.apply {
            // The new record points at the old head, so after adding A then B the chain reads B,
            // A.
            record.previous = this.records
            this.records = record
        }

        runOnUiThread(InvokePendingCallbackTask(this))
    }
}
