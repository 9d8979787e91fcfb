/*
 * Supplier that reads the view model's userId at each call, so later changes are seen.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

class CollectWorksUserId(
    fragment: CollectWorksFragment
) : () -> String {

    private val fragment: CollectWorksFragment = fragment

    override fun invoke(): String {
        return fragment.viewModel.userId
    }
}
