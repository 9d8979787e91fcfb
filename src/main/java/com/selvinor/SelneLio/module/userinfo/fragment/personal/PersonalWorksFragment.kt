/*
 * Shows a user's videos as a paged list, with a draft entry pinned at the top when the viewed user
 * is the signed-in user and a draft exists. requestData loads either the own-works list or another
 * user's list, and a refresh of one's own page rechecks drafts. The page becoming visible also
 * triggers that check. Tapping the draft entry opens the draft screen, while tapping a video opens
 * a detail list whose result is merged back into the adapter. Event-bus handlers keep the list in
 * step with added, deleted and visibility-changed videos, and each does nothing until data has
 * loaded.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.entity.LiveActiveEvent
import com.prilanor.android.module.live.room.LiveRoomActivity
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity
import com.selvinor.SelneLio.module.userinfo.adapter.personal.PersonalWorksAdapter
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.PersonalListFragmentBase
import com.selvinor.SelneLio.module.userinfo.helper.UserDraftHelper
import com.selvinor.SelneLio.module.draft.UserDraftActivity
import com.prilanor.android.app.core.ActivityCallback
import app.coroutine.launch
import com.prilanor.android.view.recycler.BaseListAdapter
import shared.base.app.kit.user.UserUtils
import app.module.event.VideoDeleteEvent
import app.module.event.VideoPermissionEvent
import lib.app.module.detail.result.DetailResultHandler
import app.module.event.VideoAddEvent
import com.selvinor.SelneLio.module.userinfo.fragment.personal.base.ListItemReporter
import app.coroutine.onFailure
import com.prilanor.android.module.widget.EmptyStyle
import com.prilanor.android.module.statistics.StatisticsService
import java.io.Serializable
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 内容: 个人作品模块
 */
class PersonalWorksFragment : PersonalListFragmentBase<MSquareVideo>() {
    private val userDraftHelper by lazy { UserDraftHelper(this) }
    /**
     * Copy of the adapter items without the draft entry, passed to the detail screen and later
     * given to DetailResultHandler so the result is applied against the same list.
     */
    var detailVideos: ArrayList<MSquareVideo>? = null

    private val mineWorksEmptyStyle by lazy {
        EmptyStyle().apply {
            text = getString(R.string.personal_empty_prompt_works_mine)
        }
    }

    private val userWorksEmptyStyle by lazy {
        EmptyStyle().apply {
            text = getString(R.string.personal_empty_prompt_works_other)
        }
    }

    override fun createAdapter(): BaseListAdapter<MSquareVideo, *> {
        return PersonalWorksAdapter(this)
    }

    override fun createEmptyStyle(): EmptyStyle {
        return if (UserUtils.isSelf(user)) mineWorksEmptyStyle else userWorksEmptyStyle
    }

