/*
 * Shows a paged, pull-to-refresh list of schools and routes clicks on school items to create,
 * introduce or study screens. Loading always goes through loadData to the presenter, which answers
 * by calling showSchoolList or showEmptyView; these fill the adapter and reset the refresh and
 * load-more state of rvData. A click on an item carrying MSchoolInfo posts a tracking event, then,
 * for a logged-in user, asks the model whether joining is allowed before choosing STUDY or
 * INTRODUCE. Avatar animations in rows near the screen are paused while the list scrolls or the
 * fragment is hidden, and resumed otherwise.
 */
package com.prilanor.android.module.school.main

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.SchoolActivity
import com.prilanor.android.module.school.SchoolIntroduceActivity
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter.ListItem
import com.prilanor.android.module.school.main.MainSchoolContract.View.ACTION
import com.prilanor.android.module.school.pagers.SchoolCreatePager
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.model.school.MSchoolInfo
import com.selvinor.SelneLio.model.school.MSchoolRights
import ext.app.dialog.showLoadingDialog
import kotlinx.android.synthetic.main.frag_school.*
import shared.app.base.module.school.track.SchoolTracker
import shared.app.base.module.school.track.UnregisterCallback
import java.io.Serializable
import kotlin.math.max

class MainSchoolListFragment : LocalMVPFragmentBase<MainSchoolPresenter>(), MainSchoolContract.View {

    /**
     * Built lazily from context on first access, so it must not be read before the fragment has a
     * context; onSetupView gives it to rvData as the state view and showEmptyView installs its
     * retry action.
     */
    private val mStateView: StateView by lazy {
        StateView(context, null).apply {
            setDefaultNetworkPic(R.mipmap.icon_school_network_error)
        }
    }

    /**
     * Lazily created with this fragment as owner; the same instance is set on rvData and searched
     * by updateVisibleHolders for holders by position.
     */
    val mAdapter: MainSchoolListAdapter by lazy {
        MainSchoolListAdapter(this@MainSchoolListFragment)
    }

