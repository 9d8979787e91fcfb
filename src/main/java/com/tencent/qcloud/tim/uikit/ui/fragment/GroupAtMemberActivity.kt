/*
 * Shows a searchable, paged list of a group's members so the user can pick one to mention, and
 * passes the picked member to finish. onSetupView reads the GroupInfo argument and wires the title
 * bar, state view, adapter and pull-to-refresh list, then starts the first load. Typing in the
 * search box changes keyword, and its observer restarts loading. loadData fetches pages through
 * getMemberList, using mSid as the cursor, and runs each page through filterMemberData before
 * handing the rows to AppUtils.setListData. The counter loadSeq ensures that only the latest
 * refresh round can write results or report errors.
 */
package com.tencent.qcloud.tim.uikit.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.model.MGroupChatMember
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.http.ChatApi
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.ui.adapter.GroupAtMemberAdapter

import kotlin.properties.Delegates

import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.view.refresh.OnLoadListener
import com.prilanor.android.view.refresh.OnRefreshListener
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.module.widget.EmptyStyle
import app.coroutine.launch
import app.coroutine.job.catchError
import app.util.AppUtils

@WindowAnimator(
	entryA = WindowAnimator.Anim.BOTTOM_IN,
	exitA = WindowAnimator.Anim.BOTTOM_OUT)
class GroupAtMemberActivity : LocalActivityBase() {
	
	companion object {
		/**
		 * Used as the userId of the "everyone" row that filterMemberData builds in place of the
		 * creator's own row.
		 */
		const val AT_ALL = "AT_ALL"
	}
	
