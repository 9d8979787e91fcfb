/*
 * Shows one user's paged follow relationships, either the accounts they follow or their followers,
 * with pull-to-refresh and load-more. onSetupView reads the arguments, wires the list's state,
 * empty, refresh and load views, and sets isSelf and isConcernList. loadData then uses those two
 * flags to pick one of four endpoints and sends the shared paging cursor sid. The nested
 * FollowListCallback writes the returned cursor back into sid and pushes the page into the list,
 * using isRefreshing, which loadData sets before each request.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import app.agreement.http.LegacyHttpClient
import app.http.core.CacheConfig
import app.userinfo.recharge.FollowLoadMoreListener
import app.userinfo.recharge.FollowPullRefreshListener
import app.userinfo.recharge.FollowRetryClickListener
import com.prilanor.android.module.widget.EmptyStyle
import app.util.updateListView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MFollow
import com.selvinor.SelneLio.module.userinfo.adapter.FollowAdapter

/**
 * @描述:我关注的,关注我的
 */
class FollowFragment : LocalFragmentBase() {

    /**
     * 目标用户ID
     */
    private var userId: String? = null

    /**
     * 列表分页标识
     */
    private var sid = ""

    /**
     * 是否正在刷新
     */
    private var isRefreshing = false

    //我的关注/关注我的用户id是否是自己
    private var isSelf = false

    //页面类型:true-我的关注,false-关注我的
    private var isConcernList = false

    /**
     * Assigned in onSetupView, so calling loadData before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var httpClient: LegacyHttpClient

    /**
     * One callback instance is reused for every page request and keeps a reference to this
     * fragment.
     */
    private val callback by lazy {
        FollowListCallback(this)
    }

    lateinit var stateView: StateView

    /**
     * Both overrides reach the list through fragment.view, so they expect the fragment's view to
     * still exist when a response arrives.
     */
    class FollowListCallback(private val fragment: FollowFragment) : HttpClientBase.SidArrayCallback<MFollow>() {
        /**
         * Only stops the refresh indicator; sid and the list stay as they were, so a retry sends
         * the same cursor again.
         */
        override fun onError(error: ClientError): Boolean {
            //刷新完成 成功/失败
            (fragment.view?.findViewById<View>(R.id.rvData) as DragRefreshRecyclerView).finishRefresh()
            return true
        }

        /**
         * On a refresh it scrolls the list back to position 0. In every case it then hands
         * isRefreshing, the new sid and the page to updateListView.
         */
        override fun onSuccess(sid: String, data: List<MFollow>, extra: String?) {
            // Stored before the list update so the next load-more continues from here. For
            // example, a refresh sends sid "" and gets back "abc", and the following
            // loadData(false) sends "abc".
            fragment.sid = sid
            //如果是自己的我的关注，状态默认都要修改为true
            if (fragment.isConcernList && fragment.isSelf) { //我的关注
                // In the user's own following list, every entry is someone they follow, so
                // concerned is forced true; other lists keep the server's value.
                data.forEach {
                    it.concerned = true
                }
            }

            //刷新列表为 回到顶部
            if (fragment.isRefreshing) {
                ((fragment.view?.findViewById<View>(R.id.rvData) as DpDragRefreshRecyclerView)
                    .originView as RecyclerViewWrapper)
                    .scrollToPosition(0)
            }
            (fragment.view?.findViewById<View>(R.id.rvData) as DragRefreshRecyclerView)
                .updateListView(
                    fragment.isRefreshing,
                    sid = sid,
                    data = data
                )
        }
    }

