/*
 * Reloads the owning pager's school data when the manage pager reports true; false or null does
 * nothing.
 */
package com.prilanor.android.module.school.pagers

import com.prilanor.android.data.ValueCallback

class SchoolHomePagerManageCallback(val owner: SchoolHomePager) : ValueCallback<Boolean> {
    override fun onComplete(value: Boolean?) {
        if (value == true) {
            owner.loadSchoolDetails()
        }
    }
}
