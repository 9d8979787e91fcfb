/*
 * Shows the templates a user has liked, loaded through viewModel.getLikeTemplateList. Binding an
 * item fills in empty author fields, tracks entry to template detail, snapshots the current list
 * into savedTopics and opens the detail screen through videoDetailAPI. When detail returns a
 * result, its sid becomes pageSid and ListItemReporter syncs the list and its RecyclerView. Like
 * and unlike events are recorded in likeMutexCache as two opposing pending sets that cancel each
 * other, and these are flushed into the adapter, unliked first, when the fragment becomes visible.
 * A ScrollPreloader is attached to the RecyclerView in onSetupView and detached in onPerformExit.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalLikeTemplateAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalListFragmentBase
import app.coroutine.launch
import app.coroutine.onFailure
import com.prilanor.android.module.widget.EmptyStyle
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.prilanor.android.view.recycler.BaseListAdapter
import app.module.event.TemplateLikedEvent
import app.questionnaire.scroll.ScrollPreloader
import shared.base.app.kit.user.UserUtils
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.ListItemReporter
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.LikeMutexCache

class PersonalLikeTemplateFragment : PersonalListFragmentBase<MTopic>() {
    /**
     * Injected through the AutoWired annotation; because the property is lateinit, using it before
     * injection throws.
     */
    @AutoWired
    lateinit var videoDetailAPI: VideoDetailAPI

    override fun createAdapter(): BaseListAdapter<MTopic, *> = PersonalLikeTemplateAdapter(this)

    private val mineLikesEmptyStyle by lazy {
        EmptyStyle().apply {
            prompt = getString(R.string.personal_empty_prompt_like_template_mine)
        }
    }

    private val userLikesEmptyStyle by lazy {
        EmptyStyle().apply {
            prompt = getString(R.string.personal_empty_prompt_like_template_other)
        }
    }

    override fun createEmptyStyle(): EmptyStyle {
        return if (user.run(UserUtils::isCurrentUser)) mineLikesEmptyStyle else userLikesEmptyStyle
    }

    override fun requestData(refresh: Boolean): Job {
        return launch {
            val result = viewModel.getLikeTemplateList(user.id, pageSize, pageSid)
            onDataLoaded(result.component1(), result.component2())
        }.also { job ->
            job.onFailure {
                // Ends the loading state when the request fails.
                onLoadComplete()
            }
        }
    }

    //点击item进入模板详情
    override fun onItemBound(topic: MTopic, position: Int) {
        super.onItemBound(topic, position)

        // An empty author id or name is replaced with the profile user's before tracking and
        // navigation.
        if (topic.userId.id.isEmpty()) {
            topic.userId.id = user.id
        }
        if (topic.userId.name.isEmpty()) {
            topic.userId.name = user.name
        }
        ContentEventHelper.trackEnterTemplateDetail("", topic, position, TplDetailEntrance.LIKES, "模板-喜欢列表")
        // A copy of the current items, so later adapter changes do not alter the list handed to
        // the detail screen.
        savedTopics = ArrayList(adapter.getItems(false))
        videoDetailAPI.forwardTplDetail<TplOpenType.UserCenter>(
            component,
            TplOpenType.UserCenter(user.id, "like", pageSid, savedTopics!!, topic),
            (adapter.findHolderByPosition(position) as LocalRvHolderBase<*>?)?.getView()
        ).then { type ->
            type ?: return@then
            // Adopting the sid returned from detail makes the next page load continue from where
            // detail left off.
            pageSid = type.sid
            ListItemReporter.syncFromDetail(this, type, adapter, requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData))
        }
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Pairs with the attach call in onSetupView.
        exposureTracker.detach()
    }

    var savedTopics: ArrayList<MTopic>? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        exposureTracker.attach(requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvData).originView as RecyclerView, object : ScrollPreloader.TextProvider {
            override fun textAt(position: Int): String? {
                // Positions past dataSize get an empty string, and a null item gives null.
                return if (position < adapter.dataSize) {
                    return adapter.getItem(position)?.bestVideoUrl
                } else ""
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateLikeEvent(event: TemplateLikedEvent) {
        if (!isDataLoaded()) return
        val topic = event.topic
        val tplId = topic.id
        // If a like is followed by an unlike for the same id before a flush, both maps end up
        // without that id and nothing changes on screen.
        if (event.liked) {
            // 取消尚未生效的移除，否则记录为待添加
            if (likeMutexCache.unlikedItems.containsKey(tplId)) {
                likeMutexCache.unlikedItems.remove(tplId)
            } else {
                likeMutexCache.likedItems[tplId] = topic
            }
        } else {
            // 取消尚未生效的添加，否则记录为待移除
            if (likeMutexCache.likedItems.containsKey(tplId)) {
                likeMutexCache.likedItems.remove(tplId)
            } else {
                likeMutexCache.unlikedItems[tplId] = topic
            }
        }
    }

    /**
     * Both key functions take the topic id, so liked and unliked entries share one key space.
     */
    val likeMutexCache = LikeMutexCache<MTopic>(this, { it.id }, { it.id })

    private val exposureTracker = ScrollPreloader()

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            if (isDataLoaded()) {
                // Unliked items are flushed before liked ones.
                likeMutexCache.flushUnliked(adapter)
                likeMutexCache.flushLiked(adapter)
            }
        }
    }
}