    override fun requestData(refresh: Boolean): Job {
        return launch {
            // Another user's list is fetched by user.id, while one's own list needs no id; both
            // are paged by pageSize and pageSid, and the returned sid is handed to onDataLoaded.
            val (sid, list) = when {
                !UserUtils.isSelf(user) -> viewModel.getUserWorksList(user.id, pageSize, pageSid)
                else -> viewModel.getMineWorksList(pageSize, pageSid)
            }
            onDataLoaded(sid, list)
            // The draft check runs only on a refresh of one's own profile; the draft entry always
            // sits at index 0.
            if (refresh && UserUtils.isSelf(user)) validateDraftExist()
        }.apply {
            // A failed load still ends the loading state, and the job is started only after this
            // handler is attached.
            onFailure { onLoadComplete() }
            start()
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        pageFragment?.let {
            it.addCallback(object : ActivityCallback() {
                override fun onVisibleChanged(visible: Boolean) {
                    // Rechecks drafts each time the page becomes visible, but only after the first
                    // load.
                    if (visible && isDataLoaded()) validateDraftExist()
                }
            })
        }
    }

    override fun onItemBound(item: MSquareVideo, position: Int) {
        val video = item as MSquareVideo
        super.onItemBound(video, position)

        when (item.itemType) {
            // itemType 1 marks the draft placeholder inserted by updateDraftItem.
            1 -> { // 草稿
                StatisticsService.postEvent("my_Draft")
                if (Navigation.isActivityAlive(LiveRoomActivity::class.java)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(LiveActiveEvent(true))
                }
                Navigation.startActivityByClass<java.io.Serializable>(this, UserDraftActivity::class.java, null)
            }
            else -> {
                // 打开作品详情
                detailVideos = ArrayList(adapter.getItems(false)).apply {
                    // Drops the leading draft placeholder so the detail screen receives only
                    // videos.
                    if ((get(0) as MSquareVideo).itemType == 1) removeAt(0)
                }
                VideoDetailListActivity.open(this, SquareOpenType.UserWork(user.id, pageSid, video, detailVideos!!), adapter.findHolderByPosition(position)?.itemView).then {
                    // Read before DetailResultHandler changes the adapter, so a draft entry that
                    // existed beforehand can be restored by updateDraftItem(true) if it is gone
                    // afterwards.
                    val hasDraft = hasDraftItem()
                    if (it != null) {
                        // The callback stores the sid reached in the detail screen, so later
                        // paging here continues from that point.
                        DetailResultHandler.handle(it, adapter, detailVideos, view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvData)) { pageSid = it }
                        if (hasDraft) updateDraftItem(true)
                        ListItemReporter.report(this, it, hasDraft)
                    }
                    // Deletions made in the detail screen may leave the list empty.
                    if (adapter.isEmpty()) showEmptyView(true)
                }
            }
        }
    }

    private var draftValidateJob: Job? = null
    private fun validateDraftExist() {
        // Reuses a running check instead of starting another; clearing the field on completion
        // lets the next call launch a new one.
        draftValidateJob = draftValidateJob ?: launch {
            updateDraftItem(userDraftHelper.validateDraftExist())
            draftValidateJob = null
        }
    }

    fun hasDraftItem(): Boolean {
        return !adapter.isEmpty() && (adapter.getItem(0) as MSquareVideo).itemType == 1
    }

    fun updateDraftItem(draftExist: Boolean) {
        // Ignored before the first load.
        if (!isDataLoaded()) return
        if (draftExist) {
            if (!hasDraftItem()) {
                // The placeholder is a blank MSquareVideo with only itemType set to 1.
                adapter.insertItem(0, MSquareVideo().also { it.itemType = 1 })
                adapter.notifyDataSetChanged()
            }
        } else if (hasDraftItem()) {
            adapter.removeItem(0)
        }
    }

    /** 添加作品 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAddEvent(e: VideoAddEvent) {
        if (!isDataLoaded()) return
        // A new video goes right below the draft entry, or at the top when there is none, and
        // refreshData then reloads the list.
        if (hasDraftItem()) {
            adapter.insertItem(1, e.video)
        } else {
            adapter.insertItem(0, e.video)
            adapter.notifyDataSetChanged()
        }
        refreshData()
    }

    /** 删除作品 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDeleteEvent(e: VideoDeleteEvent) {
        if(!isDataLoaded()) return
        // Matched by id; an id not in the list changes nothing.
        adapter.getItems(false).find { it.id == e.videoId }?.let {
            adapter.removeItem(adapter.indexOfItem(it))
        }
    }

    /** 修改作品可见性 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPermissionEvent(e: VideoPermissionEvent) {
        if(!isDataLoaded()) return
        adapter.getItems(false).find { it.id == e.videoId }?.let {
            it.visibleType = e.visibleType
            it.isHomeWork = e.isHomeWork
            // Writes the updated item back at its own index so that row is rebound.
            adapter.setItem(adapter.indexOfItem(it), it)
        }
    }
}
