/*
 * Shows a paged list of chat faces for one category in a pull-to-refresh recycler view.
 * newInstance stores the group and category ids as arguments, and onSetupView reads them, builds
 * the adapter and wires load-more to loadData(false). The first time the fragment becomes visible
 * it calls loadData(true), which resets the paging cursor mSid. Each fetch asks for 20 items after
 * the cursor and stores the returned sid as the next cursor.
 */
package com.tencent.qcloud.tim.uikit.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.http.ChatApi
import com.tencent.qcloud.tim.uikit.ui.adapter.ChatEmotionListAdapter
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.view.refresh.OnLoadListener
import app.coroutine.CoroutineLauncher
import app.coroutine.job.catchError
import app.util.AppUtils
import kotlinx.coroutines.CoroutineStart
import com.prilanor.android.componentization.LazyApi

class ChatEmotionListFragment : LocalFragmentBase(){

    /**
     * http service
     */
    private val chatApi: ChatApi by LazyApi(this, handler, ChatApi::class.java)

    /**
     * 列表刷新或加载验证人
     */
    private var mSid: String?  = ""

    /**
     * 是否加载了
     */
    private var isLoad: Boolean = false

    /**
     * list适配器
     */
    private var adapter: ChatEmotionListAdapter? = null

    /**
     * category_id
     */
    private lateinit var categoryId: String

    /**
     * 资源，基础布局
     */
    override fun bindLayout(): Int {
        return R.layout.fragment_chat_emotion_list
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(512)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        (getArgument<String>(KEY_CATEGORY_ID))?.let {
            // Setup runs only when a category id argument exists; without it categoryId stays
            // uninitialized and adapter stays null.
            categoryId = it
            // The group id argument must be present, or the !! throws.
            adapter = ChatEmotionListAdapter(this,getArgument<Int>(KEY_GROUP_ID)!!)
            view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).apply {
                setBackgroundColor(Color.TRANSPARENT)
                // The qualified name is needed because inside apply a bare adapter refers to the
                // recycler view's own property.
                adapter = this@ChatEmotionListFragment.adapter
                setLoadFullyHintVisible(false)
                setOnLoadListener(object: OnLoadListener<RecyclerViewWrapper> {
                    override fun onLoading(refreshHeader: RecyclerViewWrapper) {
                       // Load-more keeps the current cursor and fetches the following page.
                       loadData(false)
                    }

                })
            }
        }
    }

    /**
     * 可见性改变
     */
    override fun onVisibilityChanged(visible: Boolean, fromUser: Boolean) {
        super.onVisibilityChanged(visible, fromUser)
        // The flag blocks repeat loads on later visibility changes; a failed first-page load
        // clears it, so the next time the fragment is shown it tries again.
        if (visible && !isLoad){
            isLoad = true
            loadData(true)
        }
    }

    /**
     * lfr true reloads from the first page; false appends the page after mSid.
     */
    private fun loadData(lfr: Boolean){
        if (lfr){
            // An empty cursor and re-enabled load-more restart paging from the top.
            mSid = ""
            view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData).setLoadMoreEnable(true)
        }
        val task = CoroutineLauncher.launch(this, start = CoroutineStart.LAZY) {
            // A null cursor is sent as an empty string.
            val (sid, list) = chatApi.getChatFaceList(categoryId, 20, mSid ?: "")
            // The cursor is saved before the list is shown, so the next load-more continues from
            // this page.
            mSid = sid
            AppUtils.setListData(view!!.findViewById<DpDragRefreshRecyclerView>(R.id.rvData), lfr, mSid, list)
        }
        // A failed load-more leaves mSid unchanged, because it is assigned only after the request
        // succeeds, so retrying asks for the same page.
        task.catchError {
            if (lfr){
                isLoad =false
            }
        }
        task.start()
    }

    companion object {

        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_CATEGORY_ID = "KEY_CATEGORY_ID"
        /**
         * Both ids travel as fragment arguments and are read back in onSetupView.
         */
        fun newInstance(groupId: Int, categoryId: String): ChatEmotionListFragment {
            return ChatEmotionListFragment().apply {
                this.putArgument(KEY_GROUP_ID, groupId)
                this.putArgument(KEY_CATEGORY_ID, categoryId)
            }
        }
    }
}
