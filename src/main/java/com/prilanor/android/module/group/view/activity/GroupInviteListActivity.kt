/*
 * Shows a paged, searchable list of people who can be invited into a group, either fans or
 * students depending on the scene passed in. Launcher.start puts the group detail and scene into
 * the Intent; onSetupView wires search text, pull-to-refresh and load-more to loadData, which asks
 * getGroupInviteList for one page of 20 and hands it to the list. The methods share nextCursor,
 * loadGeneration, keyword and selectedIds. A refresh must reset the cursor and bump the generation
 * before its request starts, so that replies from older requests can be recognised and dropped.
 */
package com.prilanor.android.module.group.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.coroutine.launchTask
import com.prilanor.android.module.widget.EmptyStyle
import com.prilanor.android.module.group.api.GroupChatApi as GroupApi
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.componentization.LazyApi
import app.net.api.SocialApi as CommunityApi
import app.net.api.SchoolApi
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.group.helper.InviteType
import com.prilanor.android.module.group.model.GroupInviteScenes
import com.prilanor.android.module.group.model.MGroupInvite
import com.prilanor.android.module.group.view.adapter.GroupInviteListAdapter
import com.prilanor.android.module.widget.EmptyView
import com.selvinor.SelneLio.model.MGroupDetail
import com.prilanor.android.common.widget.onLoadFailed as finishPageFailed
import com.prilanor.android.common.widget.onLoaded as finishPage
import com.prilanor.android.common.widget.finishLoadMore
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.view.refresh.OnLoadListener
import com.prilanor.android.view.refresh.OnRefreshListener
import app.util.onError
import kotlinx.android.synthetic.main.activity_group_invite_list.*
import kotlin.properties.Delegates

class GroupInviteListActivity : LocalActivityBase() {
    /**
     * Uses the same key as the extra Launcher.start writes; supplies the group id, classroom id,
     * creator id and name.
     */
    @Navigation.Params("KEY_GROUP_INFO")
    private lateinit var groupInfo: MGroupDetail

    @Navigation.Params("KEY_INVITE_TYPE")
    private lateinit var inviteScenes: GroupInviteScenes

    /**
     * Paging cursor: empty asks for the first page, every refresh resets it, and each accepted
     * reply replaces it with that reply's sid.
     */
    private var nextCursor = ""

    /**
     * Counts refreshes; a request compares the value it captured at launch with the current one to
     * tell whether its reply is still wanted.
     */
    private var loadGeneration = 0

    /**
     * Each service is built lazily by LazyApi from this activity and its handler, on first use.
     */
    private val groupInviteService: GroupApi by LazyApi(this, handler, GroupApi::class.java)
    private val fansService: CommunityApi by LazyApi(this, handler, CommunityApi::class.java)
    private val studentService: SchoolApi by LazyApi(this, handler, SchoolApi::class.java)

    override fun bindLayout(): Int = R.layout.activity_group_invite_list

    /**
     * Changing the search text clears the list and starts a refresh; an equal value does nothing,
     * so typing "ab " after "ab" sends no request because both trim to "ab".
     */
    private var keyword: String by Delegates.observable("") { _, old, new ->
        if (old != new) {
            adapter.clearAll()
            loadData(true)
        }
    }

    lateinit var adapter: GroupInviteListAdapter

    /**
     * Ids invited on this screen; it only grows, so rows reloaded after a refresh or search still
     * show as invited.
     */
    val selectedIds: MutableList<String> = mutableListOf()

    /**
     * refresh=true restarts from the first page and re-enables load-more; refresh=false continues
     * from nextCursor.
     */
    fun loadData(refresh: Boolean) {
        if (refresh) {
            nextCursor = ""
            rvInvite.setLoadMoreEnable(true)
            loadGeneration++
        }
        // A later refresh (a new keyword) makes this request's page stale; a stale load-more
        // only ends its footer state.
        val generation = loadGeneration
        onError(launchTask {
            val (sid, list) = getGroupInviteList()
            if (generation != loadGeneration) {
                if (!refresh) rvInvite.finishLoadMore()
                return@launchTask
            }
            // The cursor is taken before the creator is filtered out, so paging follows the
            // server's pages, not the shown rows.
            nextCursor = sid
            list.forEach {
                it.hasInvited = it.id in selectedIds
            }
            // the group creator is left out of the list
            rvInvite.finishPage(refresh, sid, list.filter {
                it.id != groupInfo.creatorId
            })
        }) {
            // A failure for the current generation marks the page failed; a stale failure only
            // ends a load-more footer.
            if (generation == loadGeneration) rvInvite.finishPageFailed() else if (!refresh) rvInvite.finishLoadMore()
        }
    }

