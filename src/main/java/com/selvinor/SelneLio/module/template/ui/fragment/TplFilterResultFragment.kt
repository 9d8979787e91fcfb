/*
 * Lists templates for one filter set and one sort order, loading them in pages of 20 and reporting
 * a screen-result analytics event. Filters and sort come from the "list" and "type" arguments.
 * initData requests pages through the topic API and uses sid as a cursor; the cursor resets to
 * empty on refresh. After each load, the response's extra JSON is stored and statsPending is set.
 * reportScreenResult then posts the event at once if the fragment is visible, or later from
 * onVisibilityChanged, and clears the flag. Tapping a template packs the current list, filters,
 * sort type and cursor into a Filter open type and forwards it to the detail screen.
 */
package com.selvinor.SelneLio.module.template.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.EmptyView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.adapter.RvTplAdapter
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.template.enum_.FilterSortEnum
import com.selvinor.SelneLio.service.VideoDetailService
import com.selvinor.SelneLio.track.BuyEntranceTopic
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper

import kotlinx.android.synthetic.main.fragment_filter_result.*

import app.coroutine.launchOnComponent
import app.dialog.ActivityKit
import app.http.banner.ServiceLazy
import app.net.api.TopicApi
import app.util.dpToPx
import app.util.updateListView
import template.filter.result.FilterDataCallback
import template.filter.result.FilterResultRefreshListener
import template.filter.result.TopicClickListener

import java.util.ArrayList

class TplFilterResultFragment : LocalFragmentBase(){

    @ActivityKit.BindKey("list")
    private var filters: Array<String>? = null

    @ActivityKit.BindKey("type")
    private lateinit var sort: FilterSortEnum

    val presenter by ServiceLazy(TopicApi::class.java, this)

    /**
     * Cursor returned with each response and sent with the next request. Empty means the first
     * page.
     */
    var sid: String = ""

    lateinit var emptyView: EmptyView

    @AutoWired
    @Transient
    private var videoDetailApi: VideoDetailAPI = VideoDetailService

    // 是否有待上报的筛选结果数据
    var statsPending: Boolean = false
    /**
     * Raw extra JSON from the latest response. Only its "total" field is read.
     */
    var extra : String? = null

    override fun bindLayout(): Int {
        return R.layout.fragment_filter_result
    }

    override fun onSetupView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onSetupView(view, savedInstanceState)
        emptyView = EmptyView(theActivity)

        rvData.originView.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), 0)
        val adapter = RvTplAdapter(
            this,
            rvData.originView
        ).apply {
            itemClickListener = object : RvTplAdapter.OnTopicClickListener {
                override fun onClick(position: Int, topic: MTopic, view: View) {
                    openTopicDetail(this@apply, this@TplFilterResultFragment, position, topic, view)
                }
            }
        }

        rvData.apply {
            setAdapter(adapter)
            // Adds the shared TopicClickListener in addition to the itemClickListener set on the
            // adapter above.
            adapter.itemClickListeners.add(TopicClickListener.INSTANCE as app.recycler.adapter.ItemClickListener<MTopic>)
            // Load-more requests are handled by FilterResultRefreshListener, which is given this
            // fragment.
            setOnLoadListener(FilterResultRefreshListener(this@TplFilterResultFragment))
            setEmptyView(emptyView)
        }
        // The first load is a refresh, so sid starts empty.
        initData(true)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean, parentInvisible: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, parentInvisible)
        //数据上报
        if (isVisibleToUser && statsPending) {
            reportScreenResult()
        }
    }

    fun reportScreenResult() {
        // For example, an extra of {"total":35} gives 35. A null or empty extra, a parse failure,
        // or a result that is not a JSON object gives null, which is still reported.
        val integer = if (extra != null && extra!!.isNotEmpty()) {
            try {
                (JSON.parse(extra) as JSONObject).get("total") as Int?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null

        val map = mapOf(
            "screen_condition" to filters,
            "screen_result_num" to integer,
            "sort_value" to sort.titleName
        )
        EventCollector.register(true, SensorEntity.ScreenResult::class.java)
        ContentEventHelper.statisticsAPI.postSensorData(
            EventCollector.attachProperties(SensorEntity.ScreenResult::class.java, map)
        )
        // Clearing the flag stops onVisibilityChanged from sending the same result again.
        statsPending = false
    }

    fun initData(refresh: Boolean) {
        if (refresh) {
            // Refresh restarts from the first page and re-enables load-more.
            sid = ""
            rvData.setLoadMoreEnable(true)
        }
        // The request runs in a coroutine tied to this component. sid, the list and extra are
        // updated only once the response arrives.
        launchOnComponent {
            val result = presenter.getTopicSearchAnalysis(
                sid,
                20,
                filters ?: arrayOf(),
                sort.sortType
            )
            // The new cursor is stored before updateListView receives it together with the refresh
            // flag.
            sid = result.sid
            rvData.updateListView(refresh, sid, result.data)
            extra = result.extra
            // Marks the result as pending first. If the fragment is hidden, reporting waits for
            // onVisibilityChanged.
            statsPending = true
            if (isVisibled()) {
                reportScreenResult()
            }
        }
    }

    companion object {
        const val FIRST_PAGE = 0

        private fun openTopicDetail(
            adapter: RvTplAdapter,
            fragment: TplFilterResultFragment,
            layer: Int,
            topic: MTopic,
            view: View
        ) {
            // Copies the adapter's current items into a new list. The detail screen receives that
            // list together with the filters, sort type and cursor of this query.
            val tpls = ArrayList(adapter.getItems(true))
            val param =
                TplOpenType.Filter(
                    fragment.filters ?: arrayOf(),
                    fragment.sort.sortType,
                    fragment.sid,
                    tpls,
                    topic
                )
            // Sets the purchase entrance to the template-recommend value before opening the detail
            // screen.
            BuyEventHelper.currentEntrance = BuyEntranceTopic.TPL_RECOMMEND.value
            // The detail screen's result is handed to FilterDataCallback together with this
            // fragment and its adapter.
            fragment.videoDetailApi.forwardTplDetail<java.io.Serializable>(fragment.component, param, view).then(
                FilterDataCallback(fragment, adapter) as com.prilanor.android.data.ValueCallback<java.io.Serializable?>
            )
        }

    }

}
