/*
 * Shows the user's favourited props from a cursor-paged HTTP endpoint and lets them select and
 * batch-delete them. onSetupView looks up the views, wires the exit, select-all and delete
 * controls, configures the refresh list and starts the first load. loadFavorites fills the adapter
 * page by page, and refreshDeleteState keeps the delete button and select-all label in step with
 * the adapter's checked items. pageCursor is shared state: a refresh clears it, each successful
 * response replaces it, and an empty cursor ends paging. Every view field is assigned in
 * onSetupView, so the other methods rely on it having run first.
 */
package com.prilanor.android.camera.ui.item

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.provider.CameraPropEventDelegate
import com.prilanor.android.camera.ui.event.PropBatchFavoriteEvent
import com.prilanor.android.camera.ui.item.adapter.PropFavoriteAdapter
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.noober.background.drawable.DrawableCreator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import com.prilanor.android.camera.http.PropHttpClient
import com.prilanor.android.utils.DensityUtils

class PropsFavoritePager : LocalPagerBase() {

    private val httpClient by lazy {
        PropHttpClient(this)
    }

    // Cursor of the next page; empty once the last page has been loaded
    private var pageCursor = ""
    /**
     * Sent as the request size, and also given to the list as both its page size and its result
     * size after every successful load.
     */
    private val pageSize = 100

    /**
     * Filled from the navigation parameter "type" and passed unchanged to both the list and delete
     * requests.
     */
    @Navigation.Params("type")
    private var scene: String? = null

    /**
     * Notified with the deleted ids once a batch delete succeeds; it may be absent, in which case
     * nothing is posted.
     */
    @Navigation.Params("entity")
    private var eventDelegate: CameraPropEventDelegate? = null

    private val stateView by lazy {
        StateView(requireContext(), null)
    }

    private var adapter: PropFavoriteAdapter? = null

    override fun bindLayout(): Int {
        return R.layout.pager_props_collection_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        llLoading = contentView.findViewById(R.id.llLoading)
        llDelete = contentView.findViewById(R.id.llDelete)
        tvDelete = contentView.findViewById(R.id.tvDelete)
        rvRefresh = contentView.findViewById(R.id.rvRefresh)
        tvCancel = contentView.findViewById(R.id.tvCancel)
        ivExit = contentView.findViewById(R.id.ivExit)
        // Runs before the adapter is created, so only the delete button is reset here and the
        // select-all label takes its not-all-checked text.
        refreshDeleteState(0)
        adapter = PropFavoriteAdapter("", this)
        // Kind 0 closes the pager and kind 1 toggles selection of every item; see
        // ActionClickListener.
        ivExit!!.setOnClickListener(ActionClickListener(0, this))
        tvCancel!!.setOnClickListener(ActionClickListener(1, this))
        // Does nothing when no item is checked. Ids are captured before the request so that the
        // posted event and the request use the same selection.
        llDelete!!.setOnClickListener {
            if (adapter!!.countChecked() == 0) {
                return@setOnClickListener
            }
            val items = adapter!!.getCheckedItems() as List<PropItemEntity>

            val selectedIds = ArrayList(items.map {
                it.getId()
            })

            showLoading("")
            httpClient.deleteFavoriteProps(selectedIds, scene, object : HttpClientBase.VoidCallback() {
                override fun onError(error: ClientError?): Boolean {
                    hideLoading()
                    return super.onError(error)
                }

                override fun onSuccess() {
                    eventDelegate?.postPropBatchDelete(PropBatchFavoriteEvent(selectedIds))
                    hideLoading()
                    // Positions are read from the adapter's checked set at the moment the response
                    // arrives, then those rows are removed and the button is reset to the
                    // unchecked look.
                    adapter!!.removeAtPositions(*adapter!!.checkedPositions.toTypedArray())
                    refreshDeleteState(0)
                    // If deleting emptied the list but the cursor shows more pages, the next page
                    // is appended rather than showing an empty state; only when no pages remain is
                    // the empty prompt shown, with the action button and select-all hidden.
                    if (adapter!!.isEmpty()) {
                        if (pageCursor.isNotEmpty()) {
                            loadFavorites(false)
                        } else {
                            refreshDeleteState(0)
                            stateView.btnAction.visibility = View.GONE
                            tvCancel!!.visibility = View.GONE
                            stateView.tvPrompt.text = "收藏的道具会展示在这里"
                            rvRefresh!!.let {
                                (it.originView as RecyclerViewWrapper).setStateVisible(true)
                            }
                        }
                    }
                }
            })
        }
        rvRefresh!!.setMode(Mode.Disable)
        rvRefresh!!.setAdapter(adapter)
        rvRefresh!!.setPageSize(pageSize)
        // Both the refresh and the load-more callbacks go through loadFavorites; only the refresh
        // flag differs.
        rvRefresh!!.setOnRefreshListener { _, _ ->
            loadFavorites(true)
        }
        rvRefresh!!.setOnLoadListener(Wrap@ { loadFavorites(false) })
        rvRefresh!!.setStateView(stateView)
        (rvRefresh!!.originView as RecyclerViewWrapper).setEmptyVisible(false)
        (rvRefresh!!.originView as RecyclerViewWrapper).setPadding(
            0,
            0,
            0,
            DensityUtils.dp2px(rvRefresh!!.context, 100f)
        )

        // The first load is a refresh, so it starts from an empty cursor and shows the loading
        // overlay.
        loadFavorites(true)
    }

