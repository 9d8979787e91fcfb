/*
 * Lists a user's videos: entries with itemType 1 get a draft layout and a holder that draws
 * nothing, and all others get a normal layout bound by PersonalWorksHolder. getItemType keys each
 * item, onBindLayout and onCreateHolder pick the layout and holder from that key, and onItemUpdate
 * asks the holder to redraw. Normal holders need the account service and the image loader that is
 * built when the adapter is attached.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.view.recycler.BaseListAdapter

class PersonalWorksAdapter(val component: ViewComponent) :
    BaseListAdapter<MSquareVideo, PersonalWorksAdapter.ViewHolder>(component) {
    @AutoWired
    @Transient
    var accountApi: AccountAPI =
        Componentization.get(AccountAPI::class.java)
    /**
     * Null until onAttachedToRecyclerView runs, and updateViews dereferences it with !!, so
     * binding has to follow attachment.
     */
    var imageHelper: ImageLoader3? = null
    override fun onBindLayout(position: Int): Int {
        // The argument is compared with 1, the key getItemType returns for draft items; any other
        // value gets the normal layout.
        return if (position == 1) R.layout.item_personal_works_draft else R.layout.item_personal_works_normal
    }

    override fun onCreateHolder(view: View, position: Int): ViewHolder {
        return if (position == 1) ViewHolder(view, component) else PersonalWorksHolder(
            view,
            component
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageHelper = ImageLoader3(component, recyclerView)
    }

    override fun getItemType(position: Int): KeyValuePair<Int, Int> {
        val item = getItem(position) as MSquareVideo
        // Only itemType 1 maps to key 1; every other value falls back to key 0.
        if (item.itemType == 1) {
            return KeyValuePair(1, 1)
        }
        return KeyValuePair(0, 1)
    }

    public override fun onItemUpdate(h: ViewHolder?, d: MSquareVideo?, position: Int) {
        super.onItemUpdate(h, d, position)
        h?.updateViews()
    }

    open inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MSquareVideo>(itemView, component) {
        open fun updateViews() {}
    }

    inner class PersonalWorksHolder(itemView: View, component: ViewComponent) : ViewHolder(
        itemView, component
    ) {
        @JvmField
        @BindView(R.id.ivCover)
        var ivCover: ImageView? = null

        @JvmField
        @BindView(R.id.tvCount)
        var tvCount: TextView? = null

        @JvmField
        @BindView(R.id.ivPermission)
        var ivPermission: ImageView? = null
        override fun updateViews() {
            // The owner is a logged-in account whose user id equals the item's userId, so a
            // logged-out viewer is never the owner.
            val isOwner = (accountApi.isLogin && accountApi.user.id == item!!.userId)
            if (isOwner) {
                ViewUtils.setDrawables(tvCount!!, R.drawable.ic_personal_list_play, 0, 0, 0)
                tvCount!!.text = ViewUtils.formatCount(item!!.playCount)
            } else {
                ViewUtils.setDrawables(tvCount!!, R.drawable.ic_personal_list_like, 0, 0, 0)
                tvCount!!.text = ViewUtils.formatCount(item!!.likesCount)
            }
            // The badge shows only to the owner of a private video; everyone else gets GONE, so it
            // takes no space.
            ivPermission!!.visibility =
                if ((isOwner && item!!.isPrivateVideo)) View.VISIBLE else View.GONE
            // Loads the cover with a default placeholder, then calls centerCrop, build and submit
            // in that order on the same request.
            val request = imageHelper!!.load(ivCover!!, item!!.imageUrl, R.mipmap.icon_default_image_ver)
            request.centerCrop()
            request.build()
            request.submit()
        }
    }
}
