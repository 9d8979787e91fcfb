/*
 * Fetches the chat face categories and, when the list is not empty, fills a ViewPager with one
 * page per category and links the tab strip to it. The isLoad flag is set when the coroutine
 * starts and cleared by the error handler, so after a failure a later loadData call fetches again.
 */
package com.tencent.qcloud.tim.uikit.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.http.ChatApi
import com.tencent.qcloud.tim.uikit.ui.adapter.ChatEmotionPagerAdapter
import com.prilanor.android.utils.ViewUtils
import app.coroutine.CoroutineLauncher
import app.coroutine.job.catchError
import kotlinx.coroutines.CoroutineStart
import java.io.Serializable
import com.prilanor.android.componentization.LazyApi

class ChatEmotionFragment : LocalFragmentBase(){

    /**
     * http service
     */
    private val chatApi: ChatApi by LazyApi(this, handler, ChatApi::class.java)


    /**
     * 是否加载了
     */
    private var isLoad: Boolean = false

    /**
     * 资源，基础布局
     */
    override fun bindLayout(): Int {
        return R.layout.fragment_chat_emotion
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(512)
    }

    /**
     * Call only once the view exists, because the coroutine reads view with !!.
     */
    fun loadData(){
        if (isLoad){
            return
        }
        // Started lazily so catchError is attached before the body runs; start() at the end begins
        // it.
        val task = CoroutineLauncher.launch(this, start = CoroutineStart.LAZY) {
            isLoad = true
            val data = chatApi.getChatFaceCategories().data
            if (data.isNotEmpty()){
                val adapter = ChatEmotionPagerAdapter(this@ChatEmotionFragment)
                view!!.findViewById<ViewPager>(R.id.vpData).adapter = adapter

                // Each category becomes a name-to-id pair, with a missing name or id replaced by
                // an empty string.
                adapter.appendItems(data.map { KeyValuePair<String, Serializable>(it.name?:"",it.id?:"") })
                // Style 0 is Typeface.NORMAL, so the tabs use plain sans serif.
                view!!.findViewById<PagerSlidingTabStrip>(R.id.tabData).setTypeface(Typeface.SANS_SERIF,0)
                view!!.findViewById<PagerSlidingTabStrip>(R.id.tabData).setViewPager(view!!.findViewById(R.id.vpData))
            }
        }
        // Only a thrown error clears the flag; an empty result leaves isLoad set, so later calls
        // do nothing.
        task.catchError {
            isLoad =false
        }
        task.start()
    }


}
