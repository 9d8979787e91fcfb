/*
 * Click handler that turns on the load visibility of the wrapped recycler view and then reloads
 * works with loadWorks(true).
 */
package app.userinfo.recharge

import android.view.View
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.module.userinfo.viewModel.CollectWorksViewModel

internal class CollectWorksRefreshClickListener(
    private val binding: DragRefreshRecyclerView,
    private val viewModel: CollectWorksViewModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        (binding.originView as RecyclerViewWrapper).setLoadVisible(true)
        viewModel.loadWorks(true)
    }
}