	@AutoWired
	@Transient
	private var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)
	
	private val chatApi: ChatApi by LazyApi(this, handler, ChatApi::class.java)
	
	private lateinit var chatInfo: GroupInfo
	
	private lateinit var stateView: StateView
	
	/**
	 * Paging cursor: cleared on each refresh, replaced by the sid of each response, and sent back
	 * as the start point for the next page.
	 */
	private var mSid: String = ""
	
	/** Bumped by each refresh; a response from an older refresh round is ignored. */
	private var loadSeq = 0
	
	/**
	 * Only a real change of the search text starts a refresh, so assigning the same trimmed text
	 * again does not reload.
	 */
	private var keyword by Delegates.observable("") { _, old, new ->
		if (old != new) {
			loadData(true)
		}
	}
	
	private lateinit var adapter: GroupAtMemberAdapter
	
	/**
	 * Built on first use; getMemberList rewrites its text with the current keyword before each
	 * search request.
	 */
	private val searchEmptyView by lazy {
		EmptyView(this, null as EmptyStyle?).apply {
			emptyStyle.apply {
				text = "搜不到相关内容"
				// "搜不到", 'xxx', 相关内容
				iconRes = R.drawable.ic_empty_search
				topPercent += 0.03f
			}
			setEmptyStyle(emptyStyle)
		}
	}
	
	override fun bindLayout(): Int {
		return R.layout.activity_group_at_member
	}
	
	override fun onSetupView(view: View, bundle: Bundle?) {
		super.onSetupView(view, bundle)
		
		// Without an "entity" argument, setup stops here: nothing is wired and no load is started.
		chatInfo = getArgument<GroupInfo>("entity") ?: return
		
		findViewById<CommonTitleBar>(R.id.titleBar).apply {
			leftBack.setOnClickListener {
				finish()
			}
		}
		
		stateView = StateView(this, null)
		stateView.setNetworkState {
			// A retry from the network state shows the loading view again before refreshing from
			// the first page.
			findViewById<DpDragRefreshRecyclerView>(R.id.rvMember).originView.setLoadVisible(true)
			loadData(true)
		}
		
		adapter = GroupAtMemberAdapter(this).apply {
			addOnItemClickListener(object : OnItemClickListener<MGroupChatMember> {
				override fun onItemClick(entity: MGroupChatMember?, position: Int) {
					finish(entity)
				}
			})
		}
		findViewById<DpDragRefreshRecyclerView>(R.id.rvMember).apply {
			setStateView(this@GroupAtMemberActivity.stateView)
			setEmptyView(searchEmptyView)
			setLoadingView(LoadingView(context, null))
			setOnRefreshListener(object : OnRefreshListener<RecyclerViewWrapper> {
				override fun onRefresh(
					wrapperView: RecyclerViewWrapper?,
					refreshMode: Mode?
				) {
					loadData(true)
				}
			})
			setOnLoadListener(object : OnLoadListener<RecyclerViewWrapper> {
				override fun onLoading(wrapperView: RecyclerViewWrapper?) {
					// Load-more keeps mSid, so the request continues from the last cursor within
					// the same loadSeq round.
					loadData(false)
				}
			})
			setAdapter(this@GroupAtMemberActivity.adapter)
		}
		initSearchView()
		
		loadData(true)
	}
	
	/**
	 * Keeps every member except the current user. The current user's row is dropped unless that
	 * user is the creator and no keyword is set. In that case the same object is mutated in place
	 * into an "everyone" entry (empty avatar, AT_ALL id, creator flag cleared) and kept at its
	 * position. For example, a creator viewing the unfiltered list sees "所有人" where their own row
	 * would be.
	 */
	private fun filterMemberData(dataList: List<MGroupChatMember>): MutableList<MGroupChatMember> {
		val user = accountAPI.user
		return mutableListOf<MGroupChatMember>().also { list ->
			dataList.forEach { data ->
				if (data.userId == user.id) {
					// 关键字为空
					if (data.isCreator && keyword.isEmpty()) {
						data.apply {
							avatar = ""
							name = "所有人"
							userId = AT_ALL
							isCreator = false
						}
						list.add(data)
					}
				} else {
					list.add(data)
				}
			}
		}
	}
	
	private fun initSearchView() {
		findViewById<ImageView>(R.id.ivClear).setOnClickListener {
			findViewById<EditText>(R.id.etSearch).setText("")
		}
		findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}
			
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
			
			override fun afterTextChanged(s: Editable?) {
				s?.let { text ->
					findViewById<ImageView>(R.id.ivClear).isVisible = text.isNotEmpty()
					// The text is trimmed, so adding only spaces does not start a search, while
					// clear-button visibility uses the untrimmed text.
					keyword = text.trim().toString()
				}
			}
		})
		findViewById<EditText>(R.id.etSearch).setOnFocusChangeListener { v, focus ->
			val editText = v as EditText
			editText.hint = if (focus) "搜索" else ""
			
			// The search icon shows while the box is focused or a keyword is held; otherwise the
			// title text shows.
			val isExpand = keyword.isNotEmpty() || focus
			findViewById<ImageView>(R.id.ivSearch).isVisible = isExpand
			findViewById<TextView>(R.id.tvSearchTitle).isVisible = !isExpand
			
			if (focus && keyword.isEmpty()) {
				KeyboardUtil.show(editText.context, findViewById<EditText>(R.id.etSearch))
			}
		}
		
		addCallback(object : ActivityCallback() {
			
			// A touch-down outside both the search box and the clear button hides the keyboard and
			// drops focus; this handler always returns false.
			override fun onTouchEvent(ev: MotionEvent): Boolean {
				val editText = findViewById<EditText>(R.id.etSearch)
				val sM = ViewUtils.isPointInView(editText, ev.rawX, ev.rawY)
				val clearM = ViewUtils.isPointInView(findViewById<ImageView>(R.id.ivClear), ev.rawX, ev.rawY)
				if (ev.actionMasked == MotionEvent.ACTION_DOWN && !sM && !clearM) {
					KeyboardUtil.hide(theActivity, view)
					editText.clearFocus()
				}
				return false
			}
		})
	}
	
	fun loadData(refresh: Boolean) {
		if (refresh) {
			// Stale responses are discarded. For example, refresh A runs with seq 1, then the user
			// types and refresh B runs with seq 2. When A's response arrives, 1 != 2, so it is
			// ignored on both the success and error paths.
			loadSeq++
			mSid = ""
			findViewById<DpDragRefreshRecyclerView>(R.id.rvMember).setLoadMoreEnable(true)
		}
		val seq = loadSeq
		launch {
			// getMemberList reads mSid and keyword at call time, not at launch time.
			val (sid, list) = getMemberList()
			if (seq != loadSeq) return@launch
			mSid = sid
			AppUtils.setListData(
				findViewById<DpDragRefreshRecyclerView>(R.id.rvMember),
				refresh,
				mSid,
				filterMemberData(list))
		}.catchError {
			if (seq == loadSeq) {
				// Only a failure from the current round is passed to the list through
				// AppUtils.finishRefresh.
				AppUtils.finishRefresh(findViewById<DpDragRefreshRecyclerView>(R.id.rvMember), true, 0)
			}
		}
	}
	
	suspend fun getMemberList(): SidListResult<MGroupChatMember> {
		return if (keyword.isEmpty()) {
			// Both requests use a page size of 30, and an empty mSid asks for the first page.
			chatApi.getGroupMemberList(chatInfo.id, 30, mSid)
		} else {
			searchEmptyView.setText(
				"搜不到“" + keyword + "”相关内容")
			chatApi.searchGroupMembers(keyword, chatInfo.id, 30, mSid)
		}
	}

}