    /**
     * Loads the school list once the fragment is visible; [refresh] is false when loading the next page.
     */
    private fun loadData(isInit: Boolean = false, refresh: Boolean = true) {
        // The presenter call is wrapped in postVisible instead of running at once; isInit and
        // refresh are passed through unchanged.
        postVisible {
            presenter.loadSchoolList(isInit, refresh)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_school
    }

    /**
     * Both the load-more and refresh indicators are stopped and pulling is disabled before the
     * items are cleared, so the state view is shown over an empty, inert list.
     */
    override fun showEmptyView() {
        rvData.completeLoading()
        rvData.stopRefreshing()
        rvData.setMode(Mode.Disable)
        mAdapter.clear()
        rvData.getOriginView<RecyclerViewWrapper>()
            .setStateVisible(true)
        // The retry action undoes that: it shows the loading view, re-enables Mode.Start and
        // reloads the first page with refresh true.
        mStateView.setNetworkState {
            rvData.getOriginView<RecyclerViewWrapper>()
                .setLoadVisible(true)
            rvData.setMode(Mode.Start)
            loadData()
        }
    }

    /**
     * clear true replaces all items, which is the first-page or refresh case; otherwise only a
     * non-empty page is appended. Example: clear false, an empty list and endedLoading true only
     * complete loading and then mark no more pages.
     */
    override fun showSchoolList(list: List<ListItem>, clear: Boolean, endedLoading: Boolean) {
        if (clear) {
            rvData.stopRefreshing()
            rvData.completeLoading()

            mAdapter.addItemsClear(list)
        }
        else {
            if (list.isNotEmpty()) {
                mAdapter.addItems(list)
            }
            rvData.completeLoading()
        }
        if (endedLoading) {
            rvData.setNoMore()
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        ivCreate.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The first lazy load is the only caller here that sets isInit, apart from a login state
        // change.
        loadData(true)
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
        super.onLoginStateChanged(loginChanged, vipChanged, coinChanged)
        // The three flags are not inspected; any change reloads the first page as an initial load.
        loadData(true)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun isModule(): Boolean {
        return true
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        requestFeatures(2048, 512)
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        rvData.apply {
            setEmptyView(EmptyView(context, null as AttributeSet?))
            setStateView(mStateView)
            setLoadingView(LoadingView(context, null))
            setBackgroundColor(Color.TRANSPARENT)
            // Load-more asks for the next page with refresh false, while pull-to-refresh uses the
            // defaults and reloads the first page.
            setOnLoadListener {
                loadData(refresh = false)
            }
            setOnRefreshListener { _, _ ->
                loadData()
            }
            setAdapter(mAdapter)
        }

        rvData.getOriginView<RecyclerViewWrapper>().apply {
            setLoadVisible(true)
        }

        // Only items whose payload is MSchoolInfo react; clicks on other payloads do nothing.
        mAdapter.addOnItemClickListener { data, position: Int ->
            val item = (data as ListItem)
            if (item.payload is MSchoolInfo) {
                val schoolPresenter = presenter
                val schoolInfo = item.payload as MSchoolInfo
                val component = schoolPresenter.view.component
                // Register the click event once per component; later clicks only refresh it
                if (!EventCollector.isUntracked(SensorEntity.ClickCircle::class.java)) {
                    EventCollector.enable(true, SensorEntity.ClickCircle::class.java)
                    val key: Int? = SensorEntity.ClickCircle::class.java.hashCode()
                    val callback = UnregisterCallback(SensorEntity.ClickCircle::class.java)
                    if (key == null) {
                        component.addCallback(callback)
                    } else {
                        component.addCallback(key, callback)
                    }
                } else {
                    // On later clicks the stored properties are cleared so that only this school's
                    // params are attached below.
                    EventCollector.clearProperties(SensorEntity.ClickCircle::class.java)
                }
                val params: Map<String, Serializable> = SchoolTracker.buildSchoolParams(schoolInfo)
                SchoolTracker.statisticsAPI.postSensorData(
                    EventCollector.attachProperties(SensorEntity.ClickCircle::class.java, params)
                )
                if (schoolPresenter.accountAPI.isLogin()) {
                    // The loading dialog stays up until the join check answers; its dismiss
                    // runnable runs first in the callback, then canJoin true picks STUDY and false
                    // picks INTRODUCE.
                    val dismissLoading = schoolPresenter.view.component.showLoadingDialog(message = "\u8bf7\u7a0d\u540e")
                    schoolPresenter.model.canUserJoinTheSchool(schoolInfo.id) { canJoin: Boolean ->
                        dismissLoading.run()
                        schoolPresenter.view.onActionClicked(
                            if (canJoin) ACTION.STUDY else ACTION.INTRODUCE, schoolInfo, null
                        )
                    }
                } else {
                    // A logged-out user always gets INTRODUCE, with no call to the model.
                    schoolPresenter.view.onActionClicked(ACTION.INTRODUCE, schoolInfo, null)
                }
            }
        }

        rvData.getOriginView<RecyclerViewWrapper>().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging or settling counts as scrolling and pauses animations; only the idle
                // state resumes them.
                updateVisibleHolders(recyclerView, newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })
    }

    /**
     * Becoming visible resumes row animations and becoming hidden pauses them, reusing the
     * scrolling flag of updateVisibleHolders.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean, invokeByParent: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, invokeByParent)
        if (isVisibleToUser) {
            updateVisibleHolders(rvData.getOriginView<RecyclerViewWrapper>(), false)
        } else {
            updateVisibleHolders(rvData.getOriginView<RecyclerViewWrapper>(), true)
        }
    }

    /**
     * Walks from one row before the first visible position to the last visible one; max keeps
     * start at 0. Example: visible rows 5 to 9 give 4..9, while with no visible rows both
     * positions are -1, giving the empty range 0..-1. Positions without a holder are skipped, and
     * the layout manager must be a LinearLayoutManager for the cast.
     */
    fun updateVisibleHolders(recyclerView: RecyclerView, isScrolling: Boolean) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val start = max(0, layoutManager.findFirstVisibleItemPosition() - 1)
        val end = layoutManager.findLastVisibleItemPosition()
        for (i in start..end) {
            val holder = mAdapter.findHolderByPosition(i) as MainSchoolListAdapter.ViewHolder?
            if (null != holder) {
                if (isScrolling) {
                    holder.avatarsView?.pauseAnim()
                }
                else {
                    holder.avatarsView?.resumeAnim()
                }
            }
        }
    }

    /**
     * CREATE opens SchoolActivity on SchoolCreatePager with the rights, and INTRODUCE passes the
     * school info; both reload the first page only on a true result. STUDY passes only the school
     * id, needs a non-null schoolInfo and ignores any result.
     */
    override fun onActionClicked(action: ACTION, schoolInfo: MSchoolInfo?, schoolRights: MSchoolRights?) {
        when (action) {
            ACTION.CREATE -> dispatchActivityWithArgs<Boolean>(
                SchoolActivity::class.java, null,
                KeyValuePair("key_pager_intent", SchoolCreatePager::class.java.name),
                KeyValuePair("PARAM_SCHOOL_RIGHTS", schoolRights)
            ).then {
                // Comparing with true makes a null or false result leave the list as it is.
                if (it == true) {
                    loadData()
                }
            }

            ACTION.INTRODUCE -> dispatchActivityWithArgs(
                SchoolIntroduceActivity::class.java, null,
                KeyValuePair("entity", schoolInfo)
            ).then { if (it == true) loadData() }

            ACTION.STUDY -> {
                dispatchActivityWithArgs(
                    SchoolActivity::class.java, null,
                    KeyValuePair("id", schoolInfo!!.id)
                )
            }

            else -> {

            }
        }
    }
}
