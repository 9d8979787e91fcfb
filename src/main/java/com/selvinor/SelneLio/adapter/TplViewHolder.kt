/*
 * Binds one MTopic into a recycled template list row. It sets the cover's aspect ratio, picks a
 * cover URL, shows the link and VIP tags, fills the title, designer, likes and category, and hides
 * the VIP tag again in one account case. It reads shared state from the owning adapter: its image
 * loader, its account API and its per-position placeholder images. Every bind starts by hiding the
 * tag icons, so a reused row never shows tags left over from an earlier topic.
 */
package com.selvinor.SelneLio.adapter

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.AppUtils
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ItemTplBinding
import com.selvinor.SelneLio.model.MTopic

class TplViewHolder(
    private val adapter: RvTplAdapter,
    view: View,
    component: ViewComponent
) : RvTplAdapter.ViewHolder(view, component) {

    companion object {

        /**
         * Loads a cover into the holder's ivCover view, taking the placeholder from the adapter by
         * position and ratio so that rows of different shapes get matching placeholders.
         */
        fun loadCover(vh: TplViewHolder, position: Int, ratio: Float, url: String?) {
            val placeholderImage = vh.adapter.getPlaceholderImage(position, ratio)
            // The placeholder for this position and ratio is shown until the load completes.
            vh.imageLoader.loadPlaceholder(vh.binding.ivCover, url, placeholderImage)
                .submit()
        }
    }

    private val binding = ItemTplBinding.bind(view)
    private val imageLoader = adapter.imageLoader

    override fun bindItem(topic: MTopic?, position: Int) {
        // The tags are hidden before the null check, so a null topic leaves a row with no tags and
        // returns without touching the other views.
        binding.ivTagAd.visibility = View.GONE
        binding.ivTagLink.visibility = View.GONE
        binding.ivTagHeat.visibility = View.GONE
        binding.ivTagThemeType.visibility = View.GONE
        if (topic == null) return
        // Third-party ads are always square, with ratio 1; other topics use their own ratio.
        val ratio = if (topic.isThirdAd) 1f else topic.ratio
        // 设置封面比例
        binding.ivCover.layoutParams = binding.ivCover.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            // The ratio is passed as a string, so 0.75f becomes "0.75" for the constraint layout.
            dimensionRatio = ratio.toString()
        }
        binding.ivTagLink.setImageResource(if (AppUtils.isConfigTrue()) R.drawable.ic_list_item_tpl_type_recommend_i18n else R.drawable.ic_list_item_tpl_type_recommend)
        // 标题
        topic.mAd?.let {
            binding.ivTagLink.visibility = View.VISIBLE
            binding.tvTitle.text = it.title
        } ?: topic.takeIf { it.isLink }?.let {
            binding.ivTagLink.visibility = View.VISIBLE
            binding.tvTitle.text = it.name
        }
        // Cover URL priority is the ad image, then a non-empty webp URL, then a non-empty
        // thumbnail, then imageUrl even if that is empty. For example, an empty webp URL with a
        // set thumbnail loads the thumbnail.
        val ad = topic.mAd
        if (ad != null) {
            loadCover(this, position, ratio, ad.imageUrl)
        } else if (!topic.webpImageUrl.isNullOrEmpty()) {
            loadCover(this, position, ratio, topic.webpImageUrl)
        } else if (!topic.thumbnailUrl.isNullOrEmpty()) {
            loadCover(this, position, ratio, topic.thumbnailUrl)
        } else {
            loadCover(this, position, ratio, topic.imageUrl)
        }
        val layoutParams =
            binding.ivTagThemeType.layoutParams as ViewGroup.MarginLayoutParams
        // Margins go back to 0 on every bind so the VIP margins from a recycled row don't stay.
        layoutParams.run {
            this.topMargin = 0
            this.rightMargin = 0
        }
        if (topic.isVipTheme || topic.isVipFree) {
            binding.ivTagThemeType.visibility = View.VISIBLE
            binding.ivTagThemeType.setImageResource(R.drawable.ic_tpl_list_item_type_vip)
            layoutParams.run {
                this.topMargin = AppUtils.dpToPx(8)
                this.rightMargin = AppUtils.dpToPx(8)
            }
        }

        // Assigning the params back applies the margin change to the view.
        binding.ivTagThemeType.layoutParams = layoutParams

        val accountAPI = adapter.accountApi
        // This must run after the VIP block, because it overrides it: for a logged-in non-VIP
        // user, a reward-ad template hides the badge even when the VIP check showed it.
        if (accountAPI.isLogin && !accountAPI.isVip) {
            if (topic.isTplRewardAd()) {
                binding.ivTagThemeType.visibility = View.GONE
            }
        }
        // Ads keep the ad title set above; every other topic, links included, shows its own name.
        if (topic.mAd == null) binding.tvTitle.text = topic.name
        // Cover ads hide the designer group.
        binding.groupDesignerVice.visibility =
            if (topic.isCoverAd) View.GONE else View.VISIBLE

        // 版权人
        imageLoader.loadPlaceholder(
            binding.ivDesignerAvatar,
            topic.userId?.avatar,
            R.mipmap.icon_default_avatar
        ).apply {
            circleCrop()
            submit()
        }
        binding.tvDesignerName.text = topic.userId?.name
        // 热度
        binding.tvLikes.text = AppUtils.formatCount(topic.likesCount)

        // 分类
        val firstKind = topic.firstKind
        // The category layout is hidden when there is no first kind, but the text and icon calls
        // still run with null values.
        binding.layoutKind.visibility = if (firstKind != null) View.VISIBLE else View.GONE
        binding.tvKind.text = firstKind?.text
        imageLoader.loader.loadWithUrl(binding.ivKind, firstKind?.icon)
    }
}
