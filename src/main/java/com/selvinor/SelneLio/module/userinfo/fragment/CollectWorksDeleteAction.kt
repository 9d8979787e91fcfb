/*
 * Callback that asks the fragment's view model to delete the given collected topic.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import com.selvinor.SelneLio.model.MTopic

class CollectWorksDeleteAction(
    fragment: CollectWorksFragment
) : (MTopic, Int) -> kotlin.Unit {

    private val fragment: CollectWorksFragment = fragment

    /**
     * Only the topic is passed on to deleteCollectWorks.
     */
    override fun invoke(p1: MTopic, p2: Int) {
        fragment.viewModel.deleteCollectWorks(p1)
    }
}
