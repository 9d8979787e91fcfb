/*
 * Binds a third-party native ad into a vertical video list row instead of playing video. On
 * recycle it records the row position, clears the ad frame, loads the ad icon into the avatar, and
 * writes the title and a description marked with an ad tag. It then asks the ad manager's current
 * controller to render the ad into the frame, passing the detail container, avatar, name and
 * description views. When the controller holds no value, the icon and text are still set but no ad
 * is rendered.
 */
package com.selvinor.SelneLio.video.adapter.holder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.player.ExoPlayerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.video.adapter.VideoVerticalAdapter

import app.ad.AdInfo
import com.prilanor.android.text.AdTagSpan
import app.text.PhoneValidator
import app.util.AppUtils
import app.video.detail.binder.BinderSet

class VideoAdViewHolder(adapter: VideoVerticalAdapter, binder: BinderSet, itemView: View) :
    BaseVideoViewHolder(adapter, binder, itemView) {
    @JvmField
    @field:BindView(2131362836)
    var flAd: FrameLayout? = null

    @JvmField
    @field:BindView(2131363274)
    var ivAdTag: ImageView? = null

    @JvmField
    @field:BindView(2131363291)
    var ivAvatar: ImageView? = null

    @JvmField
    @field:BindView(2131363452)
    var ivPlay: ImageView? = null

    @JvmField
    @field:BindView(2131364586)
    var sflAdDetail: FrameLayout? = null

    @JvmField
    @field:BindView(2131364825)
    var tvDesc: TextView? = null

    @JvmField
    @field:BindView(2131364876)
    var tvName: TextView? = null
    /**
     * Returns null because this row has no player view.
     */
    override fun getPlayerView(): ExoPlayerView? {
        return null
    }

    override fun onRecycle() {
        // index is updated from position before the ad check, so it changes for every row, whether
        // it is an ad or not.
        index = position
        val item = item
        // Rows that are not third-party video ads get no binding here; for the others
        // combineNativeAd must be non-null, or the !! throws.
        if (item.isThirdVideoAd()) {
            val nativeAd: AdInfo = item.combineNativeAd!!
            // Clears views left by an earlier bind before the controller draws into the frame
            // again.
            flAd!!.removeAllViews()
            adapter.glide.buildRequest(
                ivAvatar!!,
                nativeAd.iconUrl,
                R.mipmap.icon_default_avatar,
                R.mipmap.icon_default_avatar
            ).submit()
            // A null title becomes an empty string before it is passed to PhoneValidator.setText.
            PhoneValidator.setText(tvName!!, 6, nativeAd.title ?: "", "")
            var str = nativeAd.description
            if (str == null) {
                str = ""
            }
            // A null description is treated like an empty one. In that case the description is cleared
            // and hidden, and the tag is shown as a separate image instead of inline.
            if (TextUtils.isEmpty(str)) {
                ivAdTag!!.setVisibility(View.VISIBLE)
                tvDesc!!.text = ""
                tvDesc!!.visibility = View.GONE
            } else {
                // For a description of "Hi" the text becomes "Hi " with length 3, so the span
                // covers index 2 to 3.
                val sb = "$str "
                val spannableString = SpannableString(sb)
                // the ad tag icon replaces the trailing space
                spannableString.setSpan(
                    AdTagSpan(context, R.mipmap.icon_ad_tag, AppUtils.dpToPx(6)),
                    sb.length - 1,
                    sb.length,
                    17
                )
                tvDesc!!.text = spannableString
                tvDesc!!.visibility = View.VISIBLE
                ivAdTag!!.setVisibility(View.GONE)
            }
            // The play icon's bitmap is passed on only when its drawable is a BitmapDrawable; any
            // other drawable gives null.
            val bitmap: Bitmap? =
                if (ivPlay!!.getDrawable() is BitmapDrawable) (ivPlay!!.getDrawable() as? BitmapDrawable)?.getBitmap() else null
            val view: MutableList<View> = mutableListOf(sflAdDetail!!, ivAvatar!!, tvName!!, tvDesc!!)
            adapter.adManager?.let { adManager ->
                adManager.adController.let { displayLD ->
                    val orNull = displayLD.value
                    // Because let is inline, this return leaves onRecycle entirely, so nothing is
                    // handed to show when the controller has no value.
                    if (orNull == null) {
                        return
                    }
                    val theActivity = component.getTheActivity()
                    val adTag = nativeAd.adTag
                    val bmp = bitmap
                    val parent: FrameLayout = flAd!!
                    orNull.show(theActivity, adTag, true, 80, bmp, parent, view)
                }

            }
        }
    }
}
