/*
 * Shows a user's template works as a paged list and opens template detail from an item.
 * requestData loads a page from the view model with the current pageSid, drops items already in
 * the adapter when appending, and passes the result to onDataLoaded; a failed load still calls
 * onLoadComplete. onItemBound fills missing author fields, copies the adapter items into topics
 * and forwards them to detail; a returned scope updates pageSid and syncs the list through
 * ListItemReporter.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal

import android.view.View
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.common.DeduplicationHelper
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalTemplateAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalListFragmentBase
import app.coroutine.launch
import app.coroutine.onFailure
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.module.widget.EmptyStyle
import shared.base.app.kit.user.UserUtils
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.ListItemReporter
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import kotlinx.coroutines.Job

class PersonalTemplateFragment : PersonalListFragmentBase<MTopic>() {

    @AutoWired
    @Transient
    var videoDetailApi: VideoDetailAPI = Componentization.get(VideoDetailAPI::class.java)

    // 模板列表
    private var topics: ArrayList<MTopic>?= null

    /**
     * 个人页空状态风格
     */
    private val mineTemplateEmptyStyle =
        lazy { EmptyStyle().apply { text = getString(R.string.personal_empty_prompt_template_mine) } }

    private val userTemplateEmptyStyle =
        lazy { EmptyStyle().apply { text = getString(R.string.personal_empty_prompt_template_other) } }

    override fun createAdapter(): BaseListAdapter<MTopic, *> {
        return PersonalTemplateAdapter(this)
    }

    /**
     * The empty prompt differs between the viewer's own page and another user's; each style is
     * built lazily once and then reused.
     */
    override fun createEmptyStyle(): EmptyStyle {
        return if (UserUtils.isCurrentUser(user)) {
            mineTemplateEmptyStyle.value
        }else {
            userTemplateEmptyStyle.value
        }
    }

    override fun requestData(refresh: Boolean): Job {

        val job = launch {
            // pageSid is passed so each request continues from the previous page.
            val (sid, data) = viewModel.getTemplateWorksList(user.id, pageSize, pageSid)
            var showData = data

            // A refresh replaces the list, so only a load-more filters out items the adapter
            // already holds.
            if (!refresh) {
                showData = DeduplicationHelper.removeDuplicatesFromSource(adapter, data)
            }

            onDataLoaded(sid, showData)

        }
        // Ends the load cycle for a failed request, which never reaches onDataLoaded.
        job.onFailure {
            onLoadComplete()
        }
        job.start()
        return job
    }

    override fun onItemBound(data: MTopic, position: Int) {
        super.onItemBound(data, position)
        val userId = data.userId
        // Every item here belongs to user, so a blank author id or name is filled from it before
        // tracking and forwarding.
        if (userId.id.isEmpty()) {
            userId.id = user.id
        }
        if (userId.name.isEmpty()) {
            userId.name = user.name
        }
        ContentEventHelper.trackEnterTemplateDetail("", data, position, TplDetailEntrance.AUTHOR_TPL, "模板-设计师列表")
        // A copy of the current items is taken, so the list given to detail does not change when
        // the adapter does.
        topics = ArrayList(adapter.getItems(false))
        val tag = "template"
        videoDetailApi.forwardTplDetail<TplOpenType.UserCenter>(
            component,
            TplOpenType.UserCenter(user.id, tag, pageSid, topics!!, data),

            adapter.findHolderByPosition(position)
                ?.getView()

        ).then(object : ValueCallback<TplOpenType.UserCenter?> {
            override fun onComplete(scope: TplOpenType.UserCenter?) {
                if (scope != null) {
                    // Detail may load more pages; keeping its sid makes the next load here
                    // continue from there.
                    pageSid = scope.sid
                    ListItemReporter.syncFromDetail(
                        this@PersonalTemplateFragment,
                        scope,
                        adapter,
                        view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvData)
                    )
                }
            }
        })
    }
}
