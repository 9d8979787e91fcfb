/*
 * Once the ready callback fires, this task finishes the filter activity and then detaches itself
 * from its holder.
 */
package app.template.filter

import app.dialog.CallbackFuture
import app.dialog.ComponentCallback2
import com.selvinor.SelneLio.module.template.ui.TplFilterActivity

internal class FilterActivityFinishTask(
    private val holder: CallbackFuture,
    private val activity: TplFilterActivity
) : ComponentCallback2() {
    override fun onReady() {
        activity.finishSelf(null)
        detach()
        // The holder's callback is cleared after detach(), so the holder keeps no callback once
        // the activity has been finished.
        holder.callback = null
    }
}
