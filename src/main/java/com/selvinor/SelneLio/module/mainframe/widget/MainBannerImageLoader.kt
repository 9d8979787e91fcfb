/*
 * Shows banner images for a list of MAd items. Each image comes from the ad's url(), or from the
 * item's own imageUrl when it has no ad. The image goes through one lazily obtained ImageLoader2
 * with center crop. The placeholder is picked from the item's position in the list given at
 * construction.
 */
package com.selvinor.SelneLio.module.mainframe.widget

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MAd
import com.prilanor.android.image.ImageLoader
import com.prilanor.android.glide.ImageLoader2

/**
 * 首页轮播的图片加载器.
 */
class MainBannerImageLoader(private val mAds: List<MAd>) : ImageLoader() {

    private val placeholderPicker by lazy { PlaceholderPicker() }

    @DrawableRes
    private fun getPlaceholder(mAd: MAd): Int {
        val index = mAds.indexOf(mAd)
        // An item not found in mAds (indexOf gives -1) gets the flat gray color instead of a
        // picked placeholder.
        if (index == -1) return R.color.gray_e3e3
        return placeholderPicker.pick(index)
    }

    private var glideLoader: ImageLoader2? = null

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Paths that are not MAd are ignored, so nothing is loaded for them.
        if (path !is MAd) return

        if (glideLoader == null) glideLoader = ImageLoader2.obtain(context)

        val mAd = path
        val bAd = mAd.ad
        val adImage = bAd?.url() ?: mAd.imageUrl

        @DrawableRes val drawable = this.getPlaceholder(mAd)

        val request = glideLoader!!.load(imageView, adImage, drawable, drawable)
        request.builder.scaleType = ImageView.ScaleType.CENTER_CROP
        request.commit()
        request.show()
    }
}
