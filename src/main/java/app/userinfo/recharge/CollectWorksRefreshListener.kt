/*
 * Drag-release listener that reloads the collected works with loadWorks(true) on every release,
 * whatever the drag mode.
 */
package app.userinfo.recharge

import android.view.View
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import app.view.drag.ReleaseListener
import com.selvinor.SelneLio.module.userinfo.viewModel.CollectWorksViewModel

internal class CollectWorksRefreshListener<V : View>(
    private val viewModel: CollectWorksViewModel
) : ReleaseListener<RecyclerViewWrapper> {
    override fun onDragReleased(v: RecyclerViewWrapper, mode: Mode) {
        viewModel.loadWorks(true)
    }
}
