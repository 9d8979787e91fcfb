/*
 * Shows a paged list of chat groups linked to a school, fetched from SchoolApi 20 at a time with a
 * cursor (pageSid) that each response returns. Setup hides the title bar's right option unless the
 * signed-in user created the school. That option opens a settings pager, and a true result from it
 * reloads the list and sets this pager's result to true. The first load happens in onLazyLoad,
 * while load-more, network retry and item clicks either call loadList or open the tapped group's
 * chat.
 */
package com.prilanor.android.module.school.pagers

import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.adapter.SchoolGroupRelevanceListAdapter
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.model.school.MSchoolDetails
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import kotlinx.android.synthetic.main.pager_school_group_relevance.*
import app.coroutine.launch
import app.net.api.SchoolApi
import app.util.onError
import com.prilanor.android.common.widget.onLoaded as showData
import com.prilanor.android.common.widget.onLoadFailed as showError
import com.prilanor.android.module.widget.EmptyStyle
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.view.refresh.OnLoadListener

class SchoolGroupRelevanceListPager : LocalPagerBase() {

    /**
     * Filled from the navigation parameter "entity"; being lateinit, it must be set before
     * onSetupView, which reads its creatorId, and before any load, which sends its id.
     */
    @Navigation.Params("entity")
    lateinit var schoolDetails: MSchoolDetails

    @AutoWired
    @Transient
    private val accountApi = Componentization.get(AccountAPI::class.java)

    /**
     * Built on first use, bound to the component and its handler.
     */
    private val schoolApi: SchoolApi by lazy { DpHttp.createHttp(component, component.handler, SchoolApi::class.java) }

    private val adapter by lazy { SchoolGroupRelevanceListAdapter(component) }

    /**
     * Paging cursor: an empty string asks for the first page, and after each successful response
     * it holds that response's sid.
     */
    private var pageSid = ""

    override fun bindLayout(): Int {
        return R.layout.pager_school_group_relevance
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        loadList()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Starts as false, so leaving without any change in the settings pager reports false.
        setResult(false)

        // Only the creator of the school can manage its linked groups
        if (schoolDetails.creatorId != accountApi.user.id) {
            titleBar.hideRightOption()
        }

        titleBar.setCallback(object : CommonTitleBar.Callback2() {
            override fun onRightOptionClick() {
                dispatchPager<Boolean>(SchoolGroupRelevanceSettingListPager::class.java, mapOf("id" to schoolDetails.id), null).then(object:
                    ValueCallback<Boolean> {
                    override fun onComplete(ok: Boolean) {
                        if (ok) {
                            loadList()
                        }
                        // Report a change once any visit to the settings pager has made one.
                        if (ok) setResult(true)
                    }
                })
            }
        })

        list.apply {
            setAdapter(this@SchoolGroupRelevanceListPager.adapter)
            setLoadMoreEnable(true)
            // Kept so the retry lambda inside StateView.apply can reach the list, since this there
            // is the StateView.
            val recyclerView = this
            setStateView(
                StateView(context).apply {
                    errorImageRes = R.mipmap.icon_school_network_error
                    // Network retry shows the loading indicator, then reloads from the first page.
                    setNetworkState {
                        recyclerView.originView.setLoadVisible(true)
                        loadList()
                    }
                }
            )
            setEmptyView(
                EmptyView(context, EmptyStyle().apply {
                    textGravity = Gravity.CENTER
                    text = "暂时还没群聊列表~"
                    iconRes = R.mipmap.icon_school_group_empty
                }).apply {
                    titleView.setTextColor(getAppColor(R.color.gray_9999))
                }
            )
            // Load-more passes false, so the current cursor is kept and the request continues from
            // the last sid.
            setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
                override fun onLoading(recyclerView: RecyclerViewWrapper) {
                    loadList(false)
                }
            })
        }

        adapter.addOnItemClickListener(OnItemClickListener<SchoolGroupInfo> { data, _ ->
            ChatManager(component).openGroupChat(data.id)
        })

    }

    /**
     * A refresh clears the cursor first. For example, a first call sends "" and stores the
     * returned sid, and a later loadList(false) sends that sid.
     */
    fun loadList(isRefresh: Boolean = true) {
        if (isRefresh) {
            pageSid = ""
        }
        launch {
            // Asks for 20 groups of this school after the current cursor.
            val result = schoolApi.requestSchoolGroupRelevanceList(schoolDetails.id, 20, pageSid)
            pageSid = result.sid
            // Hands showData the refresh flag, the new cursor and the returned rows.
            list.showData(
                isRefresh,
                pageSid,
                result.data
            )
        }.onError {
            // If the request fails, pageSid is not updated, so it keeps the value it had before
            // the request.
            list.showError()
        }
    }

}
