/*
 * Binds video search results: each cell shows a cover, then either the recommend tag for internal
 * ads or the circle-cropped author avatar, plus a like count. ViewHolder_ViewBinding fills the
 * holder's lateinit views, which bindItem reads on every bind. VideoSizeFunction gives a cell Size
 * computed by CommentFormatter from the adapter component's appContext.
 */
package com.selvinor.SelneLio.module.search.adapter

import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import com.selvinor.SelneLio.module.discover.helper.CommentFormatter
import widget.click.BindUtils

/**
 * The works found by a search, two covers a row: cover, author avatar and likes; internal ads carry
 * the recommend tag instead of the avatar.
 */
class SearchVideoAdapter(val component: ViewComponent) :
        BaseListAdapter<MSquareVideo, SearchVideoAdapter.ViewHolder>(component) {

    /**
     * One loader, created from the adapter's component, is shared by every holder for both covers
     * and avatars.
     */
    val imageLoader: ImageLoader2 = ImageLoader2.with(component)

    override fun onBindLayout(viewType: Int): Int = R.layout.item_search_video

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder = ViewHolder(view)

    /**
     * Its view fields must be set by ViewHolder_ViewBinding before bindItem reads them.
     */
    inner class ViewHolder(itemView: View) :
        LocalRvHolderBase<MSquareVideo>(itemView, component) {
        lateinit var ivCover: ImageView
        lateinit var tvRecommendTag: TextView
        lateinit var ivAvatar: ImageView
        lateinit var tvPraise: TextView
        lateinit var clTop: ConstraintLayout

        override fun bindItem(item: MSquareVideo, position: Int) {
            imageLoader.load(ivCover, item.imageUrl).build()
            val isAd = item.isInternalAd
            // Exactly one of the tag and the avatar is visible. Both are set on every bind,
            // because a recycled holder may still carry the previous item's visibility.
            tvRecommendTag.visibility = if (isAd) View.VISIBLE else View.GONE
            ivAvatar.visibility = if (isAd) View.GONE else View.VISIBLE
            // Ads skip the avatar load, so no request is made for their hidden avatar view.
            if (!isAd) {
                imageLoader.load(ivAvatar, item.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
                    .circleCrop()
            }
            // A count of 0 or less shows empty text rather than a number. Positive counts are
            // formatted by CommentFormatter.formatCount.
            tvPraise.text = if (item.likesCount > 0) CommentFormatter.formatCount(item.likesCount) else ""
        }
    }

    /** Each required view is looked up, type-checked and kept in target. */
    class ViewHolder_ViewBinding @UiThread constructor(target: ViewHolder, source: View) : Unbinder {
        /**
         * Each findRequiredView result is passed through castView with its id and a field
         * description before it is stored in target.
         */
        init {
            target.ivCover = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.ivCover, "field 'ivCover'"), R.id.ivCover,
                "field 'ivCover'", ImageView::class.java
            )
            target.tvRecommendTag = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.tvRecommendTag, "field 'tvRecommendTag'"), R.id.tvRecommendTag,
                "field 'tvRecommendTag'", TextView::class.java
            )
            target.ivAvatar = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar,
                "field 'ivAvatar'", ImageView::class.java
            )
            target.tvPraise = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.tvPraise, "field 'tvPraise'"), R.id.tvPraise,
                "field 'tvPraise'", TextView::class.java
            )
            target.clTop = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.clTop, "field 'clTop'"), R.id.clTop,
                "field 'clTop'", ConstraintLayout::class.java
            )
        }

        override fun unbind() {
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** The size of one cover cell: two columns a row. */
    class VideoSizeFunction(private val adapter: SearchVideoAdapter) : Function0<Size> {
        override fun invoke(): Size {
            return CommentFormatter.calcPicSize(adapter.component.appContext, 2, 0)
        }
    }
}
