/*
 * Drives one paged list tab of a personal page. initViews attaches the adapter, the loading, empty
 * and state views, and the refresh, load-more and item-click listeners to the recycler view.
 * observeData feeds page state and page events from the activity's PersonalViewModel, plus this
 * tab's mark events, into list observers that take this helper. onStateChanged reacts to each page
 * state: in NORMAL it picks the empty prompt and loads the first page when the component is
 * visible, otherwise it sets pendingRefresh so the load waits until the window regains focus.
 * Blocked and reload states stop loading through finishRefresh.
 */
package com.prilanor.android.module.personal.helper

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ComponentCallback2
import app.gesture.ClickThrottle
import app.login.state.BaseRecyclerAdapter
import app.personal.list.ItemValueObserver
import app.recycler.adapter.ItemClickListener
import app.personal.list.ListDragListener
import app.personal.list.ListEventObserver
import app.personal.list.ListLoadMoreListener
import app.personal.list.ListMarkObserver
import app.personal.list.ListStateObserver
import app.personal.list.RefreshClickListener
import app.util.dpToPx
import app.util.observeWithLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.jetpack.mvvm.MVVMCompatDelegate
import com.prilanor.android.module.personal.PersonalState
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.viewmodel.PersonalListTabViewModel
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import java.io.Serializable
import kotlinx.coroutines.cancelChildren

