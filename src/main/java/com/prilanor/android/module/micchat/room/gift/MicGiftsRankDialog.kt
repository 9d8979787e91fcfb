/*
 * A dialog anchored to the bottom of the screen that lists gift rankings for one live room.
 * onViewCreated prepares the list with an empty-state text and attaches the adapter. It then
 * requests the ranking for liveId through FollowService, passing a GiftsRankListener built with
 * this dialog. The three public bind methods fill the top-three header slots, while the adapter
 * numbers the remaining rows from 4.
 */
package com.prilanor.android.module.micchat.room.gift

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.entity.GiftsRankBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.module.micchat.room.gift.GiftsRankListener

/**
 * 礼物排行列表
 */
class MicGiftsRankDialog(component: ViewComponent, liveId: String) : LocalDialogBase(component) {

    /**
     * Kept for the ranking request made in onViewCreated.
     */
    private val liveId = liveId

    @BindView(R2.id.rv_rank_list)
    lateinit var rvRankList: RecyclerViewWrapper
    //头视图---------
    @BindView(R2.id.tv_rank_first_name)
    lateinit var tvRankFirstName: TextView
    @BindView(R2.id.tv_rank_first_count)
    lateinit var tvRankFirstCount: TextView
    @BindView(R2.id.tv_rank_second_name)
    lateinit var tvRankSecondName: TextView
    @BindView(R2.id.tv_rank_second_count)
    lateinit var tvRankSecondCount: TextView
    @BindView(R2.id.tv_rank_third_name)
    lateinit var tvRankThirdName: TextView
    @BindView(R2.id.tv_rank_third_count)
    lateinit var tvRankThirdCount: TextView

    //脚视图---------
    @BindView(R2.id.tv_rank_self_num)
    lateinit var tvRankSelfNum: TextView
    @BindView(R2.id.tv_rank_self_name)
    lateinit var tvRankSelfName: TextView
    @BindView(R2.id.tv_rank_self_count)
    lateinit var tvRankSelfCount: TextView

    //排行头像---------
    @BindView(R2.id.iv_rank_first_avatar)
    lateinit var ivRankFirstAvatar: ImageView
    @BindView(R2.id.iv_rank_second_avatar)
    lateinit var ivRankSecondAvatar: ImageView
    @BindView(R2.id.iv_rank_third_avatar)
    lateinit var ivRankThirdAvatar: ImageView
    @BindView(R2.id.iv_rank_self_avatar)
    lateinit var ivRankSelfAvatar: ImageView

    /**
     * Public and lazy, so code outside the dialog can reach the same adapter the list uses.
     */
    val adapter: GiftsRankAdapter by lazy { GiftsRankAdapter(component) }

    private val micHttpClient by lazy { FollowService(component) }

    /**
     * The layout and gravity are set at construction, before onViewCreated binds the list.
     */
    init {
        setContentView(R.layout.dialog_mic_gifts_rank)
        //设置Dialog的Gravity
        setGravity(android.view.Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        rvRankList.let {
            it.layoutType = 0
            it.setupLayoutManager()
            // When the list has no rows, this 14 dp grey text is shown in its place.
            val textView = TextView(context)
            textView.setText(component.getAppString(R.string.mic_gifts_rank_empty))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            textView.setTextColor(component.getAppColor(R.color.gray_bbbb))
            it.setEmptyView(textView)
            it.setAdapter(adapter)
        }

        //联网请求列表
        micHttpClient.requestGiftsRank(liveId, GiftsRankListener(this))
    }

    fun bindFirstRank(bean: GiftsRankBean.ResultsBean) {
        bean.let {
            tvRankFirstName.text = it.name
            // Header counts use the same mic_gifts_rank_coin format as the list rows.
            tvRankFirstCount.text = component.getAppString(R.string.mic_gifts_rank_coin, it.coin)
            loadAvatar(ivRankFirstAvatar, it.avatarUrl)
        }
    }

    fun bindSecondRank(bean: GiftsRankBean.ResultsBean) {
        bean.let {
            tvRankSecondName.text = it.name
            tvRankSecondCount.text = component.getAppString(R.string.mic_gifts_rank_coin, it.coin)
            loadAvatar(ivRankSecondAvatar, it.avatarUrl)
        }
    }

    fun bindThirdRank(bean: GiftsRankBean.ResultsBean) {
        bean.let {
            tvRankThirdName.text = it.name
            tvRankThirdCount.text = component.getAppString(R.string.mic_gifts_rank_coin, it.coin)
            loadAvatar(ivRankThirdAvatar, it.avatarUrl)
        }
    }

    /**
     * Creates a loader for each call and uses the same default drawable for both drawable
     * arguments, so the three header avatars share one fallback.
     */
    private fun loadAvatar(viewId: ImageView, url: String) {
        ImageLoader2.with(component).loadWithPlaceholder(viewId, url, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).submit()
    }
}