    /**
     * With refresh true the cursor is cleared so the request starts at the first page, load-more
     * is re-enabled and the overlay is shown; with false the next page is requested using the
     * stored cursor and the overlay stays hidden.
     */
    private fun loadFavorites(refresh: Boolean) {
        if (refresh) {
            pageCursor = ""
            rvRefresh!!.setLoadMoreEnable(true)
            llLoading!!.visibility = View.VISIBLE
        } else {
            llLoading!!.visibility = View.GONE
        }
        httpClient.getFavoriteProps(pageSize, pageCursor, scene,
            object : HttpClientBase.SidArrayCallback<PropItemEntity>() {
                override fun onError(error: ClientError?): Boolean {
                    llLoading!!.visibility = View.GONE
                    rvRefresh!!.finishRefresh()
                    rvRefresh!!.resetLoadState()
                    // A failure only replaces the list with the error state when nothing is shown
                    // yet; items already loaded stay visible and just the refresh and load
                    // indicators are reset.
                    if (adapter!!.isEmpty()) {
                        (rvRefresh!!.originView as RecyclerViewWrapper).setStateVisible(true)
                        llDelete?.visibility = View.GONE
                        stateView.ivEmotion.visibility = View.GONE
                        val go = DrawableCreator.Builder().setSolidColor(0x33ffffff)
                            .setCornersRadius(
                                DensityUtils.dp2px(
                                    appContext,
                                    22f
                                ).toFloat()
                            )
                        stateView.btnAction.background = go.build()
                        stateView.tvPrompt.text = "网络不给力，请点击重试"
                        stateView.btnAction.text = "重新加载"
                        stateView.btnAction.setTextColor(
                            ContextCompat.getColor(appContext, R.color.white)
                        )

                        // Retry from the first page
                        stateView.setNetworkState {
                            // Retry always restarts from the first page, never from the stored
                            // cursor.
                            loadFavorites(true)
                        }
                    }

                    return super.onError(error)
                }

                override fun onSuccess(
                    cursor: String,
                    items: List<PropItemEntity>,
                    extra: String?
                ) {
                    llLoading!!.visibility = View.GONE
                    // Stored before anything else, since an empty cursor marks the last page for
                    // the check below and for the delete handler.
                    pageCursor = cursor
                    if (refresh) {
                        // A refresh replaces the adapter contents; a page load appends to them.
                        adapter?.addItemsClear(items)
                    } else {
                        adapter?.addAll(items)
                    }
                    rvRefresh!!.finishRefresh()
                    rvRefresh!!.resetLoadState()
                    rvRefresh!!.setResultSize(pageSize)
                    // For example, a response carrying an empty cursor turns off load-more and
                    // marks the list as fully loaded, so no further page is requested.
                    if (TextUtils.isEmpty(pageCursor)) {
                        rvRefresh!!.setLoadMoreEnable(false)
                        rvRefresh!!.finishLoadFully()
                    }
                    // The delete bar and select-all control are shown only while there is at least
                    // one item.
                    if (adapter!!.isEmpty()) {
                        llDelete!!.visibility = View.GONE
                        tvCancel!!.visibility = View.GONE
                    } else {
                        llDelete!!.visibility = View.VISIBLE
                        tvCancel!!.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * Called with the number of checked items. For 3 it shows the count in the label at full
     * opacity (alpha 255) with opaque white text; for 0 or less it shows the plain label at alpha
     * 128 with half-transparent text. mutate() keeps the alpha change from reaching other users of
     * the same drawable.
     */
    fun refreshDeleteState(checkCount: Int) {
        if (checkCount > 0) {
            tvDelete!!.text = "删除 $checkCount"
            llDelete!!.background.mutate().alpha = 255
            tvDelete!!.setTextColor(0xffffffff.toInt())
        } else {
            tvDelete!!.text = "删除"
            llDelete!!.background.mutate().alpha = 128
            tvDelete!!.setTextColor(0x7fffffff)
        }
        val current = adapter
        // The label is chosen from the adapter, not from checkCount: with 5 items and 5 checked it
        // offers the first text, while with no adapter or no items it offers the second.
        if (current != null && current.itemCount > 0 && current.countChecked() == current.itemCount) {
            tvCancel!!.text = "取消全选"
        } else {
            tvCancel!!.text = "全选"
        }
    }

    private var llLoading : LinearLayout? = null
    private var rvRefresh : DpDragRefreshRecyclerView?  = null
    private var tvCancel : TextView? = null
    private var tvDelete : TextView? = null
    private var llDelete : LinearLayout? = null
    private var ivExit : ImageView? = null

    /**
     * kind picks the action and host must be a PropsFavoritePager; every handled branch reports
     * the click to the analytics helper before returning, and any other kind throws.
     */
    class ActionClickListener(private val kind: Int, private val host: Any) :
        View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            when (kind) {
                0 -> {
                    (host as PropsFavoritePager).finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                1 -> {
                    // With no items there is nothing to toggle, so only the click is reported.
                    if ((host as PropsFavoritePager).adapter!!.itemCount == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // When every item is already checked, the click unchecks them all. Otherwise
                    // it checks the whole range; with 4 items that is checkRange(0, 3), and the
                    // button then shows a count of 4.
                    if (host.adapter != null && host.adapter!!.countChecked() == host.adapter!!.itemCount) {
                        host.adapter?.uncheckAll()
                        host.refreshDeleteState(0)
                    } else {
                        val current = host.adapter
                        if (current != null && current.itemCount > 0) {
                            current.checkRange(0, current.itemCount - 1)
                        }
                        host.refreshDeleteState(host.adapter!!.itemCount)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                else -> throw NullPointerException()
            }
        }
    }


}
