/*
 * Shows the paged list of items a user has liked, each either a short video or a topic, loaded
 * through viewModel.getLikeCombineList using the base class's pageSize and pageSid. Main-thread
 * EventBus events change the loaded list in place: a delete event removes the matching short
 * video, and a permission event updates its visibility fields. Both handlers do nothing until the
 * first load has finished. Changes queued in the pending maps, keyed by item id, are applied the
 * next time the fragment becomes visible: removals first, then inserts at the head, followed by a
 * refresh.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal

import android.util.ArrayMap
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalLikeAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalListFragmentBase
import common.ktx.coroutine.log
import common.ktx.coroutine.throwable
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.prilanor.android.view.recycler.BaseListAdapter
import shared.base.app.kit.coroutine.launchSuspend
import shared.base.app.kit.empty.EmptyViewStyle
import shared.base.app.kit.user.UserUtils
import app.module.event.VideoDeleteEvent
import app.module.event.VideoPermissionEvent

/**
 * @description 我喜欢
 *
 */
class PersonalLikeFragment : PersonalListFragmentBase<VideoMerge>() {
    /**
     * Values are inserted at position 0 on the next visible transition and then cleared.
     */
    val pendingInserts = ArrayMap<String, VideoMerge>()
    /**
     * Keyed by short-video or topic id and drained on the next visible transition after data has
     * loaded.
     */
    val pendingRemovals = ArrayMap<String, VideoMerge>()

    override fun createAdapter(): BaseListAdapter<VideoMerge, *> = PersonalLikeAdapter(this)

    private val mineLikesEmptyStyle by lazy {
        EmptyStyle().apply {
            prompt = getString(R.string.personal_empty_prompt_like_works_mine)
        }
    }

    private val userLikesEmptyStyle by lazy {
        EmptyStyle().apply {
            prompt = getString(R.string.personal_empty_prompt_like_works_other)
        }
    }

    override fun createEmptyStyle(): EmptyViewStyle {
        // Picks the prompt by whether the profile's user is the signed-in user; each style is
        // built once, on first use.
        return if (user.run(UserUtils::isCurrentUser)) mineLikesEmptyStyle else userLikesEmptyStyle
    }

    override fun loadDataActual(refresh: Boolean): Job {
        return launchSuspend {
            // Both parts of the result go straight to onDataLoaded; paging state comes from the
            // base class.
            val result = viewModel.getLikeCombineList(user.id, pageSize, pageSid)
            onDataLoaded(result.component1(), result.component2())
        }.also { job ->
            job.throwable {
                // On failure onLoadComplete still runs, so the loading state ends even without
                // data.
                onLoadComplete()
            }
            job.log()
        }
    }

    override fun onListItemClick(item: VideoMerge, position: Int) {
        super.onListItemClick(item, position)

        adapter.getItems(true) as ArrayList<*>
        adapter.findHolderByPosition(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDeleteEvent(event: VideoDeleteEvent) {
        // Before the first load there is nothing to match, so the event is dropped.
        if (!isDataLoaded()) return

        // Only short-video entries can match, and only the first match is removed.
        adapter.getItems(false)
            .find { merge -> merge.isShortVideo && merge.shortVideo.id == event.videoId }
            ?.let {
                adapter.removeItem(it)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPermissionEvent(event: VideoPermissionEvent) {
        if (!isDataLoaded()) return

        adapter.getItems(false)
            .find { merge -> merge.isShortVideo && merge.shortVideo.id == event.videoId }
            ?.let {
                // The item is changed in place, and setItem then rebinds it so the new visibility
                // shows.
                it.shortVideo.visibleType = event.visibleType
                it.shortVideo.isHomeWork = event.isHomeWork
                adapter.setItem(it)
            }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            if (isDataLoaded()) {
                // 优先处理待移除的点赞
                if (pendingRemovals.isNotEmpty()) run {
                    // Walks backwards so that removing index i does not shift indexes still to be
                    // visited; with 5 items, removing index 3 leaves 0..2 where they were.
                    for (i in adapter.itemCount - 1 downTo 0) {
                        val item = adapter.getItem(i)
                        val id = when {
                            item.isShortVideo -> item.shortVideo.id
                            item.isTopic -> item.topic.id
                            else -> ""
                        }
                        if (id.isNotEmpty()) {
                            if (pendingRemovals.containsKey(id)) {
                                pendingRemovals.remove(id)
                                adapter.removeItem(i)
                            }
                            // Stops early once every pending id has been found.
                            if (pendingRemovals.isEmpty()) break
                        }
                    }
                    // Pending ids that were not found in the list are dropped here as well.
                    pendingRemovals.clear()
                }
                // 在处理待插入的点赞
                if (pendingInserts.isNotEmpty()) {
                    // The insert order is ArrayMap's iteration order, not the order in which the
                    // entries were added.
                    adapter.insertItems(0, pendingInserts.values.toList())
                    pendingInserts.clear()
                    refreshData()
                }
            }
        }
    }

}
