package com.prilanor.android.module.school

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.SchoolModuleApi
import com.prilanor.android.module.school.pagers.SchoolHomePager
import com.selvinor.SelneLio.model.school.MSchoolDetails

/**
 * Opens the school screens for other modules, the way the school list and the classrooms link do:
 * a school's home page by id (SchoolActivity on SchoolHomePager), and its introduction.
 */
@Service
object SchoolService : SchoolModuleApi {

    override fun forwardSchool(component: ViewComponent, schoolId: String) {
        component.dispatchActivityWithArgs<java.io.Serializable>(
            SchoolActivity::class.java, null,
            KeyValuePair("key_pager_intent", SchoolHomePager::class.java.name),
            KeyValuePair("id", schoolId)
        )
    }

    override fun forwardSchoolIntroduce(component: ViewComponent, schoolDetails: MSchoolDetails) {
        component.dispatchActivityWithArgs<java.io.Serializable>(
            SchoolIntroduceActivity::class.java, null,
            KeyValuePair("entity", schoolDetails)
        )
    }
}
