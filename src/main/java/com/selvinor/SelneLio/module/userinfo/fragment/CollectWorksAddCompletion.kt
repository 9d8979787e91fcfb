/*
 * Callback that, when invoked, scrolls a CollectWorksFragment's works list back to its first item.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R

class CollectWorksAddCompletion(
    fragment: CollectWorksFragment
) : () -> kotlin.Unit {

    private val fragment: CollectWorksFragment = fragment

    override fun invoke(): kotlin.Unit {
        scrollToTop()
    }

    /**
     * Unwraps the originView of rvWorks as a RecyclerViewWrapper and scrolls to position 0; the
     * fragment's view must exist or !! throws.
     */
    private fun scrollToTop() {
        (fragment.view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvWorks)!!
            .originView as RecyclerViewWrapper)
            .scrollToPosition(0)
    }
}
