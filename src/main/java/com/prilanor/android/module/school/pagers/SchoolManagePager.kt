/*
 * Shows one school's management screen, with its cover, its name and a count of auto-join groups
 * that is fetched from the school API during setup. The click handlers open the edit, member-list
 * and auto-join pagers and pass them the school details. Results from the edit and auto-join
 * pagers come back through EditInfoCallback and AutoJoinGroupCallback. Those callbacks write into
 * mSchoolDetails and into the list from getAutoJoinGroups, so this pager and the callbacks share
 * that state. mSchoolDetails comes from the navigation params and has to be set before onSetupView
 * reads it.
 */
package com.prilanor.android.module.school.pagers

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.selvinor.SelneLio.model.school.MSchoolDetails
import com.selvinor.SelneLio.model.school.MSchoolInfo
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import kotlinx.android.synthetic.main.pager_school_manage.*
import com.prilanor.android.glide.ImageLoader2
import app.coroutine.launch
import app.net.api.SchoolApi
import com.prilanor.android.utils.DensityUtils

class SchoolManagePager: LocalPagerBase() {

    private val glideLoader by lazy {
        ImageLoader2.with(component)
    }

    private val schoolApi by lazy {
        DpHttp.createHttp(component, component.handler, SchoolApi::class.java)
    }

    /**
     * Kept as a single instance because the auto-join callback clears and refills this same list,
     * and it is also passed to the auto-join pager as "entity".
     */
    private val mAutoJoinGroups by lazy {
        ArrayList<SchoolGroupInfo>()
    }

    @Navigation.Params("PARAM_SCHOOL_DETAIL")
    lateinit var mSchoolDetails: MSchoolDetails

    override fun bindLayout(): Int {
        return R.layout.pager_school_manage
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        titleBar.setLeftBackDrawble(R.mipmap.ic_room_back)
        refreshInfo(mSchoolDetails)
        // Requests up to 200 groups at once with an empty cursor, and sets the count label only
        // after the list has been refilled.
        launch {
            // 班级信息
            mAutoJoinGroups.clear()
            mAutoJoinGroups.addAll(
                schoolApi.requestAutoJoinGroups(
                    mSchoolDetails.id, 200, ""
                ).data
            )
            tvGroupCount.text =
                if (mAutoJoinGroups.isEmpty()) "未设置" else "${mAutoJoinGroups.size}个"
        }
    }

    fun refreshInfo(details: MSchoolInfo) {
        // Loads the cover with corners rounded by 6dp converted to pixels, then sets the name.
        glideLoader.load(ivCover, details.imageUrl)
            .roundCorners(DensityUtils.dp2px(theActivity, 6f))
        tvName.text = details.name
    }

    fun getAutoJoinGroups() = mAutoJoinGroups

    /** Edit: the create page in edit mode; an edited school redraws the header (EditInfoCallback). */
    fun onEditClicked() {
        dispatchPager<MSchoolInfo>(SchoolCreatePager::class.java,
            mapOf("PARAM_SCHOOL_IS_EDIT" to true, "PARAM_SCHOOL_DETAIL" to mSchoolDetails), null)
            .then(EditInfoCallback(this))
    }

    /** Members: the school's member list. */
    fun onMemberClicked() {
        dispatchPager<java.io.Serializable>(SchoolMemberListPager::class.java, mapOf("PARAM_SCHOOL_DETAIL" to mSchoolDetails), null)
    }

    /** Auto-join groups: their list; the groups it returns replace the count (AutoJoinGroupCallback). */
    fun onAutoJoinClicked() {
        dispatchPager<ArrayList<SchoolGroupInfo>>(SchoolGroupAutoJoinPager::class.java,
            mapOf("id" to mSchoolDetails.id, "entity" to mAutoJoinGroups), null)
            .then(AutoJoinGroupCallback(this))
    }
}
