/*
 * Shows liked works, each an MSquareVideo with a cover, a like count and a lock for private
 * videos. The ImageLoader3 is created when the adapter attaches to a RecyclerView, and AccountAPI
 * is fetched from Componentization at construction. onItemUpdate combines both: it decides lock
 * visibility from the signed-in user and the video owner, then submits the cover load.
 * ViewHolder_ViewBinding assigns the three required child views to the holder.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.utils.StringUtils

class PersonalLikeWorksAdapter(val component: ViewComponent) :
    BaseListAdapter<MSquareVideo,
        PersonalLikeWorksAdapter.ViewHolder>(component) {

    /**
     * Must be set by onAttachedToRecyclerView before any row is bound; otherwise the first load
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader3

    /**
     * Looked up once per adapter; the cast to AccountAPI throws if the lookup returns another
     * type.
     */
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java) as AccountAPI

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ImageLoader3(component, recyclerView)
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_personal_like_works
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, item: MSquareVideo, position: Int) {
        super.onItemUpdate(itemHolder, item, position)
        // A null holder skips the whole body and leaves its views unchanged.
        itemHolder?.let {
            // the lock icon is shown only on the logged-in user's own private videos
            var isPrivate = accountAPI.isLogin && accountAPI.user.id == it.item.userId
            it.tvLikeCount.text = ViewUtils.formatCount(it.item.likesCount)
            // Example: signed in as id 12 with a private item owned by 12 gives VISIBLE. An owner
            // of 30, or an item that is not private, gives GONE. When isLogin is false, the &&
            // returns before the user is read.
            isPrivate = isPrivate && it.item.isPrivateVideo()

            // Visibility is set on every bind, in both directions, since a reused holder would
            // otherwise keep the previous row's lock.
            it.ivPermission.visibility = if (isPrivate) View.VISIBLE else View.GONE
            // Loads the item's imageUrl with the default vertical image and submits at once, with
            // no crop setting.
            imageLoader.load(it.ivCover, it.item.imageUrl, R.mipmap.icon_default_image_ver).submit()
        }
    }

    inner class ViewHolder : LocalRvHolderBase<MSquareVideo> {
        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R.id.tvLikeCount)
        lateinit var tvLikeCount: TextView

        @BindView(R.id.ivPermission)
        lateinit var ivPermission: ImageView

        constructor(itemView: View, component: ViewComponent) : super(itemView, component)
    }

    class ViewHolder_ViewBinding : Unbinder {

        @UiThread
        constructor(target: ViewHolder, source: View) {
            val ivCover = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover'")
            target.ivCover =
                    Utils.castView(ivCover, R.id.ivCover, "field 'ivCover'", ImageView::class.java)
            val tvLikeCount = Utils.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'")
            target.tvLikeCount =
                    Utils.castView(tvLikeCount, R.id.tvLikeCount, "field 'tvLikeCount'", TextView::class.java)
            val ivPermission = Utils.findRequiredView(source, R.id.ivPermission, "field 'ivPermission'")
            target.ivPermission = Utils.castView(
                ivPermission,
                R.id.ivPermission,
                "field 'ivPermission'",
                ImageView::class.java
            )
        }

        override fun unbind() {
        }

    }
}
