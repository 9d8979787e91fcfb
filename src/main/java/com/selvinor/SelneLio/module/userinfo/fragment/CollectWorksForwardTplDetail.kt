/*
 * Callback that passes a topic and its Int argument unchanged to the fragment's forwardTplDetail.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import com.selvinor.SelneLio.model.MTopic

class CollectWorksForwardTplDetail(
    fragment: CollectWorksFragment
) : (MTopic, Int) -> kotlin.Unit {

    private val fragment: CollectWorksFragment = fragment

    override fun invoke(p1: MTopic, p2: Int) {
        fragment.forwardTplDetail(p1, p2)
    }
}
