/*
 * Loads one sticker category into a refreshable list, 20 items per request, paging with a cursor
 * returned by the server. The first load runs when the page becomes visible with an empty adapter.
 * Later loads come from the load listener, only while the cursor is non-empty and no request is
 * pending. In intro mode an import-local entry is put before the first page if callback.canExit()
 * is false, and ImportLocalEvent later adds or removes it. The fragment registers on EventBus at
 * setup and unregisters when the activity exits.
 */
package selnelio.medialib.module.editv2.material

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import extension.common.utils.onLoadFailed
import extension.common.utils.onLoadFinished
import extension.common.utils.safeRegister
import extension.common.utils.safeUnregister
import kotlinx.android.synthetic.main.media_frag_material_list.*
import com.prilanor.android.app.core.ActivityCallback
import media.core.http.EffectApi
import media.core.module.edit.material.ImportLocalEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaterialListFragment(
    private val category: MStickerCategory,
    private val isIntro: Boolean,
    private val callback: MediaMaterialFragment.MaterialCallback
) : MediaPagerStaticBase() {

    // 加载锁
    private var loading: Boolean = false

    private val httpClient by lazy {
        DpHttp.createHttp(this, handler, EffectApi::class.java)
    }

    // 数据适配器
    val adapter by lazy { MaterialAdapter(this, callback) }
    /**
     * Empty before the first page and after a reply that returns an empty cursor, which stops
     * further paging.
     */
    private var cursor = ""

    private fun loadMaterials() {
        loading = true
        httpClient.getMaterialList(
            category.id,
            cursor,
            20,
            object : HttpClientBase.SidArrayCallback<StickerInfo>() {
                override fun onSuccess(cursor: String, data: MutableList<StickerInfo>, from: String?) {
                    // The cursor is saved before rows are handed over, so the next load continues
                    // from this page.
                    this@MaterialListFragment.cursor = cursor
                    loading = false

                    // adapter.isEmpty limits the import entry to the first page of an intro list.
                    if (isIntro && adapter.isEmpty && callback.canExit().not())  {
                        data.add(0, StickerInfo(true))
                    }

                    // Each item is tagged with its category, which the adapter logs on click.
                    data.forEach { it.category = category }
                    rvRefresh.onLoadFinished(false, cursor, data)
                }

                override fun onError(e: ClientError?): Boolean {
                    loading = false
                    rvRefresh.onLoadFailed()
                    return super.onError(e)
                }
            }
        )
    }

    override fun bindLayout(): Int = R.layout.media_frag_material_list

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: ImportLocalEvent) {
        if (!isIntro)
            return

        // Only the first import entry is looked up; there is at most one, since the cases below
        // never insert a second.
        val items = adapter.getItems<StickerInfo>(false)
        var local: StickerInfo? = null
        for (info in items) {
            if (info.isImportLocal) {
                local = info
                break
            }
        }

        when {
            // Hiding removes an existing entry and showing inserts one at the top only when
            // absent; every other case is a no-op.
            local != null &&  event.show.not() -> {
                adapter.removeItem(local)
            }

            local == null && event.show -> {
                adapter.insertItem(0, StickerInfo(true))
            }
        }
    }

    override fun onSetupView(view: View, savedState: Bundle?) {
        super.onSetupView(view, savedState)
        EventBus.getDefault().safeRegister(this)

        // Unregistering on activity exit matches the safeRegister call above.
        component?.addCallback(object : ActivityCallback {
            override fun onExit(isExiting: Boolean) {
                EventBus.getDefault().safeUnregister(this@MaterialListFragment)
            }
        })

        rvRefresh.adapter = adapter
        rvRefresh.setOnLoadListener(rv@ { rv ->
            if (loading)
                return@rv

            // An empty cursor means no more pages, so the load listener ignores it.
            if (TextUtils.isEmpty(cursor))
                return@rv

            loadMaterials()
        })
    }

    override fun onVisibilityChanged(visible: Boolean, isFromPager: Boolean) {
        super.onVisibilityChanged(visible, isFromPager)
        // Loads only when a visible page is empty and idle, so switching tabs back does not
        // refetch.
        if (visible && loading.not() && adapter.isEmpty) {
            loadMaterials()
        }
    }
}
