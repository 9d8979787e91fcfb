/*
 * Binds a ranked list of online live-room users into rows showing a one-based rank number, an
 * avatar, a name, VIP marks, and either a diamond count or a formatted online description. The
 * adapter creates a LiveOnlineHolder for its single layout, and onItemUpdate fills it on each
 * bind. The first three positions get their own number colour and, when diamond is positive, a
 * crown set through setRankCrown. Taps on the avatar or name go to the OnItemClickListener passed
 * in, and a tap on the VIP label opens the VIP page through commentPresenter. The holder is an
 * inner class, so its click handlers can reach the adapter's listener and presenter.
 */
package com.prilanor.android.module.live.room.adapter

import android.view.View
import com.prilanor.android.common.widget.dataPosition
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.LiveOnlineBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.glide.ImageLoader2
import app.recycler.adapter.ItemHolder
import com.prilanor.android.view.recycler.BaseListAdapter
import app.social.nav.PageNavigator as CommentPresenter

class LiveOnlineAdapter(
        component: ViewComponent,
        val onItemClickListener: OnItemClickListener<LiveOnlineBean.OnlineListBean>)
    : BaseListAdapter<LiveOnlineBean.OnlineListBean, LiveOnlineAdapter.LiveOnlineHolder>(component) {

    /**
     * The loader is built from component on first use, which is the first avatar load in a bind.
     */
    private val glideLoader: ImageLoader2 by lazy {
        ImageLoader2.with(component)
    }
    val commentPresenter = CommentPresenter()

    override fun onCreateHolder(view: View, viewType: Int): LiveOnlineHolder {
        return LiveOnlineHolder(view, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_online_list_layout
    }

    /**
     * Each branch sets the visibility of every view it touches, so a reused holder does not keep
     * the previous item's count, description or crown state.
     */
    override fun onItemUpdate(item: LiveOnlineHolder?, data: LiveOnlineBean.OnlineListBean, position: Int) {
        super.onItemUpdate(item, data, position)
        item?.let { holder ->
            data.let { bean ->
                holder.ivVipFrame.visibility = if (bean.isUserVip) View.VISIBLE else View.GONE
                holder.ivVipLabel.visibility = if (bean.isUserVip) View.VISIBLE else View.GONE
                holder.tvName.text = bean.name
                // A positive diamond count shows the count and hides the description; zero or a
                // negative count shows the description instead. For example, diamond 120 displays
                // "120".
                if (bean.diamond > 0) {
                    holder.tvCount.visibility = View.VISIBLE
                    holder.tvOnlineDesc.visibility = View.GONE
                    holder.tvCount.text = bean.diamond.toString()
                } else {
                    holder.tvCount.visibility = View.GONE
                    holder.tvOnlineDesc.visibility = View.VISIBLE
                    // The format string receives timelineCount and then fansCount, both as
                    // strings, in that order.
                    holder.tvOnlineDesc.text = String.format(component.getAppString(R.string.live_dialog_online_desc), bean.timelineCount.toString(), bean.fansCount.toString())
                }
                // The rank shown is one-based, so position 0 displays "1".
                holder.tvNum.text = (position + 1).toString()
                // Only positions 0 to 2 get a medal colour. Their crown still depends on diamond,
                // so a top-three row with zero diamonds has a coloured number but no crown.
                when (position) {
                    0 -> {
                        setRankCrown(bean.diamond, holder, R.drawable.ic_ranking_crown_bottom01)
                        holder.tvNum.setTextColor(component.getAppColor(R.color.yellow_fec34d))
                    }
                    1 -> {
                        setRankCrown(bean.diamond, holder, R.drawable.ic_ranking_crown_bottom02)
                        holder.tvNum.setTextColor(component.getAppColor(R.color.blue_63b4fe))
                    }
                    2 -> {
                        setRankCrown(bean.diamond, holder, R.drawable.ic_ranking_crown_bottom03)
                        holder.tvNum.setTextColor(component.getAppColor(R.color.yellow_fac085))
                    }
                    else -> {
                        // From position 3 onward the crown is hidden whatever the diamond count.
                        holder.ivRankCrown.visibility = View.GONE
                        holder.tvNum.setTextColor(component.getAppColor(R.color.gray_9999))
                    }
                }
                // The same default avatar drawable is passed for both trailing drawable arguments.
                glideLoader.load(holder.ivAvatar, bean.avatarUrl, R.drawable.ic_mic_default_avatar, R.drawable.ic_mic_default_avatar).submit()
            }
        }
    }

    /**
     * The caller passes the diamond count as integral. A value that is not positive hides the
     * crown instead of leaving an earlier image visible.
     */
    fun setRankCrown(integral: Int, holder: LiveOnlineHolder, @DrawableRes resId: Int) {
        if (integral > 0) {
            holder.ivRankCrown.visibility = View.VISIBLE
            holder.ivRankCrown.setImageResource(resId)
        } else {
            holder.ivRankCrown.visibility = View.GONE
        }
    }

    inner class LiveOnlineHolder(view: View, component: ViewComponent) : LocalRvHolderBase<LiveOnlineBean.OnlineListBean>(view, component) {

        @BindView(R2.id.tv_rank_num)
        lateinit var tvNum: TextView

        @BindView(R2.id.iv_rank_avatar)
        lateinit var ivAvatar: ImageView

        @BindView(R2.id.tv_rank_name)
        lateinit var tvName: TextView

        @BindView(R2.id.tv_rank_count)
        lateinit var tvCount: TextView

        @BindView(R2.id.iv_rank_crown)
        lateinit var ivRankCrown: ImageView

        @BindView(R2.id.tv_online_desc)
        lateinit var tvOnlineDesc: TextView

        @BindView(R2.id.ivVipFrame)
        lateinit var ivVipFrame: ImageView

        @BindView(R2.id.ivVipLabel)
        lateinit var ivVipLabel: ImageView

        /**
         * The avatar and the name are both wired to this one handler, which reports the holder's
         * bound item and its dataPosition.
         */
        @OnClick(value = [R2.id.iv_rank_avatar, R2.id.tv_rank_name], required = ["checkLightClick"])
        fun onClickAvatar() {
            onItemClickListener.onItemClick(this.item, this.dataPosition)
        }

        /**
         * Unlike the avatar click, this one lists checkLoggedIn in addition to checkLightClick.
         */
        @OnClick(value = [R2.id.ivVipLabel], required = ["checkLightClick", "checkLoggedIn"])
        fun forwardVipRecharge() {
            commentPresenter.openVipPage()
        }
    }

    /**
     * The listener receives the item together with its position in the data.
     */
    interface OnItemClickListener<ITEM> {
        fun onItemClick(item: ITEM, position: Int)
    }
}
