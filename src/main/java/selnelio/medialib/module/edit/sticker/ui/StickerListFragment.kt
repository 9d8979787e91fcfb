/*
 * Shows a paged list of stickers for one category, fetched from the server with a sid cursor and,
 * when the "position" argument is true, preceded by locally saved stickers. onSetupView builds the
 * adapter from `callback`, fills the local items, wires pull-to-load and makes the first request.
 * Later pages come from pull-to-load, and a reload happens when the page becomes visible with no
 * items. A shared `loading` flag keeps requests from overlapping. StickerInfoObj is the
 * serializable container read from the local path.
 */
package selnelio.medialib.module.edit.sticker.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.sticker.StickerInfo
import framework.core.lib.http.cache.CacheStrategies
import framework.core.lib.io.FileStore
import framework.core.lib.io.FileUtils
import framework.core.lib.media.storage.EffectStorage
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.media_frag_edit_sticker_list.*
import media.app.module.edit.sticker.list.StickerAdapter
import media.app.net.MediaHttpClient

class StickerListFragment : MediaPagerStaticBase() {
    
    companion object {
        /**
         * Path under effect storage at sticker/local_stickers; onSetupView passes it straight to
         * SerializeKits.readObject as the source of saved stickers.
         */
        @JvmField
        val localStickerDir = FileStore.of(EffectStorage::class.java).dir("sticker", "local_stickers").absolutePath
    }
    
    private lateinit var adapter: StickerAdapter
    /**
     * Read only once, when onSetupView creates the adapter, so it must be assigned before setup to
     * reach the adapter.
     */
    var callback: EditStickerFragment.StickerActionListener? = null
    
    /**
     * 是否显示本地贴纸
     */
    private var showLocalStickers: Boolean = false
    
    private var loading: Boolean = false
    
    /**
     * Cursor returned with the previous page. It is empty before the first load, and while it is
     * empty pull-to-load does nothing.
     */
    private var lastSid: String = ""
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun bindLayout(): Int {
        return R.layout.media_frag_edit_sticker_list
    }
    
    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // The "position" argument is used here as a Boolean flag, defaulting to false.
        showLocalStickers = getArgument("position", false)
    }
    
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        adapter = StickerAdapter(this, callback)
        
        if (showLocalStickers) {
            // In local mode this item is always added first, even when no saved file exists.
            adapter.addItem(StickerInfo(true))
            if (FileUtils.exists(localStickerDir)) {
                val local = SerializeKits.readObject(localStickerDir, StickerInfoObj::class.java)
                // A missing file, a null object, or null or empty data adds nothing beyond the
                // first item.
                if (local?.data != null && local.data!!.size > 0) {
                    adapter.addItems(local.data!!)
                }
            }
        }
        
        rvSticker.setAdapter(adapter)
        rvSticker.pullLoadListeners.add(RecyclerViewWrapper.OnPullLoadListener {
            // Needs a cursor, so the first page can only come from setup or from a visibility
            // change.
            if (!loading && !TextUtils.isEmpty(lastSid)) {
                loadData()
            }
        }
        )
        
        loadData()
    }
    
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Reloads only when the adapter holds no items, for example after a failed first request
        // in non-local mode.
        if (visible && !loading && adapter.itemCount == 0) {
            loadData()
        }
    }
    
    private fun loadData() {
        loading = true
        MediaHttpClient(this).run {
            // GET on /sticker/categorys/<id argument> with the current sid and pageSize 20, under
            // a one-minute timed cache strategy.
            engine.get(CacheStrategies.timed(1, TimeUnit.MINUTES, true), generateAPIUrl("/sticker/categorys/" + getArgument<String>("id")), KeyValuePair.convert2Map(
                KeyValuePair("sid", lastSid), KeyValuePair("pageSize", "20")),
                object : HttpClientBase.SidArrayCallback<StickerInfo>() {
                    override fun onSuccess(sid: String, data: MutableList<StickerInfo>, format: String?) {
                        // The cursor is stored before appending, so the next pull continues after
                        // this page.
                        lastSid = sid
                        loading = false
                        adapter.addItems(data)
                    }
                    
                    override fun onError(error: ClientError?): Boolean {
                        // Clearing the flag lets pull or visibility retry, and because lastSid is
                        // unchanged the same page is requested again.
                        loading = false
                        return super.onError(error)
                    }
                })
        }
    }
    
    /**
     * The fixed serialVersionUID lets Java serialization read objects written before later changes
     * to this class.
     */
    class StickerInfoObj : Serializable {
        companion object {
            private const val serialVersionUID = 8155182107916951657L
        }
        
        constructor()
        constructor(data: ArrayList<StickerInfo>) {
            this.data = data
        }
        
        /**
         * Nullable even though it defaults to an empty list, because a deserialized object can
         * carry null, which the reader checks for.
         */
        var data: ArrayList<StickerInfo>? = ArrayList()
    }
}
