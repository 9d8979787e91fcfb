/*
 * Shows group-chat action messages as list rows, with the sender's avatar, name and message.
 * Join-group requests also get an approve button whose label and enabled state come from the
 * item's status. Tapping the avatar or name opens the sender's profile. Approving sends the
 * request in a coroutine, then marks the item passed and calls notifyItemChanged, so onItemUpdate
 * redraws the row with the button disabled. commonAPI and accountAPI are filled by injection and
 * must be set before any click reaches the holder.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import com.prilanor.android.common.widget.dataPosition
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.model.MGroupChatActionMessage
import com.prilanor.android.module.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.group.helper.GroupApplyType
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.image.ImageLoader
import com.prilanor.android.view.recycler.BaseListAdapter
import app.coroutine.launch
import com.prilanor.android.module.group.api.GroupCardService
import com.prilanor.android.module.group.track.AdNavigator

class GroupActionMessageAdapter(component: ViewComponent) :
    BaseListAdapter<MGroupChatActionMessage, GroupActionMessageAdapter.VH>(component) {
    /**
     * Lazy, so the loader is built on the first bind rather than when the adapter is constructed.
     */
    private val glideLoader by lazy { ImageLoader.with(component) }
    /**
     * Built on the first approval, tied to the component and its handler.
     */
    private val groupChatApi by lazy { DpHttp.createHttp(component, component.handler, GroupCardService::class.java) }

    /**
     * lateinit, so reading it before injection throws UninitializedPropertyAccessException.
     */
    @AutoWired
    @Transient
    lateinit var commonAPI: CommonAPI

    @AutoWired
    @Transient
    lateinit var accountAPI: AccountAPI

    inner class VH(view: View, component: ViewComponent) :
        LocalRvHolderBase<MGroupChatActionMessage>(view, component) {
        @BindView(R.id.iv_avatar)
        lateinit var ivAvatar:ImageView
        @BindView(R.id.tv_name)
        lateinit var tvName:TextView
        @BindView(R.id.tv_reason)
        lateinit var tvReason:TextView
        @BindView(R.id.tv_apply_add_group_msg)
        lateinit var tvApplyAddGroupMsg:TextView
        @BindView(R.id.tv_agree)
        lateinit var tvAgree:TextView

        @OnClick(R.id.iv_avatar, R.id.tv_name, required = ["checkLightClick"])
        fun goUserPage() {
            // Does nothing when the sender or its id is null.
            item.fromUserInfo?.id?.let { id ->
                commonAPI.forwardPersonalPage(component,id)
            }
        }

        // Approves the join request, then refreshes the row and reports the result
        @OnClick(R.id.tv_agree, required = ["checkLightClick", "checkNetwork"])
        fun approved() {
            // The message and position are captured before launching, so a holder recycled for
            // another row meanwhile still updates the original message and position.
            if (item != null) {
                val msg = item
                val pos = dataPosition
                component.launch {
                    // If this call throws, the status lines below are skipped and the row keeps
                    // its pending state.
                    groupChatApi.postPassAddChatRequest(msg.id)
                    // Once the status is no longer "pending", the rebind disables tvAgree and
                    // swaps its label.
                    msg.status = "passed"
                    msg.statusText = "已通过"
                    notifyItemChanged(pos)
                    // The report carries the group name and the current user's id and name.
                    AdNavigator.report(component,GroupApplyType.PASS,msg.actObject?.name,"",
                        accountAPI.user.id,accountAPI.user.name)
                }
            }
        }
    }

    override fun onCreateHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    override fun onItemUpdate(holder: VH?, itemData: MGroupChatActionMessage?, position: Int) {
        super.onItemUpdate(holder, itemData, position)
        // Binds nothing when the holder or its item is null.
        holder?.item?.let { item ->
            glideLoader.load(
                holder.ivAvatar,item.fromUserInfo?.avatar,
                R.mipmap.icon_default_avatar,R.mipmap.icon_default_avatar
            ).submit()

            holder.tvName.text = item.fromUserInfo?.name
            holder.tvReason.text = item.message

            // Both branches set the text and visibility because a recycled row keeps the previous
            // item's values.
            if("apply_join_group" == item.actType){
                holder.tvApplyAddGroupMsg.text = "申请加入【${item.actObject?.name}】"
                holder.tvAgree.visibility = View.VISIBLE

                // For example, "pending" enables the button with the first label, while "passed"
                // or any other status disables it with the second.
                holder.tvAgree.isEnabled = "pending" == item.status
                holder.tvAgree.text = if("pending" == item.status) {
                    "同意"
                } else {
                    "已同意"
                }
            } else {
               // Non-join actions clear the request line and hide the button without reserving
               // space.
               holder.tvApplyAddGroupMsg.text = ""
               holder.tvAgree.visibility = View.GONE
            }

        }
    }

    /**
     * Every view type uses this one row layout.
     */
    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_list_action_message
    }
}
