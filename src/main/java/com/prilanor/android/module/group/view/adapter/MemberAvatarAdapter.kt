/*
 * Shows group chat member avatars in a recycler list. Each row is inflated from
 * item_group_member_avatar. On every bind, the member's avatar is loaded into ivAvatar as a
 * circle, with the default avatar icon passed to the loader for both fallback slots.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.model.MGroupChatMember
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.base.LocalRvHolderBase

class MemberAvatarAdapter(component: ViewComponent) : BaseListAdapter<MGroupChatMember, MemberAvatarAdapter.Holder>(component) {

    /**
     * Created as soon as the adapter is built.
     */
    private val imageLoader = ImageLoader2.with(component)

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_group_member_avatar
    }

    override fun onCreateHolder(view: View, viewType: Int): Holder {
        return Holder(view, component)
    }

    override fun onItemUpdate(holder: Holder?, data: MGroupChatMember?, position: Int) {
        super.onItemUpdate(holder, data, position)
        if (holder != null) {
            // holder.item is read without a null check, so every bound position must have a
            // member.
            val request = imageLoader.load(holder.ivAvatar, holder.item.avatar, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
            // The circle crop is set on the request before submit is called.
            request.circleCrop()
            request.submit()
        }
    }

    inner class Holder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MGroupChatMember>(itemView, component) {

        @BindView(R2.id.ivAvatar)
        lateinit var ivAvatar: ImageView
    }
}
