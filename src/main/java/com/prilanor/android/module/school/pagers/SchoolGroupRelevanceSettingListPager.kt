/*
 * Shows a paged list of groups for the school given by the navigation parameter "id", lets the
 * user select some, and sends the selected ids when the title bar's right option is tapped before
 * closing. The first page loads in onLazyLoad, after onSetupView has wired up the list. Later
 * pages come from the list's load listener, and a reload comes from the retry listener. Every load
 * shares the cursor sid: a refresh clears it, and each successful response replaces it.
 */
package com.prilanor.android.module.school.pagers

import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.adapter.SchoolGroupRelevanceSettingListAdapter
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import app.coroutine.launch
import app.net.api.SchoolApi
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.common.widget.onLoaded as bindPageData
import com.prilanor.android.common.widget.onLoadFailed as showLoadError
import app.util.onError as useCall
import com.prilanor.android.module.widget.EmptyStyle
import com.prilanor.android.view.refresh.OnLoadListener

class SchoolGroupRelevanceSettingListPager : LocalPagerBase() {
    /**
     * Filled from the navigation parameter "id"; a null value is sent to the API as an empty
     * string.
     */
    @Navigation.Params("id")
    @JvmField
    var schoolId: String? = null
    private val schoolApi: SchoolApi by lazy {
        DpHttp.createHttp(component, component.handler, SchoolApi::class.java)
    }
    private val mAdapter: SchoolGroupRelevanceSettingListAdapter by lazy {
        SchoolGroupRelevanceSettingListAdapter(component)
    }
    /**
     * Paging cursor from the last successful response; an empty value asks for the first page.
     */
    private var sid = ""


    override fun bindLayout(): Int {
        return R.layout.pager_school_group_relevance_setting
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        loadList(true)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The result starts as false, so leaving through the back button reports false; only the
        // confirm path sets it to true.
        setResult(false)

        requireView().findViewById<CommonTitleBar>(R.id.titleBar).setCallback(object : CommonTitleBar.Callback2() {
            override fun onLeftBackClick(): Boolean {
                finish()
                return true
            }

            override fun onRightOptionClick() {
                onConfirmClicked()
            }
        })

        val list: DpDragRefreshRecyclerView = requireView().findViewById(R.id.list)
        list.setAdapter(mAdapter)
        list.setLoadMoreEnable(true)
        list.setStateView(StateView(list.context).also { it.errorImageRes = R.mipmap.icon_school_network_error }.also {
            it.setNetworkState(RetryClickListener(list, this))
        })
        list.setEmptyView(EmptyView(list.context, EmptyStyle().apply {
            text = "没有能关联的群"
            iconRes = R.mipmap.icon_school_group_empty
        }).also {
            it.titleView.setTextColor(getAppColor(R.color.gray_9999))
            it.titleView.textSize = 14f
        })
        list.setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
            override fun onLoading(recyclerView: RecyclerViewWrapper) {
                loadList(false)
            }
        })
    }

    /**
     * Used by the network error state: it shows the loading indicator again and reloads from the
     * first page, which clears the cursor.
     */
    class RetryClickListener(private val list: DpDragRefreshRecyclerView, private val pager: SchoolGroupRelevanceSettingListPager) : View.OnClickListener {
        override fun onClick(v: View) {
            list.originView.setLoadVisible(true)
            pager.loadList(true)
        }
    }

    private fun onConfirmClicked() {
        launch {
            // With nothing selected, no request is sent, but the result is still set to true and
            // the pager still closes.
            if (mAdapter.selectedGroupIds.isNotEmpty()) {
                schoolApi.requestSchoolRelevanceGroups(schoolId.orEmpty(), mAdapter.selectedGroupIds)
            }
            setResult(true)
            finish()
        }
    }

    fun loadList(isRefresh: Boolean) {
        if (isRefresh) {
            sid = ""
        }
        launch {
            // Asks for up to 20 items after sid; for example, a refresh sends an empty sid, and
            // the returned page.sid becomes the cursor for the next load-more.
            val page = schoolApi.requestSchoolGroupRelevanceSettingList(20, sid, schoolId.orEmpty())
            sid = page.sid
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.list).bindPageData(isRefresh, page.sid, page.data)
        }
                .useCall {
                    requireView().findViewById<DpDragRefreshRecyclerView>(R.id.list).showLoadError()
                }
    }
}
