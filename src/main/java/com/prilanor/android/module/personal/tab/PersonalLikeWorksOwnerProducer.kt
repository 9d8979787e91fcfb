/*
 * A function object that returns the same wrapped fragment on every call.
 */
package com.prilanor.android.module.personal.tab

import androidx.fragment.app.Fragment

class PersonalLikeWorksOwnerProducer(private val fragment: Fragment): (() -> Fragment) {

    override fun invoke(): Fragment {
        return fragment
    }
}
