/*
 * Loads one sticker category page by page into a MaterialAdapter. cursor carries the sid from the
 * last response, so each request continues where the previous one ended. The loading flag marks a
 * request in flight, so a visibility change cannot start a second one. While showImportItem is
 * set, a NeedLocalItemConfig event adds or removes the import item at the top; the fragment
 * registers on EventBus at setup and unregisters when the component reports a visible-hint change.
 */
package com.selvinor.module.editing.material.old.material

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.dialog.ComponentCallback2
import app.http.banner.ServiceLocator
import app.util.addIfAbsent
import app.util.finishRefresh
import app.util.removeIfContained
import app.util.updateListView
import app.editing.material.ui.sticker.MaterialListScrollListener
import app.editing.material.ui.sticker.NeedLocalItemConfig
import kotlinx.android.synthetic.main.media_frag_material_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaterialListFragment(
    private val category: MStickerCategory,
    private val showImportItem: Boolean,
    private val callback: MediaMaterialFragment.MaterialCallback
) : MediaPagerStaticBase() {

    private val api: MediaApi
            by lazy { ServiceLocator.from(MediaApi::class.java, this) }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    /**
     * An empty cursor requests the first page; each success replaces it with the returned sid.
     */
    @JvmField var cursor = ""
    @JvmField var loading = false

    val adapter: MaterialAdapter by lazy {
        MaterialAdapter(this, callback)
    }

    fun loadMaterials() {
        loading = true
        // Pages hold 20 items.
        api.getMaterialList(category.id, cursor, 20,
            object : HttpClientBase.SidArrayCallback<StickerInfo>() {
                // The cursor is left unchanged, so a retry asks for the same page again.
                override fun onError(error: ClientError?): Boolean {
                    loading = false
                    rvRefresh.finishRefresh()
                    return super.onError(error)
                }

                override fun onSuccess(
                    sid: String,
                    data: MutableList<StickerInfo>,
                    extra: String?
                ) {
                    cursor = sid
                    loading = false

                    // The import item is prepended only on the first fill, while the adapter is
                    // still empty, and only when selection mode is off.
                    if (showImportItem && adapter.isEmpty() && !callback.isSelectionEnabled()) {
                        data.add(0, StickerInfo(true))
                    }

                    // Each item gets this category, whose name the adapter sends when tracking a
                    // selection.
                    data.forEach {
                        it.category = category
                    }
                    rvRefresh.updateListView(false, sid, data)
                }
            })
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_material_list
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: NeedLocalItemConfig) {
        if (!showImportItem) {
            return
        }

        // Items are removed or inserted only when the list disagrees with the event, so a repeated
        // event never adds a second import item.
        val localItem: StickerInfo? = adapter.getItems(false).firstOrNull { it.isImportLocal }

        if (localItem != null && !event.needLocalItem) {
            val index = adapter.indexOfItem(localItem)
            if (index >= 0) {
                adapter.removeAt(index)
            }
        } else if (localItem == null && event.needLocalItem) {
            adapter.insertItem(0, StickerInfo(true))
        }
    }

    override fun onSetupView(
        rootView: View,
        savedInstanceState: Bundle?
    ) {
        super.onSetupView(rootView, savedInstanceState)
        EventBus.getDefault().addIfAbsent(this)
        // The callback unregisters on any visible-hint change, whether the fragment is being shown
        // or hidden.
        component?.addCallback(object : ComponentCallback2() {
            override fun onUserVisibleHint(isVisibleToUser: Boolean) {
                EventBus.getDefault().removeIfContained(this@MaterialListFragment)
            }
        })
        rvRefresh.setAdapter(adapter)
        // Auto loading is off; later pages are requested through MaterialListScrollListener.
        rvRefresh.setAutoLoadEnable(false)
        rvRefresh.setOnLoadListener(MaterialListScrollListener(this))
        loadMaterials()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Loads again when shown if the list is still empty and nothing is in flight, e.g. after a
        // failed first request.
        if (visible && !loading && adapter.isEmpty()) {
            loadMaterials()
        }
    }
}
