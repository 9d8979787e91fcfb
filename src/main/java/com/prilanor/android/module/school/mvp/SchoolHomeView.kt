package com.prilanor.android.module.school.mvp

import app.mvp.proxy.PresenterView
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.group.work.GroupWorkVideo
import com.selvinor.SelneLio.model.school.MSchoolDetails

/** The school home screen as its presenter sees it: each load answers with data or an error. */
interface SchoolHomeView : PresenterView {

    fun onSchoolDetailsLoaded(schoolDetails: MSchoolDetails?, clientError: ClientError?)

    /** reset: the page replaces the list (a refresh) instead of being appended. */
    fun onDynamicsLoaded(reset: Boolean, data: SidListResult<GroupWorkVideo>?, clientError: ClientError?)
}
