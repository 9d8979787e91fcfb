/*
 * Loads one music category page by page into LiveMusicListAdapter using a server-returned sid
 * cursor: refresh clears it, each success stores the new value, and an empty value stops further
 * loading. The first load happens when the pager becomes visible with no data. Later visibility
 * changes rebind the rows the listener reports as selected. cateId and listener must be assigned
 * before setup, because setup creates the adapter and the refresh handler reads both.
 */
package com.prilanor.android.module.micchat.music.lib

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.MMusicDetail
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.live.http.FollowService
import kotlinx.android.synthetic.main.pager_live_music_list.*

class LiveMusicListPager(): LocalPagerStaticBase() {

    // Paging cursor; an empty value requests the first page.
    private var sid = ""

    // Used in the request path and stamped onto every loaded item.
    lateinit var cateId: String;

    private val mLiveClient by lazy {
        FollowService(this)
    }
    // The lazy adapter captures `listener` the first time it is read. `listener` must be assigned
    // before then, and later reassignment does not reach the mAdapter.
    private val mAdapter by lazy {
        LiveMusicListAdapter(this, listener)
    }
    lateinit var listener: MusicActionListener;

    override fun bindLayout(): Int {
        return R.layout.pager_live_music_list
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState);

        rvMusic.setAdapter(mAdapter)
        rvMusic.setLoadMoreEnable(true)
        rvMusic.setFooterTexts(null, "更多音乐敬请期待...", "");
        // Pull-to-refresh reloads from the first page and also reports the refreshed category to
        // the listener.
        rvMusic.setOnRefreshListener { view, mode ->
            loadMusic(true);
            listener.onRefreshCate(cateId);
        }
        rvMusic.setOnLoadListener {
            loadMusic(false)
        }


    }

    override fun onVisibilityChanged(visibility: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visibility, fromParent)
        // The else branch also runs when the pager becomes hidden. Only rows reported as selected
        // are notified, so rows that are no longer selected keep their old label until they are
        // rebound.
        if (mAdapter.dataSize == 0 && visibility) {
            loadMusic(true)
        } else {
            val items = mAdapter.getItems(true);
            for ((i, item) in items.withIndex()) {
                item as MMusicDetail;
                if (listener.isSelected(item)) {
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    // Each request asks for 20 items after the current cursor.
    private fun loadMusic(refresh: Boolean) {
        if (refresh) {
            sid = ""
        }

        val params = hashMapOf("sid" to sid)
        params["pageSize"] = 20.toString()
        mLiveClient.engine.get(mLiveClient.generateAPIUrl("live/musics/$cateId"), params,
            object : HttpClientBase.SidArrayCallback<MMusicDetail>() {
                // Stops the refresh indicator and marks the load as failed, then returns the base
                // callback's result for the rest of the error handling.
                override fun onError(error: ClientError?): Boolean {
                    rvMusic.finishRefresh()
                    rvMusic.loadState = com.prilanor.android.view.draglib.IAutoLoad.LoadState.Failed
                    return super.onError(error)
                }

                override fun onSuccess(
                    newSid: String, datas: List<MMusicDetail>, extra: String?
                ) {
                    // The new cursor is saved before the list changes, so the next load-more
                    // continues from this page.
                    this@LiveMusicListPager.sid = newSid
                    for (data in datas) {
                        data.cateId = cateId;
                    }
                    // A refresh replaces the list; a load-more appends to it.
                    if (refresh) {
                        mAdapter.addItemsClear(datas)
                        rvMusic.finishRefresh()
                    } else {
                        mAdapter.appendItems(datas)
                    }
                    rvMusic.completeLoad()
                    // An empty cursor shows the no-more footer. Otherwise the list records the
                    // count just received as its page and result size, for example 20.
                    if (TextUtils.isEmpty(newSid)) {
                        rvMusic.showNoMore()
                    } else {
                        rvMusic.pageSize = datas.size
                        rvMusic.setResultSize(datas.size)
                    }
                }
            })
    }

    private val adapter get() = mAdapter

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    // Implemented by the host, which owns the selection state; the adapter calls isSelected every
    // time a cached row is bound.
    interface MusicActionListener {

        fun onSelect(item: MMusicDetail);

        fun isSelected(item: MMusicDetail): Boolean

        fun onTagClick(item: MMusicDetail, holder: LiveMusicListAdapter.VH);

        fun onRefreshCate(cate: String);
    }
}