    lateinit var adapter: FollowAdapter

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        pendingFeatures(512)
    }

    override fun bindLayout(): Int {
        return R.layout.frag_follow
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Only "type_concern" selects the following list; any other or missing value gives the
        // followers list.
        val type = getArgument<String>("key_type")
        httpClient = LegacyHttpClient(this)
        userId = getArgument("id")
        stateView = StateView(theActivity, null)
        stateView.setNetworkState(FollowRetryClickListener(this))
        val rvData = this.view?.findViewById<View>(R.id.rvData) as DpDragRefreshRecyclerView
        rvData.setStateView(stateView)
        adapter = FollowAdapter(this)
        rvData.setAdapter(adapter)
        rvData.setOnRefreshListener(FollowPullRefreshListener(this))
        rvData.setOnLoadListener(FollowLoadMoreListener(this))

        // Needs both a login and a matching id; it is computed before applyEmptyView, which reads
        // it.
        isSelf = accountApi.isLogin && accountApi.user.id == userId
        isConcernList = type == "type_concern"  //设置页面类型为我的关注
        applyEmptyView()

    }

    /**
     * Picks the empty text from the two flags; only the user's own followers list also gets a
     * description.
     */
    private fun applyEmptyView() {
        val config = EmptyStyle()
        if (isConcernList) {//页面类型:true-我的关注
            config.text =
                if (isSelf) getString(R.string.follow_empty_concern_prompt_mine) else getString(R.string.follow_empty_concern_prompt_other)
        } else { //关注我的:
            if (isSelf) {
                config.text = getString(R.string.follow_empty_fans_prompt_mine)
                config.description = getString(R.string.follow_empty_fans_desc_mine)
            } else {
                config.text = getString(R.string.follow_empty_fans_prompt_other)
            }
        }
        (this.view?.findViewById<View>(R.id.rvData) as DpDragRefreshRecyclerView).setEmptyView(
            EmptyView(theActivity, config)
        )
    }

    /**
     * Installs the loading view, then requests the first page.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        (view?.findViewById<View>(R.id.rvData) as DpDragRefreshRecyclerView).setLoadingView(
            LoadingView(theActivity, null)
        )
        loadData(true)
    }

    /**
     * A refresh clears sid and re-enables load-more; load-more keeps the stored sid. The four
     * branches cover every combination of the two flags, so each call sends exactly one request of
     * page size 20.
     */
    fun loadData(refresh: Boolean) {
        isRefreshing = refresh
        if (refresh) {
            sid = ""
            (view?.findViewById<View>(R.id.rvData) as DpDragRefreshRecyclerView).setLoadMoreEnable(true)
        }

        //我的关注,或者关注我的id相同，
        if (isConcernList && isSelf) {
            // The user's own lists use "me" in the path rather than userId.
            httpClient.engine.get(
                CacheConfig.ofStrategy(CacheStrategy.Disable),
                httpClient.generateAPIUrl("users/follow/me"),
                hashMapOf(
                    "pageSize" to "20",
                    "sid" to sid,
                ),
                callback
            )
        } else if (isConcernList && !isSelf) {
            // Other users' lists put userId into the path.
            httpClient.engine.get(
                CacheConfig.ofStrategy(CacheStrategy.Disable),
                httpClient.generateAPIUrl("users/follow/$userId"),
                hashMapOf(
                    "pageSize" to "20",
                    "sid" to sid,
                ),
                callback
            )
        } else if (!isConcernList && isSelf) {//关注我的:自己
            httpClient.engine.get(
                CacheConfig.ofStrategy(CacheStrategy.Disable),
                httpClient.generateAPIUrl("users/follower/me"),
                hashMapOf(
                    "pageSize" to "20",
                    "sid" to sid,
                ),
                callback
            )
        } else if (!isConcernList && !isSelf) {//关注我的:他人
            httpClient.engine.get(
                CacheConfig.ofStrategy(CacheStrategy.Disable),
                httpClient.generateAPIUrl("users/follower/$userId"),
                hashMapOf(
                    "pageSize" to "20",
                    "sid" to sid,
                ),
                callback
            )
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Defaults to AccountService; isSelf is derived from it in onSetupView and
     * onLoginStateChanged.
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    /**
     * The recompute and reload run whichever of the three flags is set, so a vip or coin change
     * also reloads. isConcernList is not recomputed here.
     */
    override fun onLoginStateChanged(
        loginChanged: Boolean,
        vipChanged: Boolean,
        coinChanged: Boolean
    ) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)
        // A login change re-evaluates ownership and reloads the list from its first page.
        isSelf = accountApi.isLogin && accountApi.user.id == userId
        applyEmptyView()
        loadData(refresh = true)
    }


}
