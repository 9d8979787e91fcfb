/*
 * Declares navigation to campus pages: the detail page is opened by a school ID, while the
 * introduction page takes already loaded school details.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.selvinor.SelneLio.model.school.MSchoolDetails

@Api
interface SchoolModuleApi : API {
    /**
     * 跳转 校园详情 页
     */
    fun forwardSchool(component: ViewComponent, schoolId: String)

    /**
     * 跳转 校园介绍 页
     */
    fun forwardSchoolIntroduce(component: ViewComponent, schoolDetails: MSchoolDetails)
}
