/*
 * Lists a school's members in a paged recycler view, fetching 20 at a time from the school API
 * with a string cursor. onLazyLoad starts the first load. The load-more listener asks for the next
 * page using the cursor kept from the previous response, and the retry in the error state reloads
 * from the start. Each result goes to the list's onLoaded helper, and any failure marks the list
 * as failed.
 */
package com.prilanor.android.module.school.pagers

import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.adapter.SchoolMemberListAdapter
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.model.school.MSchoolDetails
import com.prilanor.android.common.widget.onLoaded as attachToRefreshList
import app.util.onError as error
import com.prilanor.android.common.widget.onLoadFailed as loadFailed
import kotlinx.android.synthetic.main.pager_school_member_list.*
import app.coroutine.launch
import app.net.api.SchoolApi
import com.prilanor.android.view.refresh.OnLoadListener

class SchoolMemberListPager : LocalPagerBase() {

    companion object {
        internal const val FIRST_PAGE = 0
    }

    @Navigation.Params("PARAM_SCHOOL_DETAIL")
    lateinit var mSchoolDetails: MSchoolDetails

    private val pageSize = 20
    /**
     * Set to an empty string on refresh and replaced by each response's cursor, which the next
     * load-more request sends.
     */
    private var cursor = ""

    private val schoolApi by lazy {
        DpHttp.createHttp(component, component.handler, SchoolApi::class.java)
    }

    private val mAdapter by lazy {
        SchoolMemberListAdapter(component)
    }

    override fun bindLayout(): Int {
        return R.layout.pager_school_member_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        loadMemberList()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        titleBar.setLeftBackDrawble(R.mipmap.ic_room_back)
        val dgvRecommend = rvMember
        dgvRecommend.setAdapter(mAdapter)
        dgvRecommend.setStateView(StateView(dgvRecommend.context).apply {
            errorImageRes = R.mipmap.icon_school_network_error
            // Retrying from the error state shows the loading indicator and reloads the first
            // page.
            setNetworkState {
                dgvRecommend.originView.setLoadVisible(true)
                loadMemberList()
            }
        })
        dgvRecommend.setEmptyView(EmptyView(dgvRecommend.context, null as AttributeSet?))
        dgvRecommend.setLoadMoreEnable(true)
        dgvRecommend.setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
            override fun onLoading(view: RecyclerViewWrapper) {
                // Passing false keeps the current cursor, so the request continues after the rows
                // already shown.
                loadMemberList(false)
            }
        })
    }

    private fun loadMemberList(refresh: Boolean = true) {
        launch {
            // A refresh restarts from the first page and turns load-more back on before it makes
            // the request.
            if (refresh) {
                cursor = ""
                rvMember.setLoadMoreEnable(true)
            }
            val result = schoolApi.requestMemberList(
                mSchoolDetails.id, pageSize, cursor, ""
            )
            // The first component of the result becomes the next cursor, and the second is handed
            // to onLoaded together with the refresh flag and that cursor.
            cursor = result.component1()
            rvMember.attachToRefreshList(refresh, cursor, result.component2())
        }.error {
            rvMember.loadFailed()
        }
    }
}
