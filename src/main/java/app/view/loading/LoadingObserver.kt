/*
 * Turns LoadingEvent.State2 updates into loading-indicator calls on one component. At most one
 * delayed show is pending at a time, because every state first cancels the previous pending task.
 * A later Hide or Idle therefore stops an earlier delayed Show from appearing afterwards.
 */
package app.view.loading

import androidx.lifecycle.Observer
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.event.LoadingEvent

class LoadingObserver(private val component: ViewComponent) :
    Observer<LoadingEvent.State2> {

    private var pendingTask: Runnable? = null

    private fun cancelPending(component: ViewComponent) {
        if (pendingTask != null) {
            ViewLoadingUtils.cancelTask(component, pendingTask!!)
            pendingTask = null
        }
    }

    override fun onChanged(state: LoadingEvent.State2) {
        when (state) {
            is LoadingEvent.State2.Show -> {
                cancelPending(component)
                // A delay of 0 shows at once; with 300, the show is posted to run 300 ms later and
                // its Runnable is kept in pendingTask.
                if (state.delayMs != 0) {
                    pendingTask = ViewLoadingUtils.showLoadingDelayed(
                        component,
                        state.delayMs,
                        state.content
                    )
                } else {
                    component.showLoading(state.content)
                }
            }
            is LoadingEvent.State2.Idle -> {
                cancelPending(component)
                component.showForceLoading(null)
            }
            LoadingEvent.State2.Hide -> {
                cancelPending(component)
                component.hideLoading()
            }
        }
    }
}
