/*
 * Copies the name, image and description of an edited school into the manage pager's details,
 * redraws its header and sets the pager's result to true.
 */
package com.prilanor.android.module.school.pagers

import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.school.MSchoolInfo

class EditInfoCallback(private val pager: SchoolManagePager): ValueCallback<MSchoolInfo> {

    override fun onComplete(value: MSchoolInfo?) {
        // A null result leaves the details, header and result unchanged.
        value?.also {
            pager.mSchoolDetails.apply {
                name = it.name
                imageUrl = it.imageUrl
                desc = it.desc
                pager.refreshInfo(this)
                pager.setResult(true)
            }
        }
    }
}