    /**
     * Any non-empty keyword uses the search endpoint for both scenes, passing the scene value and
     * class id; otherwise Fans reads the fan list and Student reads the class member list.
     * Example: scene Student, keyword "" calls requestMemberList(classId, 20, nextCursor,
     * groupId).
     */
    private suspend fun getGroupInviteList(): SidListResult<MGroupInvite> {
        val groupId = groupInfo.id
        // A group with no classroom sends an empty class id.
        val classId = groupInfo.classroomId ?: ""

        return when {
            keyword.isNotEmpty() -> {
                groupInviteService.getGroupInviteList(
                    keyword,
                    20,
                    nextCursor,
                    groupId,
                    inviteScenes.value,
                    classId
                )
            }

            inviteScenes is GroupInviteScenes.Fans -> {
                val (sid, list) = fansService.getMyFansList(
                    20,
                    nextCursor,
                    groupId
                )

                // Fan records are converted to MGroupInvite, with missing name, avatar or id
                // replaced by empty strings.
                SidListResult(sid, list.map {
                    MGroupInvite(
                        name = it.name.orEmpty(),
                        avatarUrl = it.avatarUrl.orEmpty(),
                        id = it.userId.orEmpty(),
                        hasJoinedGroup = it.hasJoinedGroup
                    )
                }, null)
            }

            inviteScenes is GroupInviteScenes.Student -> {
                val (sid, list) = studentService.requestMemberList(
                    classId,
                    20,
                    nextCursor,
                    groupId
                )
                // Student records are converted the same way; only the name gets an empty-string
                // default.
                SidListResult(sid, list.map {
                    MGroupInvite(
                        name = it.name.orEmpty(),
                        avatarUrl = it.avatar,
                        id = it.id,
                        hasJoinedGroup = it.hasJoinedGroup
                    )
                }, null)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }


    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        titleBar.apply {
            // The Fans scene gets the fans title; every other scene gets the students title.
            setTitle("邀请${if (inviteScenes is GroupInviteScenes.Fans) "粉丝" else "学员"}进群")
        }

        etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // A null Editable gives an empty keyword, which returns the list to the unsearched
                // scene list.
                keyword = s?.toString()?.trim().orEmpty()
            }
        })

        adapter = GroupInviteListAdapter(
            groupInfo,
            this
        ).apply {
            // The id is recorded once, with no duplicates, before the invite is sent, so later
            // reloads mark that row as invited.
            inviteCallback = { it, index ->
                if (it.id !in selectedIds) {
                    selectedIds.add(it.id)
                }

                sendInvite(activity = this@GroupInviteListActivity, invite = it)
            }
        }
        rvInvite.setAdapter(adapter)
        // The empty view's wording assumes an empty result comes from a search.
        rvInvite.setEmptyView(EmptyView(theActivity, EmptyStyle().apply {
            iconRes = R.drawable.ic_empty_search
            title = "暂时搜不到相关内容"
            subtitle = "不如换个关键词再试试~"
        }))

        rvInvite.setOnRefreshListener(object : OnRefreshListener<RecyclerViewWrapper> {
            override fun onRefresh(recyclerView: RecyclerViewWrapper, nextPage: Mode) {
                loadData(true)
            }
        })
        rvInvite.setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
            override fun onLoading(recyclerView: RecyclerViewWrapper) {
                loadData(false)
            }
        })

        // First load once the listeners and the adapter are in place.
        loadData(true)
    }

    companion object Launcher {
        /**
         * Puts the group detail and scene in the extras that this activity reads through its
         * annotated fields, then opens it through the component.
         */
        fun start(component: ViewComponent, detail: MGroupDetail, type: GroupInviteScenes) {
            Intent(component.theActivity, GroupInviteListActivity::class.java).apply {
                putExtra("KEY_GROUP_INFO", detail)
                putExtra("KEY_INVITE_TYPE", type)
                component.dispatchActivity<java.io.Serializable>(this, null)
            }
        }

        private fun sendInvite(activity: GroupInviteListActivity, invite: MGroupInvite) {
            // Fans maps to InviteType.FANS and every other scene to SCHOOL; the group's name and
            // id go along with the invitee's id and name.
            val type = if (activity.inviteScenes is GroupInviteScenes.Fans) InviteType.FANS else InviteType.SCHOOL
            AdNavigator.inviteToGroup(
                activity,
                activity.groupInfo.name,
                activity.groupInfo.id,
                type,
                invite.id,
                invite.name
            )
        }
    }

}
