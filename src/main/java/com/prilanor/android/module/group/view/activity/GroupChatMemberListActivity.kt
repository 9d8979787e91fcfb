/*
 * Shows a group chat's members in a paged, pull-to-refresh list with a search box and a mode for
 * picking members to remove. onSetupView reads the group detail argument and wires the list,
 * header buttons, search box and back callback. It then starts the first page load and a separate
 * group-detail fetch that refreshes the member count. Every load goes through loadList, which
 * picks a cursor and lets getMemberList choose between plain listing and keyword search; a
 * sequence counter drops results that a later refresh has overtaken. setRemoveMode keeps the
 * header, the adapter's selection state and the refresh mode in step.
 */
package com.prilanor.android.module.group.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import app.coroutine.launch
import app.coroutine.onFailure
import app.dialog.ComponentCallback2
import app.recycler.adapter.ItemCheckListener
import com.prilanor.android.common.widget.onLoadFailed
import com.prilanor.android.common.widget.onLoaded

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.model.MGroupChatMember
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.group.api.GroupChatApi
import com.prilanor.android.module.group.view.adapter.GroupChatMembersAdapter
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.view.refresh.OnLoadListener
import com.prilanor.android.view.refresh.OnRefreshListener
import com.selvinor.SelneLio.model.MGroupDetail
import com.noober.background.view.BLTextView

import kotlin.properties.Delegates

/**
 * Description: 群成员
 */
class GroupChatMemberListActivity: LocalActivityBase() {

    /**
     * Read from the "entity" argument in onSetupView. Its id selects the group for every API call,
     * and its creatorId decides whether the remove button is shown.
     */
    var groupDetail: MGroupDetail? = null

    @BindView(R2.id.rv_refresh)
    lateinit var rvRefresh: DpDragRefreshRecyclerView

    @AutoWired
    @Transient
    private val accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Shown in the title. It starts from the argument's memberTotal and is replaced when the fresh
     * group detail arrives.
     */
    private var memberTotal = 0

    /**
     * Cursor returned by the last accepted page; load-more continues from it.
     */
    private var pageSid: String = ""

    /**
     * Each refresh increments this counter, and a load compares it with the value it started with.
     * A load started at 3 whose result arrives after a refresh raised it to 4 is dropped.
     */
    private var loadSeq = 0
    /**
     * The same size is given to the refresh view and passed to each API call.
     */
    private val pageSize: Int = 30

    /**
     * True while members are being picked. The back button, the back-press callback and the detail
     * refresh all branch on it.
     */
    var isRemoveMode = false

    private val stateView: StateView by lazy { StateView(this) }
    /**
     * Shown when a list comes back empty. While a keyword is set, getMemberList rewrites its text
     * to quote the keyword.
     */
    private val searchEmptyView: EmptyView by lazy {
        EmptyView(this, com.prilanor.android.module.widget.EmptyStyle().apply {
            text = "搜不到相关内容"
            iconRes = R.drawable.ic_empty_search
            topPercent = 0.03f
        })
    }

    //接口
    private val groupChatApi: GroupChatApi by lazy { DpHttp.createHttp(this, handler, GroupChatApi::class.java) }

    /**
     * The check listener acts only in selection mode. It enables the confirm button while at least
     * one member is checked and shows the checked count on it.
     */
    private val adapter: GroupChatMembersAdapter by lazy {
        GroupChatMembersAdapter(this).apply {
            checkListeners.add(object : ItemCheckListener<MGroupChatMember> {
                override fun onItemCheckChanged(item: MGroupChatMember, position: Int, checked: Boolean) {
                    if (selectionMode) {
                        findViewById<BLTextView>(R.id.tvConfirm).isEnabled = adapter.countChecked() > 0
                        findViewById<BLTextView>(R.id.tvConfirm).text = buildString {
                            append("确定(")
                            append(adapter.countChecked())
                            append(')')
                        }
                    }
                }
            })
            val groupId = groupDetail?.id
        }
    }

    /**
     * Assigning the same value again does nothing. Any change starts a refresh, so each edit that
     * changes the trimmed search text reloads from the first page.
     */
    var keyword: String by Delegates.observable("") { _, old, new ->
        if(old != new) {
            loadList(true)
        }
    }

    private fun loadList(isRefresh: Boolean) {
        // A refresh fetches the first page (the saved cursor is kept until it succeeds), and
        // re-enables load-more in case the previous list had reached its end. It also outdates any
        // load still running, whose result is then dropped, so the footer's loading state is
        // cleared here.
        if (isRefresh) {
            rvRefresh.setLoadMoreEnable(true)
            rvRefresh.resetLoadState()
            loadSeq++
        }
        // Captured before launching, so the callbacks can tell after the suspending call whether a
        // refresh has happened since.
        val seq = loadSeq
        val cursor = if (isRefresh) "" else pageSid
        launch {
            val (nextId, list) = getMemberList(cursor)
            if (seq != loadSeq) return@launch
            hideLoading()
            // Stored only after the sequence check, so a stale load never overwrites the cursor of
            // a newer one.
            pageSid = nextId
            rvRefresh.onLoaded(isRefresh, nextId, list)
        }.onFailure {
            if (seq != loadSeq) return@onFailure
            hideLoading()
            rvRefresh.onLoadFailed()
        }
    }

