/*
 * Shows a paged list of videos a user has liked, fetched from the signed-in user's endpoint or
 * from another user's endpoint. Each page goes through the base class's onDataLoaded. An item's
 * onItemBound opens a detail list seeded with a copy of the loaded items, and that screen's result
 * can change the adapter and the paging cursor. Main-thread EventBus handlers patch loaded items
 * when a video is deleted or its permissions change. Like changes are only recorded in a cache and
 * are applied to the adapter when the fragment becomes visible.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.os.Bundle
import android.view.View
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalLikeWorksAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalListFragmentBase
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.base.app.kit.user.UserUtils
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.module.widget.EmptyStyle
import app.coroutine.launch
import app.coroutine.onFailure
import com.selvinor.SelneLio.module.event.LikeChangedEvent
import app.questionnaire.scroll.ScrollPreloader
import lib.app.module.detail.result.DetailResultHandler
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.LikeMutexCache
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.ListItemReporter
import app.module.event.VideoDeleteEvent
import app.module.event.VideoPermissionEvent

/**
 * 点赞的作品
 */
class PersonalLikeWorksFragment : PersonalListFragmentBase<MSquareVideo>() {

    /**
     * Reassigned on every onItemBound call. Because it is lateinit, reading it before the first
     * call throws.
     */
    lateinit var videoList: ArrayList<MSquareVideo>

    // 列表视图
    private val rvData: DpDragRefreshRecyclerView?
        get() = view?.findViewById(R.id.rvData)

    //点赞互斥
    private val likeMutexCache = LikeMutexCache<MSquareVideo>(this, { it.id }, { it.id })

    override fun createAdapter(): BaseListAdapter<MSquareVideo, *> {
        return PersonalLikeWorksAdapter(this)
    }

    private val mineLikesEmptyStyle by lazy {
        PersonalListFragmentBase.PersonalEmptyStyle().apply {
            text = getString(R.string.personal_empty_prompt_like_works_mine)
        }
    }
    private val userLikesEmptyStyle by lazy {
        PersonalListFragmentBase.PersonalEmptyStyle().apply {
            text = getString(R.string.personal_empty_prompt_like_works_other)
        }
    }

    /**
     * The two styles are lazy, so getString runs only when one of them is first needed.
     */
    override fun createEmptyStyle(): EmptyStyle {
        return if (UserUtils.isSelf(user)) mineLikesEmptyStyle else userLikesEmptyStyle
    }

    /**
     * The job is started here and returned. On failure only onLoadComplete runs and onDataLoaded
     * is skipped, so nothing is added to the list.
     */
    override fun requestData(refresh: Boolean): Job {
        val job = launch {
            // Both calls page by pageSize from the pageSid cursor and return the next sid together
            // with the items.
            val (sid, list) = if (UserUtils.isSelf(user)) viewModel.getMineLikeWorksList(
                pageSize,
                pageSid
            ) else viewModel.getUserLikeWorksList(user.id, pageSize, pageSid)
            onDataLoaded(sid, list)
        }
        job.onFailure {
            onLoadComplete()
        }
        job.start()
        return job
    }

    override fun onItemBound(t: MSquareVideo, index: Int) {
        super.onItemBound(t, index)
        // A copy, so the detail screen and DetailResultHandler work on the list as it was when the
        // detail screen was opened.
        videoList = java.util.ArrayList(adapter.getItems(false))
        val openType = SquareOpenType.UserLike(user.id, pageSid, t, videoList)
        VideoDetailListActivity.open(this, openType,  adapter.findHolderByPosition(index)?.itemView).then(
            ValueCallback {
                // The callback moves pageSid to lastSid, so the next requestData continues after
                // any items paged inside the detail screen.
                DetailResultHandler.handle(it, adapter, videoList, rvData) { lastSid ->
                    pageSid = lastSid
                }
                ListItemReporter.report(this, it, false)
            }
        )
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Pairs with the attach in onSetupView.
        videoPreloader.detach()
    }

    private val videoPreloader = ScrollPreloader()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // textAt gives the URL for loaded positions and an empty string past dataSize. For
        // example, with dataSize 10, index 10 returns "".
        videoPreloader.attach(rvData!!.originView, object : ScrollPreloader.TextProvider {
            override fun textAt(index: Int): String? {
                return if (index < adapter.dataSize) adapter.getItem(index)?.bestVideoUrl else ""
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDeleteEvent(event: VideoDeleteEvent) {
        // Events that arrive before the first page has loaded are ignored.
        if (!isDataLoaded()) return
        adapter.getItems(false).firstOrNull { it.id == event.videoId }?.also {
            adapter.removeItem(adapter.indexOfItem(it))
        }
    }


    /**
     * 点赞互斥处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoLikeEvent(event: LikeChangedEvent) {
        // A change to the opposite state cancels a pending entry. An unlike followed by a like of
        // the same id leaves the id in neither map, so the next flush does not touch it.
        if (!isDataLoaded()) return
        val videoId = event.video.id
        if (event.liked) {
            if (likeMutexCache.unlikedItems.containsKey(videoId)) {
                likeMutexCache.unlikedItems.remove(videoId)
            } else {
                likeMutexCache.likedItems[videoId] = event.video
            }
        } else {
            if (likeMutexCache.likedItems.containsKey(videoId)) {
                likeMutexCache.likedItems.remove(videoId)
            } else {
                likeMutexCache.unlikedItems[videoId] = event.video
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPermissionEvent(event: VideoPermissionEvent) {
        if (!isDataLoaded()) return
        adapter.getItems(false).firstOrNull { it.id == event.videoId }?.also {
            it.visibleType = event.visibleType
            it.isHomeWork = event.isHomeWork
            // Writes the same object back at its own index so the row reflects the new fields.
            adapter.setItem(adapter.indexOfItem(it), it)
        }
    }

    /**
     * 父Fragment 显示状态改变
     */
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Pending unlikes are flushed before pending likes.
        if (visible && isDataLoaded()) {
            likeMutexCache.flushUnliked(adapter)
            likeMutexCache.flushLiked(adapter)
        }
    }
}
