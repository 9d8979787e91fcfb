/*
 * Binds third-party native ad topics in the template feed. Each bind first resets the holder to a
 * blank state, then renders the item's combineNativeAd according to its ad type ordinal. One path
 * fills the image cover and registers a splash display with the adapter's topicAdListener. The
 * other builds a fresh image view inside the ad container and hands it to bindNative. Both paths
 * share loadCover, which sizes the cover from the screen width, and showDesc, which is gated by
 * remote config.
 */
package com.selvinor.SelneLio.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ad.text.EllipsisTextTask
import app.ad.text.TplAdHolderClickDelegate
import app.ad.text.TplAdHolderClickListener
import app.dialog.PreferenceStore
import app.util.AppUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.widget.TouchTransferImageView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ItemTplAdBinding
import com.selvinor.SelneLio.model.MTopic
import com.prilanor.android.utils.ScreenUtils as DimenUtils

class TplAdHolder(
    val adapter: RvTplAdapter,
    itemView: View,
    component: ViewComponent
): RvTplAdapter.ViewHolder(itemView, component) {
    @AutoWired
    @Transient
    var configApi: ConfigAPI = ConfigService

    val binding = ItemTplAdBinding.bind(itemView)

    /**
     * Read once, when the holder is built, and false by default; a later change to the stored
     * value does not reach existing holders.
     */
    val isOpenAdLogo: Boolean =
        PreferenceStore.getValue("SWITCH_AD_LOGO", Boolean::class.javaObjectType, false)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val colors = intArrayOf(0x4D000000, 0x4C39DDDA, 0x4CF0D572, 0x4C21B800, 0x4CFF2186)

    override fun bindItem(item: MTopic?, position: Int) {
        // Holders are reused across items, so every optional view is hidden and the container
        // emptied before binding. Items with no combineNativeAd, or with an ordinal other than 1
        // or 2, stay blank.
        with(binding) {
            ivMute.visibility = View.GONE
            llDesc.visibility = View.GONE
            tvDescSecond.visibility = View.GONE
            gdtAdContainer.visibility = View.GONE
            gdtAdContainer.removeAllViews()
            ivTtImage.visibility = View.GONE
            tvAdTip.visibility = View.GONE
        }
        item?.combineNativeAd?.let {
            // Ad type ordinal: 1 renders into the GDT container, 2 into the image cover
            when (it.adType.ordinal) {
                2 -> {
                    with(binding) {
                        ivTtImage.visibility = View.VISIBLE
                        // Here the description is shown only when iconUrl is non-null, while the
                        // other branch shows it with an empty-string fallback.
                        it.iconUrl?.let {
                            showDesc(it)
                        }
                        tvTitle.text = it.title
                        if (!it.images.isNullOrEmpty()) {
                            loadCover(ivTtImage, it.images!![0].url, position)
                        }
                        adapter.topicAdListener?.showSplash(it.adTag, component.theActivity, itemView as ViewGroup, ivTtImage)
                        flAd.setOnClickListener(TplAdHolderClickDelegate(this@TplAdHolder))
                        if (isOpenAdLogo) {
                            tvAdTip.visibility = View.VISIBLE
                            tvAdTip.text = "\u7a7f"
                        }
                    }
                }
                1 -> {
                    binding.gdtAdContainer.removeAllViews()
                    binding.gdtAdContainer.visibility = View.VISIBLE
                    showDesc(it.iconUrl ?: "")
                    binding.tvTitle.text = it.title
                    val views = ArrayList<View>()
                    // A new image view is built on every bind. It starts on the vertical default
                    // image and is the only entry in the views list passed to bindNative.
                    val image = TouchTransferImageView(appContext)
                    image.setImageResource(R.mipmap.icon_default_image_ver)
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                    views.add(image)

                    if (!it.images.isNullOrEmpty()) {
                        loadCover(image, it.images!![0].url, position)
                    }
                    adapter.topicAdListener?.bindNative(appContext, it.adTag, binding.gdtAdContainer, image, views)
                    binding.gdtAdContainer.setOnClickListener(TplAdHolderClickListener(this@TplAdHolder))
                    if (isOpenAdLogo) {
                        with(binding) {
                            tvAdTip.visibility = View.VISIBLE
                            tvAdTip.text = "\u5e7f"
                        }
                    }
                }
            }
        }
    }

    fun loadCover(image: ImageView, coverUrl: String, position: Int) {
        // Width is half the screen minus 30dp, and height keeps a 9:16 portrait shape. On a 1080px
        // screen where 30dp is 90px, that gives 540 - 90 = 450px wide and 800px tall.
        val width = (AppUtils.getScreenWidth() / 2 - AppUtils.dpToPx(30))
        val request = adapter.imageLoader.loadPlaceholder(image, coverUrl, adapter.getPlaceholderImage(position, 9f / 16f))
        val size = request.size
        size.width = width
        size.height = (width * (16f / 9f)).toInt()
        request.disableTransition()
    }

    fun showDesc(it: String) {
        if (!configApi.config.topic_ad_banner_show)
            return
        binding.llDesc.visibility = View.VISIBLE
        binding.tvDesc.text = it
        // The ellipsis task is posted to the text view's queue, so it runs after the new text is
        // set rather than during this bind.
        binding.tvDesc.post(EllipsisTextTask(this, it))
    }
}
