/*
 * Supplier that returns, on every call, the same Fragment instance given to its constructor.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import androidx.fragment.app.Fragment

class CollectWorksFragmentProducer(
    fragment: Fragment
) : () -> Fragment {

    private val fragment: Fragment = fragment

    override fun invoke(): Fragment {
        return fragment
    }
}
