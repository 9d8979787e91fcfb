/*
 * Pages background items for one category into a list, using the server's sid cursor. The first
 * page is requested when the fragment becomes visible with an empty adapter, and later pages are
 * requested from the list's load-more hook. The loading flag and sid are shared by both triggers
 * and updated by the response callback. For intro categories, the first page is prefixed with
 * import, blur and saved local entries.
 */
package selnelio.medialib.module.editv2.bg

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.core.http.EffectApi
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import selnelio.medialib.module.edit.bg.EditBgEntity
import framework.core.lib.media.storage.EffectStorage
import framework.core.lib.io.FileStore
import com.prilanor.android.utils.StringUtils

class BgListFragment constructor(val cateEntity: EditBgCateEntity, val callback: MediaBgFragment.BgPickCallback) : MediaPagerStaticBase() {

    companion object {
        @JvmStatic
        val LOCAL_BG_PATH: String by lazy {
            FileStore.of(EffectStorage::class.java)
                    .getFile("background", "local_bg")
                    .absolutePath
        }
    }

    /**
     * Paging cursor: empty for the first request, then replaced by every successful response; an
     * empty returned sid stops further load-more requests.
     */
    private var sid = ""

    /**
     * Guards against overlapping requests; cleared on both success and error so paging can resume.
     */
    private var loading = false

    val httpClient by lazy { DpHttp.createHttp(this, handler, EffectApi::class.java) }

    private val adapter by lazy { BgListAdapter(this, cateEntity.isIntro, callback) }

    override fun bindLayout(): Int {
        return R.layout.media_frag_bg_list
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        requireView().findViewById<RecyclerViewWrapper>(R.id.rv).adapter = adapter
        requireView().findViewById<RecyclerViewWrapper>(R.id.rv).loadMoreListeners.add(object : RecyclerViewWrapper.OnLoadMoreListener {
            override fun onLoadMore() {
                // Only request the next page while idle and when the server returned a cursor
                if (!loading && !TextUtils.isEmpty(sid)) {
                    requestBgList()
                }
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)

        // An empty adapter means no page has arrived yet, so showing the fragment again after data
        // loads sends nothing.
        if (visible && !loading && adapter.isEmpty()) {
            requestBgList()
        }
    }

    private fun requestBgList() {
        loading = true
        // Requests 20 items after the current cursor.
        httpClient.getBgList(cateEntity.id, sid, 20, object : HttpClientBase.SidArrayCallback<EditBgEntity>(this) {
            override fun onError(error: ClientError?): Boolean {
                loading = false
                return super.onError(error)
            }

            override fun onSuccess(sid: String, entities: MutableList<EditBgEntity>, httpEntity: String?) {
                // Qualified because the callback parameter shadows the field.
                this@BgListFragment.sid = sid
                loading = false
                // Adapter emptiness limits the extras to the first page; for example, 20 server
                // items become 23 in the order import, blur, saved, server items.
                if (cateEntity.isIntro && adapter.isEmpty()) {
                    val result = ArrayList<EditBgEntity>()
                    result.add(EditBgEntity.createImportLocalEntity())
                    result.add(EditBgEntity.createBlurEntity())

                    if (StringUtils.isNotEmpty(LOCAL_BG_PATH)) {
                        val entity = SerializeKits.readObject(LOCAL_BG_PATH, EditBgEntity::class.java)
                        // If nothing could be read, the saved entry is left out and only import
                        // and blur are prepended.
                        if (entity != null) {
                            result.add(entity)
                        }
                    }
                    entities.addAll(0, result)
                }

                adapter.addItems(entities)
            }
        })
    }
}
