/*
 * Binds blacklist entries to rows that show an avatar, a name and a block toggle, and keeps the
 * list in step with UserEventManager. Tapping a row opens that user's personal page through
 * commonAPI. Tapping the toggle flips the entry's isBlock locally, redraws that row at once, then
 * calls UserEventManager in a coroutine tied to the component. Each change to the shared blacklist
 * LiveData redraws the whole list while the component's lifecycle allows it.
 */
package com.prilanor.android.module.setting.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.setting.R
import com.selvinor.SelneLio.model.MBlacklist
import com.selvinor.SelneLio.module.user.UserEventManager
import com.selvinor.SelneLio.service.CommonService
import app.login.state.BaseRecyclerAdapter
import app.coroutine.launchOnComponent
import app.glide.target.GlideRequestFactory
import app.util.AppUtils

class BlacklistAdapter(component: ViewComponent) : BaseRecyclerAdapter<MBlacklist, BlacklistAdapter.ViewHolder>(component) {

    @Transient
    @AutoWired
    var commonAPI: CommonAPI = CommonService

    /**
     * One request factory, bound to the component, loads every row's avatar.
     */
    val imageLoader = GlideRequestFactory.from(component)

    init {
        // Refresh the list whenever the blacklist changes
        AppUtils.observeWithLifecycle(UserEventManager.blacklistLiveData, component) { notifyDataSetChanged() }
    }

    override fun getLayoutRes(viewType: Int) = R.layout.item_blacklist

    override fun createViewHolder(itemView: View, viewType: Int) = ViewHolder(itemView, component)

    override fun onItemClick(itemHolder: ViewHolder?, item: MBlacklist?, position: Int) {
        commonAPI.forwardPersonalPage(component, item!!.userId)
    }

    override fun onBindItem(itemHolder: ViewHolder?, item: MBlacklist?, position: Int) {
        itemHolder ?: return

        val data = itemHolder.item

        itemHolder.tvName.text = data.name

        imageLoader.buildRequest(itemHolder.ivAvatar, data.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).load()

        // The label and text color both follow isBlock. A blocked entry shows the unblock text in
        // the dark color; an unblocked entry shows the block text in white.
        if (data.isBlock) {
            itemHolder.tvBlacklist.text = "解除拉黑"
            itemHolder.tvBlacklist.setTextColor(ContextCompat.getColor(itemHolder.appContext, R.color.black_393A))
        } else {
            itemHolder.tvBlacklist.text = "拉黑"
            itemHolder.tvBlacklist.setTextColor(ContextCompat.getColor(itemHolder.appContext, R.color.white))
        }
        // Carries the same flag into the view's selected state, so the selected look always
        // matches the label.
        itemHolder.tvBlacklist.isSelected = data.isBlock

        // Only the row at position 0 hides its divider; every later row shows it.
        itemHolder.viewDivider.visibility = if (itemHolder.position == 0) View.GONE else View.VISIBLE
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MBlacklist>(itemView, component) {

        @BindView(R.id.iv_avatar)
        lateinit var ivAvatar: ImageView

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.tv_blacklist)
        lateinit var tvBlacklist: TextView

        @BindView(R.id.view_divider)
        lateinit var viewDivider: View

        @OnClick(R.id.tv_blacklist)
        fun onChangeBlock() {
            // The flag flips before the coroutine starts, so the row redraws immediately with the
            // new label. Example: an entry with isBlock true becomes false and rerenders with the
            // block label. The coroutine then calls removeFromBlackList and shows the unblocked
            // toast.
            item.isBlock = !item.isBlock
            this@BlacklistAdapter.notifyItemChanged(position)

            // The launch is tied to the component, and each branch shows its toast only after its
            // UserEventManager call returns.
            component.launchOnComponent {
                // isBlock already holds the new state here
                if (!item.isBlock) {
                    UserEventManager.removeFromBlackList(item.userId)
                    component.showToast("已解除拉黑")
                } else {
                    UserEventManager.addToBlacklist(item.userId)
                    component.showToast("已加入黑名单")
                }
            }
        }
    }

}
