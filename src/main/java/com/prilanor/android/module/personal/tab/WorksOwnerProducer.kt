/*
 * Returns the fragment it was built with on every call.
 */
package com.prilanor.android.module.personal.tab

import androidx.fragment.app.Fragment

class WorksOwnerProducer(private val owner: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return owner
    }
}
