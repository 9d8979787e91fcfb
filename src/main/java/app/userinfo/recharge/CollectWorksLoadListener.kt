/*
 * Refresh callback for the works recycler view: each refresh request reloads the collected works
 * by calling loadWorks with false.
 */
package app.userinfo.recharge

import android.view.View
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import app.view.drag.ViewRefreshCallback
import com.selvinor.SelneLio.module.userinfo.viewModel.CollectWorksViewModel

/**
 * The type parameter T is not used by the class body.
 */
internal class CollectWorksLoadListener<T : View>(
    private val viewModel: CollectWorksViewModel
) : ViewRefreshCallback<RecyclerViewWrapper> {
    override fun onRefresh(v: RecyclerViewWrapper) {
        viewModel.loadWorks(false)
    }
}
