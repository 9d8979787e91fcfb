/*
 * Pages background entities from the server, 20 at a time, into a BgListAdapter in single-check
 * mode. Each response's sid is the cursor for the next request. The loading flag keeps load-more
 * and visibility reloads from starting a second request while one is pending. selectListener must
 * be assigned before onSetupView runs, since the adapter is built from it there. With
 * showExtraItems, the import, blur and saved-local entries come first at indexes 0 to 2, which
 * matches the adapter's slot handling.
 */
package selnelio.medialib.module.edit.bg.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.bg.EditBgEntity
import java.util.concurrent.TimeUnit
import module.shared.http.MediaHttpClient
import com.prilanor.android.utils.StringUtils
import framework.core.lib.io.FileStore
import app.framework.base.net.cache.CacheStrategies
import framework.core.lib.media.storage.EffectStorage

class BgListFragment : MediaPagerStaticBase() {

    companion object {
        /**
         * The adapter writes the imported background here and onSetupView reads it back.
         */
        val LOCAL_BG_PATH =
            FileStore.of(EffectStorage::class.java).getFile("background", "local_bg").absolutePath
    }

    var showExtraItems = false

    var adapter: BgListAdapter? = null
    lateinit var selectListener: EditBgFragment.BgSelectListener
    var loading = false
    var categoryId = ""
    var lastSid = ""

    override fun bindLayout(): Int {
        return R.layout.common_frag_list_rv
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        adapter = BgListAdapter(this, selectListener)
        adapter?.setCheckMode(CheckMode.Single)

        // The order of these additions gives import index 0, blur index 1 and a restored local
        // background index 2.
        if (showExtraItems) {
            adapter?.addItem(EditBgEntity.createImportLocalEntity())
            adapter?.addItem(EditBgEntity.createBlurEntity())
            if (StringUtils.isFileExists(LOCAL_BG_PATH)) {
                SerializeKits.readObject(LOCAL_BG_PATH, EditBgEntity::class.java)?.let {
                    adapter?.addItem(it)
                }
            }
        }
        contentView.findViewById<RecyclerViewWrapper>(R.id.rvData).run {
            this.adapter = this@BgListFragment.adapter
            loadMoreListeners.add(object : RecyclerViewWrapper.OnLoadMoreListener() {
                override fun onLoadMore() {
                    // Loads more only while no request is pending and an earlier response gave a
                    // non-empty sid. The very first page is requested directly from onSetupView.
                    if (!loading && !TextUtils.isEmpty(lastSid)) {
                        loadBgList()
                    }
                }
            })
        }
        loadBgList()
    }

    override fun onVisibilityChanged(visibility: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visibility, fromParent)
        // Becoming visible with an empty list retries, for example after a failed first load. With
        // showExtraItems the list already holds at least two entries, so this retry does not
        // apply.
        if (visibility && !loading && adapter?.itemCount == 0) {
            loadBgList()
        }
    }

    fun loadBgList() {
        loading = true
        val client: HttpClientBase = MediaHttpClient(this)
        // The response is cached for one minute. The request sends the current lastSid, which is
        // empty on the first page.
        client.engine.get(
            CacheStrategies.cacheFor(1, TimeUnit.MINUTES, true),
            client.generateAPIUrlWithoutPrefix("v2/background/list"),
            KeyValuePair.convert2Map(
                KeyValuePair("sid", lastSid),
                KeyValuePair("categoryId", categoryId),
                KeyValuePair("pageSize", 20.toString())
            ),
            object : HttpClientBase.SidArrayCallback<EditBgEntity>() {
                override fun onSuccess(sid: String, list: List<EditBgEntity>, extra: String?) {
                    // The new sid becomes the next page's cursor, and the entities are appended
                    // after the existing ones.
                    lastSid = sid
                    loading = false
                    adapter?.addItems(list)
                    view?.findViewById<RecyclerViewWrapper>(R.id.rvData)?.requestLayout()
                }

                override fun onError(error: ClientError?): Boolean {
                    loading = false
                    return super.onError(error)
                }
            })
    }
}