    /**
     * Derives every view from isRemove and current state, so it can be called repeatedly. The
     * remove button appears only outside remove mode, and only when the current user's id equals
     * the group's creatorId.
     */
    private fun updateTitleAndButtons(isRemove: Boolean) {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvRemove = findViewById<TextView>(R.id.tvRemove)
        val tvConfirm = findViewById<BLTextView>(R.id.tvConfirm)
        val tvBack = findViewById<TextView>(R.id.tvBack)

        tvTitle.text = if (isRemove) "选择要移除的成员" else "群成员 $memberTotal"
        tvRemove.visibility = if (!isRemove && groupDetail?.creatorId == accountAPI.user.id) View.VISIBLE else View.GONE
        tvConfirm.visibility = if (isRemove) View.VISIBLE else View.GONE
        if (isRemove) {
            tvConfirm.text = buildString {
                append("确定(")
                append(adapter.countChecked())
                append(')')
            }
        }
        //更新返回按钮
        tvBack.text = if (isRemove) "取消" else ""
        // In remove mode the back control shows only text; otherwise it shows only the back icon.
        tvBack.setCompoundDrawablesWithIntrinsicBounds(
            if (isRemove) null else getAppDrawable(R.mipmap.ic_room_back)
            , null, null, null)
    }

    /**
     * Sets the flag first, so later reads see the new mode. The adapter is redrawn with
     * checkedPayload only when its selection mode actually changes and doRefresh is true. Leaving
     * remove mode always clears the checks, and pull-to-refresh is disabled while members are
     * being selected.
     */
    fun setRemoveMode(removeMode: Boolean, doRefresh: Boolean) {
        isRemoveMode = removeMode
        updateTitleAndButtons(removeMode)
        adapter.run {
            if (selectionMode != removeMode) {
                selectionMode = removeMode
                if (doRefresh) notifyItemRangeChanged(0, itemCount, checkedPayload)
            }
            if (!removeMode) uncheckAll()
        }
        rvRefresh.setMode(if (removeMode) Mode.Disable else Mode.Start)
    }

    override fun bindLayout(): Int = R.layout.activity_group_member_list

    @SuppressLint("SetTextI18n")
    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        // Must run before the list and header are set up, because memberTotal and
        // updateTitleAndButtons read it.
        groupDetail = getArgument("entity")
        memberTotal = groupDetail?.memberTotal ?: 0

        rvRefresh.apply {
            setPageSize( this@GroupChatMemberListActivity.pageSize )
            setEmptyView( searchEmptyView )
            setStateView( this@GroupChatMemberListActivity.stateView )
            setLoadingView(LoadingView(context, null))
            // Load-more continues from the saved cursor via loadList(false); pull-to-refresh
            // restarts via loadList(true).
            setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
                override fun onLoading(recyclerView: RecyclerViewWrapper) {
                    loadList(false)
                }
            })
            setOnRefreshListener(object : OnRefreshListener<RecyclerViewWrapper> {
                override fun onRefresh(recyclerView: RecyclerViewWrapper, nextPage: Mode) {
                    loadList(true)
                }
            })
            setAdapter(this@GroupChatMemberListActivity.adapter)
        }

        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            if (isRemoveMode) setRemoveMode(false, true)
            else finish()
        }

        findViewById<TextView>(R.id.tvRemove).setOnClickListener {
            setRemoveMode(true, true)
        }

        // With no member checked, a tap does nothing; otherwise it leaves remove mode, which also
        // clears the checks.
        findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            if (adapter.countChecked() > 0) setRemoveMode(false, true)
        }

        updateTitleAndButtons(false)

        //初始化搜索框
        val ivClear = findViewById<ImageView>(R.id.ivClear)
        val etSearch = findViewById<EditText>(R.id.etSearch)
        ivClear.setOnClickListener { etSearch.setText("") }
        etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Trimmed, so text made only of spaces counts as an empty keyword and shows the
                // full member list.
                val text = s?.toString()?.trim().orEmpty()
                ivClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                keyword = text
            }
        })
        // The clear icon shows only while the field has focus and holds text.
        etSearch.setOnFocusChangeListener { _, hasFocus ->
            ivClear.visibility = if (hasFocus && etSearch.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        addCallback(object : ComponentCallback2() {
            // In remove mode, back leaves remove mode instead of closing the screen.
            override fun onBackPressed(): Boolean {
                if (isRemoveMode) {
                    setRemoveMode(false, true)
                    return false
                }
                return true
            }
        })

        // The first load is a refresh, so it starts from an empty cursor and bumps the sequence
        // counter.
        loadList(true)

        //刷新详情
        launch {
            // Runs alongside the first page load. On failure nothing happens and the title keeps
            // the argument's count. The title is written only outside remove mode; otherwise the
            // next updateTitleAndButtons call shows the new count.
            val detail = groupChatApi.getGroupDetail(groupDetail?.id)
            memberTotal = detail.memberTotal
            if (!isRemoveMode) findViewById<TextView>(R.id.tvTitle).text = "群成员 $memberTotal"
        }.onFailure { }

    }


    /**
     * Chooses the endpoint by the keyword at call time. An empty keyword lists members; any other
     * keyword searches. Both use the same page size and cursor.
     */
    private suspend fun getMemberList(cursor: String): SidListResult<MGroupChatMember> = if (keyword.isEmpty()) {
        groupChatApi.getGroupMembers(groupDetail?.id, pageSize, cursor)
    } else {
        searchEmptyView.setText("搜不到“${keyword}”相关内容")
        groupChatApi.searchGroupMembers(keyword, groupDetail?.id, pageSize, cursor)
    }


}
