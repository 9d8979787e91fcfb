/*
 * Forwards a matting dialog action to the BodyMatting's current request by wrapping it in an
 * EffectInfoCallbackTask. It does nothing when there is no request.
 */
package app.fusion

import app.media.effect2.EffectInfoCallbackTask
import com.selvinor.module.fusion.BodyMatting
import selnelio.medialib.common.matting.MattingDialog

class MattingActionListener(val matting: BodyMatting) : MattingDialog.ActionCallback {
    override fun onAction(action: MattingDialog.Action) {
        this.matting.mattingRequest?.let { mattingRequest ->
            val matting = this.matting
            val bodyMattingActionCallback = BodyMattingActionCallback(matting, action)
            // Locking the request keeps the taskIds check and the queue-or-run step together
            // against other code synchronizing on the same request.
            synchronized(mattingRequest) {
                val task = EffectInfoCallbackTask(bodyMattingActionCallback, mattingRequest)
                // With no task ids yet, the task is deferred in pendingTasks; otherwise it runs at
                // once on this thread while the lock is still held.
                if (mattingRequest.taskIds.isEmpty()) {
                    mattingRequest.pendingTasks.add(task)
                } else {
                    task.run()
                }
            }
        }
    }
}