class PersonalListTabHelper<T : Serializable>(
    val component: ViewComponent,
    @JvmField val viewModel: PersonalListTabViewModel<T>,
    @JvmField val recyclerView: DpDragRefreshRecyclerView,
    @JvmField val adapter: BaseRecyclerAdapter<T, *>,
    @JvmField val onItemAction: ((T, Int) -> Unit)? = null,
    val ownEmptyPrompt: String = "",
    val otherEmptyPrompt: String = "",
) {

    /**
     * One empty view is kept for the helper's lifetime; onStateChanged swaps its prompt text per
     * state.
     */
    val emptyView = EmptyView(component.theActivity)

    /**
     * Set only when NORMAL arrives while the component is hidden, cleared at the start of each
     * non-null state, and read by the focus callback in observeData.
     */
    var pendingRefresh = false

    @JvmField var refreshing = false

    @JvmField var visibleIndex = -1

    /**
     * 点击事件过滤
     */
    @JvmField val throttle = ClickThrottle(1000L)

    /**
     * viewModels on the activity scopes the PersonalViewModel to it, so every helper in the same
     * activity gets one shared instance, created on first access.
     */
    private val viewModelLazy = component.theActivity.viewModels<PersonalViewModel>()

    fun finishRefresh() {
        // cancelChildren stops running work in the tab view model's scope, such as a page load,
        // but keeps the scope usable for later loads.
        viewModel.viewModelScope.coroutineContext.cancelChildren()
        // An empty adapter makes the empty view show if it isn't shown yet, while a non-empty one
        // is cleared; in that case the empty view is not switched on during this call.
        if (this.adapter.isEmpty() && !recyclerView.originView.isEmptyViewShown) {
            recyclerView.originView.setEmptyVisible(true)
        } else if (!this.adapter.isEmpty()) {
            this.adapter.clearAll()
        }
    }

    fun getViewModel() = viewModelLazy.value

    fun onStateChanged(state: PersonalState?) {
        // A null state is ignored and leaves pendingRefresh as it was.
        state ?: return
        pendingRefresh = false
        when (state) {
            /** 正常状态 **/
            PersonalState.NORMAL -> {
                emptyView.setPromptText(
                    if (getViewModel().isCurrentUser()) {
                        ownEmptyPrompt
                    } else {
                        otherEmptyPrompt
                    }
                )
                // With nothing listed, the list is hidden and the loading indicator shown; if the
                // component is visible, the next branch shows the list again at once and requests
                // a page.
                if (adapter.isEmpty()) {
                    recyclerView.visibility = View.GONE
                    recyclerView.originView.setLoadVisible(true)
                }
                if (component.isVisibleToUser) {
                    recyclerView.visibility = View.VISIBLE
                    refreshList()
                } else {
                    pendingRefresh = true
                }
            }
            /** 已屏蔽对方 **/
            PersonalState.BLOCK_OPPOSITE -> {
                emptyView.setPromptText(component.getAppString(R.string.personal_block_opposite))
                recyclerView.visibility = View.VISIBLE
                finishRefresh()
            }
            /** 被对方拉黑 **/
            PersonalState.BLOCKED_BY_OPPOSITE -> {
                emptyView.setPromptText(component.getAppString(R.string.personal_blocked_by_opposite))
                recyclerView.visibility = View.VISIBLE
                finishRefresh()
            }
            // Hides the list and stops loading without changing the prompt text.
            PersonalState.RELOAD_TEMP -> {
                recyclerView.visibility = View.GONE
                finishRefresh()
            }
            else -> {}
        }
    }

    fun observeData() {
        with(component){
            addCallback(object : ComponentCallback2() {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    // Reads the current pageState value rather than a stored one, so only the
                    // latest state is applied once focus returns.
                    if (hasFocus && pendingRefresh) {
                        onStateChanged(getViewModel().pageState.value)
                    }
                }
            })
            getViewModel().pageState.observeWithLifecycle(this, ListStateObserver(this@PersonalListTabHelper))
            getViewModel().pageEvent.observeWithLifecycle(this, ListEventObserver(this@PersonalListTabHelper))
            viewModel.markEvents.observeWithLifecycle(this, ListMarkObserver(this@PersonalListTabHelper))
        }
    }

    fun initViews(){
        /* 加载统一模型 */
        MVVMCompatDelegate(component)
        // The loading, empty and state views are built in code with no XML attributes.
        val state = StateView(component.theActivity, null)
        val loading = LoadingView(component.theActivity, null)
        state.setNetworkState(RefreshClickListener(this))
        // The same 50dp top padding on all three views gives each one the same offset in the list.
        emptyView.setPadding(0, dpToPx(50), 0, 0)
        loading.setPadding(0, dpToPx(50), 0, 0)
        state.setPadding(0, dpToPx(50), 0, 0)
        recyclerView.apply {
            setAdapter(this@PersonalListTabHelper.adapter)
            setLoadingView(loading)
            setEmptyView(this@PersonalListTabHelper.emptyView)
            setStateView(state)
            /* 处理刷新事件 */
            setOnRefreshListener(ListDragListener(this@PersonalListTabHelper))
            /* 处理加载更多事件 */
            setOnLoadListener(ListLoadMoreListener(this@PersonalListTabHelper))
            originView.setBackgroundColor(component.getAppColor(R.color.transparent))
            originView.setRefreshFlags(false, true, false)
        }
        // Pins the state view's guideline to the top and ties the action button's bottom to the
        // parent.
        state.guideline.setGuidelinePercent(0F)
        (state.actionButton.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
            ConstraintLayout.LayoutParams.PARENT_ID
        state.setEmotionVisible(false)
        emptyView.emptyStyle.isAdaptVERTICAL = true
        // The cast lets the ItemValueObserver sit in the adapter's listener list for items of type
        // T.
        adapter.itemClickListeners.add(ItemValueObserver(this) as ItemClickListener<T>)
    }

    fun scrollToTop() {
        // Scrolls only when there are items and the first position is not already visible.
        if (!adapter.isEmpty() && !recyclerView.originView.isPositionVisible(0, true)) {
            recyclerView.originView.scrollToPosition(0)
        }
    }

    fun refreshList() {
        // Loads for the user id held by the shared page view model, so the tab always lists that
        // page's user.
        viewModel.launchPagedLoad(true, getViewModel().getUserId())
    }
}
