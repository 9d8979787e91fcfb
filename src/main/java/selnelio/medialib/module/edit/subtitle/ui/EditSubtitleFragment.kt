/*
 * Pages subtitle templates from the server into a SubtitleAdapter, using a sid cursor and a
 * `loading` flag against overlapping requests. Setup makes no request. The first page loads when
 * the page becomes visible with an empty adapter, and later pages come from pull-to-load.
 * `callback` must be assigned before onSetupView, because the lazy adapter captures it on first
 * access there, and reading an unset lateinit throws.
 */
package selnelio.medialib.module.edit.subtitle.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import kotlinx.android.synthetic.main.common_frag_list_rv.*
import media.app.net.MediaHttpClient

class EditSubtitleFragment : MediaPagerStaticBase() {
    
    lateinit var callback: EditSubtitleCallback
    
    private var loading: Boolean = false
    private var lastSid = ""
    
    private val httpClient: MediaHttpClient by lazy { MediaHttpClient(this) }
    private val mAdapter by lazy { SubtitleAdapter(this, callback) }
    
    override fun bindLayout(): Int {
        return R.layout.common_frag_list_rv
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        rvData.setAdapter(mAdapter)
        rvData.pullLoadListeners.add(RecyclerViewWrapper.OnPullLoadListener {
            // An empty cursor blocks pulls, so only the visibility path can fetch the first page.
            if (!loading && !TextUtils.isEmpty(lastSid)) {
                loadData()
            }
        })
    }
    
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // This also retries after a failed first request, since the adapter stays empty.
        if (visible && !loading && mAdapter.isEmpty) {
            loadData()
        }
    }
    
    private fun loadData() {
        loading = true
        // Requests 20 items after lastSid, and onSuccess stores the new cursor before appending.
        httpClient.loadSubtitles(lastSid, 20, object : HttpClientBase.SidArrayCallback<SubtitleEntity>() {
            
            override fun onSuccess(sid: String, data: MutableList<SubtitleEntity>, format: String?) {
                lastSid = sid
                loading = false
                mAdapter.addItems(data)
            }
            
            override fun onError(error: ClientError?): Boolean {
                // Clears the flag but keeps the cursor, so a retry asks for the same page.
                loading = false
                return super.onError(error)
            }
        })
    }
    
    /**
     * Supplied by the host. SubtitleAdapter uses the first two methods to choose the paywall path
     * and calls onSubtitleReady after a completed download.
     */
    interface EditSubtitleCallback {
        fun isPostPaidProcess(): Boolean
        fun canShowPayDialog(): Boolean
        fun onSubtitleReady(entity: SubtitleEntity)
    }
}
