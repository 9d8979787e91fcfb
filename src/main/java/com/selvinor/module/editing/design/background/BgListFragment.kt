/*
 * Shows one background category as a paged list and feeds it the entries fetched from MediaApi.
 * Each request asks for 20 entries after `cursor`, and a success replaces `cursor` with the
 * returned sid. The `loading` flag is set before a request and cleared in both callbacks, so the
 * triggers at setup and on visibility never start a second request while one is in flight. For an
 * intro category, the first page is prefixed with import, blur and saved-local entries before the
 * adapter receives it.
 */
package com.selvinor.module.editing.design.background

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.cache.MediaFileManager
import app.file.util.FileUtils
import app.http.banner.ServiceLocator
import app.media.background.BgLoadMoreCallback
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import selnelio.medialib.module.edit.bg.EditBgEntity
import kotlinx.android.synthetic.main.media_frag_bg_list.*

class BgListFragment(
    private val cate: EditBgCateEntity,
    private val selectListener: MediaBgFragment.BgSelectListener
) : MediaPagerStaticBase() {

    companion object {
        /**
         * Absolute path of the `local_bg` file under the media workspace's `background` folder; a
         * saved background entity is read from it for the intro header.
         */
        val LOCAL_BG_PATH by lazy {
            WorkspaceManager.get(MediaFileManager::class.java).getFile("background", "local_bg").absolutePath;
        }
    }

    private val httpClient by lazy {
        ServiceLocator.getService(MediaApi::class.java, this)
    }

    // Set to true when a request starts and cleared when it succeeds or fails.
    @JvmField var loading: Boolean = false
    // An empty cursor means no page has loaded yet; each success overwrites it with the response
    // sid.
    @JvmField var cursor: String = ""

    private val adapter by lazy {
        BgListAdapter(this, cate.isIntro, selectListener, cate.id)
    }

    override fun bindLayout(): Int = R.layout.media_frag_bg_list

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        rv.adapter = adapter

        rv.scrollIdleListeners.add(BgLoadMoreCallback(this))
        // Starts the first load only when nothing is in flight and no page has been fetched yet.
        if (!loading && TextUtils.isEmpty(cursor)) {
            loadBgList()
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Retries when the page becomes visible but is still empty, for example after a failed
        // first request that left the adapter empty.
        if (visible && !loading && adapter.isEmpty()) {
            loadBgList()
        }
    }

    fun loadBgList() {
        loading = true
        httpClient.getBgList(cate.id, cursor, 20, object : HttpClientBase.SidArrayCallback<EditBgEntity>(this) {
            override fun onError(error: ClientError?): Boolean {
                // Clearing the flag lets a later trigger retry; the cursor is left unchanged, so
                // the retry asks for the same page.
                loading = false
                return super.onError(error)
            }

            override fun onSuccess(sid: String, data: MutableList<EditBgEntity>, extra: String?) {
                cursor = sid
                loading = false
                // Intro category: prepend the import, blur and saved local background entries
                if (cate.isIntro && adapter.isEmpty()) {
                    val headerList = ArrayList<EditBgEntity>()
                    headerList.add(EditBgEntity.createImportLocalEntity(getAppString(R.string.clip_import_local)))
                    headerList.add(EditBgEntity.createBlurEntity(getAppString(R.string.clip_bg_blur)))
                    // The saved entry is added only when the file exists and reading it returns a
                    // non-null object.
                    if (FileUtils.pathExists(LOCAL_BG_PATH)) {
                        SerializeKits.readObject(
                            LOCAL_BG_PATH,
                            EditBgEntity::class.java
                        )?.let { headerList.add(it) }
                    }
                    // Inserting at index 0 gives the order import, blur, saved local entry, then
                    // the server entries.
                    data.addAll(0, headerList)
                }
                for (_data in data) {
                    _data.cateEntity = cate
                }
                adapter.addAll(data)
            }
        })
    }

}
