/*
 * Lets the user edit a school's auto-join groups with two lists: the current auto-join groups on
 * top (removeAdapter) and candidate groups in a paged list below (addAdapter). Tapping an item
 * moves it to the other adapter and records its id in one of two pending sets, where moving it
 * back cancels the earlier change. The title bar's right button sends the pending ids, then the
 * order of the top list, copies that list into autoJoinGroups, sets it as the result and finishes.
 * onLazyLoad fills the candidate list with groups not already in autoJoinGroups.
 */
package com.prilanor.android.module.school.pagers

import android.os.Bundle
import android.util.Size
import android.view.MotionEvent
import android.view.View
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.adapter.SchoolGroupAutoJoinSettingListAdapter
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import app.util.onError as catchException
import com.prilanor.android.common.widget.onLoadFailed as onRefreshFailed
import com.prilanor.android.common.widget.onLoaded as onRefreshSuccess
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyStyle
import kotlinx.android.synthetic.main.pager_school_group_auto_join_setting.*
import app.coroutine.launch
import app.net.api.SchoolApi
import scroll.ScrollTopChecker

/**
 * 学校群自动入群设置
 */
class SchoolGroupAutoJoinSettingPager : LocalPagerBase() {

    /**
     * Created lazily on first use, bound to the component and its handler.
     */
    private val schoolApi by lazy { DpHttp.createHttp(component, component.handler, SchoolApi::class.java) }
    @Navigation.Params("id")
    lateinit var schoolId: String

    @Navigation.Params("entity")
    lateinit var autoJoinGroups: ArrayList<SchoolGroupInfo>

    override fun bindLayout(): Int = R.layout.pager_school_group_auto_join_setting

    private val removeAdapter by lazy { SchoolGroupAutoJoinSettingListAdapter(true, component) }
    private val addAdapter by lazy { SchoolGroupAutoJoinSettingListAdapter(false, component) }

    /**
     * Paging cursor for the candidate list; cleared before each load so the first page is
     * requested.
     */
    private var pageSid: String = ""

    /**
     * Pending ids; an id is never in both sets. Example: adding group A gives needAdd={A}, and
     * removing A again empties needAdd without touching needRemove.
     */
    private val needAddCollection : HashSet<String> by lazy { HashSet<String>() }
    private val needRemoveCollection : HashSet<String> by lazy { HashSet<String>() }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Until a submit replaces it, the incoming list is the result.
        setResult(autoJoinGroups)
        // 标题栏点击提交设置
        titleBar.setCallback(object : CommonTitleBar.Callback2() { override fun onRightOptionClick() { launch {
            // The settings request is skipped when no ids are pending.
            if (!(needRemoveCollection.isEmpty() && needAddCollection.isEmpty())) {
                // 自动加群
                schoolApi.requestAutoJoinGroupsSetting(schoolId,
                    kotlin.collections.ArrayList<String>().apply {
                        // Removed and added ids go out in one list, with nothing to tell them
                        // apart.
                        addAll(needRemoveCollection)
                        addAll(needAddCollection)
                    })
                needAddCollection.clear()
                needRemoveCollection.clear()
                autoJoinGroups.clear()
                // autoJoinGroups is rebuilt from the top list so it matches what the user sees.
                removeAdapter.getItems(false).let {
                    autoJoinGroups.addAll(it)
                }
            }
            // Sent whenever the top list is not empty, even with no pending ids, so the current
            // order is sent on every submit. No sort request is sent for an empty list.
            if (!removeAdapter.isEmpty()) {
                // 自动加群排序
                schoolApi.requestAutoJoinGroupsSort(schoolId, removeAdapter.getItems(false).map { it.id })
                autoJoinGroups.clear()
                removeAdapter.getItems(false).let {
                    autoJoinGroups.addAll(it)
                }
            }
            setResult(autoJoinGroups)
            finish()
        } } })
        // 自动入群列表
        list.setAdapter(
            removeAdapter.apply {
                addItemsClear(autoJoinGroups)
            }
        )
        // The top list is hidden when it has no items; both click actions repeat this check after
        // each move.
        list.setVisibility(if (removeAdapter.isEmpty()) View.GONE else View.VISIBLE)
        // 可以自动添加的群
        scrollable_pager.setAdapter(addAdapter)
        EmptyView(scrollable_pager.getContext(), EmptyStyle().apply {
            text = "您没有可以设置的群"
            iconRes = R.mipmap.icon_school_group_empty
        }).apply {
            titleView.setTextColor(getAppColor(R.color.gray_9999))
            titleView.textSize = 14f
            scrollable_pager.setEmptyView(this)
        }
        // 绑定布局联动
        (sv.originView as ScrollableLayout).apply {
            // Gives the outer ScrollableLayout the candidate list's view as the content it checks
            // when coordinating scrolling.
            helper.provider = ScrollTopChecker.ContentViewProvider { scrollable_pager.originView }
        }
        // 选中添加
        addAdapter.itemClickAction = { item, index ->
            removeAdapter.addItem(item)
            addAdapter.removeItem(addAdapter.indexOfItem(item))
            if(!needRemoveCollection.remove(item.id)) {
                // remove returns true when the id was pending removal, so undoing a removal adds
                // nothing.
                needAddCollection.add(item.id)
            }
            list.setVisibility(if (removeAdapter.isEmpty()) View.GONE else View.VISIBLE)
            // 刷新个高度
            list.requestLayout()
        }
        // 移除
        removeAdapter.itemClickAction = { item, index ->
            addAdapter.addItem(item)
            removeAdapter.removeItem(removeAdapter.indexOfItem(item))
            if(!needAddCollection.remove(item.id)) {
                // In the same way, undoing a pending add records no removal.
                needRemoveCollection.add(item.id)
            }
            list.setVisibility(if (removeAdapter.isEmpty()) View.GONE else View.VISIBLE)
            // 刷新个高度
            list.requestLayout()
        }
        // A touch down on the auto-join list stops the outer layout from scrolling. dispatchEvent
        // turns it back on at ACTION_UP or ACTION_CANCEL.
        removeAdapter.touchAction = {
            if (MotionEvent.ACTION_DOWN == it.action) {
                (sv.originView as ScrollableLayout).enabled = false
            } else if (MotionEvent.ACTION_UP == it.action || MotionEvent.ACTION_CANCEL == it.action) {
                (sv.originView as ScrollableLayout).enabled = true
            }
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        pageSid = ""
        launch {
            // Requests 20 groups; the empty sid asks for the first page.
            val response = schoolApi.requestSchoolGroupRelevanceList(schoolId, 20, pageSid)
            pageSid = response.sid
            // 过滤掉已在自动入群列表中的群
            response.data.filter { !autoJoinGroups.contains(it) }.let {
                scrollable_pager.onRefreshSuccess(true, pageSid, it)
            }
        }.catchException {
            // A failed request puts the candidate list into its load-failed state.
            scrollable_pager.onRefreshFailed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
