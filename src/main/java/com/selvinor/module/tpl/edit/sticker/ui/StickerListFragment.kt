/*
 * Shows the stickers of one category in a list and loads them from the server page by page. The
 * category comes from the id argument. sid is the paging token: it is sent with each request,
 * replaced by the one the server returns, and the results are appended to the adapter. For the
 * intro category, chosen by the position argument, the list starts with a StickerInfo(true) item,
 * followed by stickers read from a serialized local file.
 */
package com.selvinor.module.tpl.edit.sticker.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import h.d.a.d.binding.ViewBindingLazy
import app.cache.MediaFileManager
import app.http.core.CacheConfig
import app.file.util.FileUtils
import app.tpl.sticker.binding.StickerAdapter
import app.tpl.sticker.binding.StickerLoadListener
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.module.tpl.edit.sticker.ui.EditStickerFragment.StickerPickListener
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.databinding.MediaFragEditStickerListBinding
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.media.effect2.MediaHttpClient
import java.io.Serializable
import java.util.concurrent.TimeUnit

class StickerListFragment : MediaPagerStaticBase() {
    private val bindingLazy: Lazy<MediaFragEditStickerListBinding> =
        ViewBindingLazy(MediaFragEditStickerListBinding::class.java).also { setViewProvider(it) }

    /**
     * Empty for the first page. Each successful response overwrites it with the next sid to send.
     */
    @JvmField
    var sid = ""
    @JvmField
    var loading = false
    private var intro: Boolean = false

    lateinit var adapter: StickerAdapter
    var pickListener: StickerPickListener? = null

    fun loadStickers() {
        loading = true

        val client: HttpClientBase = MediaHttpClient(this)
        val currentSid = sid
        val categoryId: String? = getArgument("id")
        val callback = object : HttpClientBase.SidArrayCallback<StickerInfo>() {
                public override fun onError(error: ClientError?) : Boolean {
                    loading = false
                    return super.onError(error)
                }

                override fun onSuccess(sid: String, data: MutableList<StickerInfo>, extra: String?) {
                    this@StickerListFragment.sid = sid
                    this@StickerListFragment.loading = false
                    // Appends rather than replaces, so each page goes after the intro and local
                    // items.
                    adapter.addAll(data)
                }
            }
        // Fetches /sticker/categorys/<id> with sid and pageSize 20. A null id argument is sent as
        // the text null.
        client.engine.get(
            CacheConfig.customLoadStale(1, TimeUnit.MINUTES, true),
                client.generateAPIUrl("/sticker/categorys/" + categoryId),
                KeyValuePair.convert2Map(KeyValuePair("sid", currentSid), KeyValuePair("pageSize", "20")),
                callback
        )
    }

    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        // Defaults to false when the argument is absent, and onSetupView decides the intro items
        // from it.
        this.intro = getArgument("position", false)
    }

    override fun onSetupView(root: View, saved: Bundle?) {
        super.onSetupView(root, saved)

        adapter = StickerAdapter(this, pickListener)

        if (intro) {
            adapter.add(StickerInfo(true))

            if (FileUtils.pathExists(localStickersPath)) {
                val data = SerializeKits.readObject(localStickersPath, StickerInfoObj::class.java)
                // Skips a missing object, a null list and an empty list.
                if (data?.data != null && data.data!!.size > 0) {
                    adapter.addAll(data.data!!)
                }
            }
        }

        bindingLazy.value.rvSticker.adapter = adapter

        val listener = StickerLoadListener(this)
        bindingLazy.value.rvSticker.scrollIdleListeners.add(listener)

        loadStickers()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)

        if (visible && !loading) {
            // Reloads only when the list is empty. On the intro page the leading item keeps the
            // count above zero.
            if (adapter.itemCount == 0) {
                loadStickers()
            }
        }
    }

    /**
     * Serializable wrapper for the list stored at localStickersPath. The fixed serialVersionUID
     * keeps the serialized class identity stable across builds.
     */
    class StickerInfoObj : Serializable {
        var data: ArrayList<StickerInfo>? = ArrayList()

        constructor()
        constructor(data: ArrayList<StickerInfo>) {
            this.data = data
        }

        companion object {
            private const val serialVersionUID: Long = 8155182107916951657L
        }
    }

    /**
     * localStickersPath is resolved once, on first use of the companion: the file local_stickers
     * under the sticker folder of the MediaFileManager workspace.
     */
    companion object {
        // 本地贴图路径
        val localStickersPath: String =
            WorkspaceManager.get(MediaFileManager::class.java).getFile("sticker", "local_stickers").absolutePath
    }
}
