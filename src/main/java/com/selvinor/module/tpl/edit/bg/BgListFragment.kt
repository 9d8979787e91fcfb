package com.selvinor.module.tpl.edit.bg

import android.os.Bundle
import android.view.View
import app.cache.MediaFileManager
import app.edit.bg.LoadMoreListener
import app.http.core.CacheConfig
import app.media.effect2.MediaHttpClient
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.tpl.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.bg.EditBgEntity
import java.util.concurrent.TimeUnit

/**
 * One background category of the template editor's background panel: pages the category's
 * backgrounds from v2/background/list into a single-choice [BgListAdapter]. The intro category
 * also lists the import, blur and saved local entries first.
 */
class BgListFragment : MediaPagerStaticBase() {

    companion object {
        /**
         * File the chosen local background is stored to and read back from.
         */
        @JvmStatic
        val CACHE_KEY: String by lazy {
            WorkspaceManager.get(MediaFileManager::class.java).getFile("background", "local_bg").absolutePath
        }
    }

    var categoryId = ""

    var isIntro = false

    /**
     * Set by [EditBgFragment] before the page is set up; the adapter hands selections to it.
     */
    lateinit var selectCallback: EditBgFragment.Callback2

    @JvmField
    var adapter: BgListAdapter? = null

    @JvmField
    var loading = false

    /**
     * Cursor of the next page; empty before the first page and after the last one.
     */
    @JvmField
    var nextCursor: String? = ""

    private var firstPageLoaded = false

    override fun bindLayout(): Int {
        return R.layout.common_frag_list_rv
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        adapter = BgListAdapter(this, selectCallback)
        adapter?.setCheckMode(CheckMode.Single)

        if (isIntro) {
            adapter?.addItem(EditBgEntity.createImportLocalEntity(getAppString(R.string.clip_import_local)))
            adapter?.addItem(EditBgEntity.createBlurEntity(getAppString(R.string.clip_bg_blur)))
            SerializeKits.readObject(CACHE_KEY, EditBgEntity::class.java)?.let {
                adapter?.addItem(it)
            }
        }
        contentView.findViewById<RecyclerViewWrapper>(R.id.rvData).run {
            this.adapter = this@BgListFragment.adapter
            scrollIdleListeners.add(LoadMoreListener(this@BgListFragment))
        }
        loadNextPage()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Retries the first page when shown after it failed to load.
        if (visible && !loading && !firstPageLoaded) {
            loadNextPage()
        }
    }

    fun loadNextPage() {
        // Blocks overlapping page requests; both callbacks reset it.
        loading = true
        val client: HttpClientBase = MediaHttpClient(this)
        client.engine.get(
            CacheConfig.create(1, TimeUnit.MINUTES, true),
            client.generateAPIUrlWithoutPrefix("v2/background/list"),
            KeyValuePair.convert2Map(
                KeyValuePair("sid", nextCursor ?: ""),
                KeyValuePair("categoryId", categoryId),
                KeyValuePair("pageSize", 20.toString())
            ),
            object : HttpClientBase.SidArrayCallback<EditBgEntity>() {
                override fun onSuccess(sid: String, list: List<EditBgEntity>, extra: String?) {
                    // The returned sid becomes the cursor of the next page.
                    nextCursor = sid
                    loading = false
                    firstPageLoaded = true
                    adapter?.addAll(list)
                }

                override fun onError(error: ClientError?): Boolean {
                    loading = false
                    return super.onError(error)
                }
            })
    }
}
