/*
 * Fetches the ad for the video detail upper-right slot and posts a banner exposure for the first
 * entry. It then loads that entry's image, and the click and close handlers are wired only when
 * the bitmap callback fires. An empty result sets AdState.isShown and stops before any tracking or
 * loading. The close button sets the same flag, so AdState.isShown is the state shared by both
 * paths.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.prilanor.android.module.group.helper.EnterGroupEntity
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.R
import app.glide.target.BitmapLoadTarget as ImageLoadListener
import com.prilanor.android.module.group.track.AdNavigator
import app.net.api.AdApi as VideoAdService
import shared.feature.main.discover.detail.ad.AdState
import com.selvinor.SelneLio.track.ContentEventHelper as SensorTracker

suspend fun VideoDetailListFragment.bindOperatorAd() {
    val response = DpHttp.create(this, handler, VideoAdService::class.java)
        .getVideoDetailAd("video_detail_upper_right")
    val ads = response.data

    // With no ads, return before any tracking or image work; indexing ads[0] below relies on this
    // check.
    if (ads.isEmpty()) {
        AdState.isShown = true
        return
    }

    val ad = ads[0]
    val params = SensorTracker.buildAdBannerMap("视频详情", ad, 0)

    // Each event class is enabled before its properties are attached and posted. Exposure is sent
    // as soon as the ad data arrives, even if the image later fails to load.
    EventCollector.enable(true, SensorEntity.BannerExposure::class.java)
    SensorTracker.statisticsAPI.postSensorData(
        EventCollector.attachProperties(
            SensorEntity.BannerExposure::class.java,
            params
        )
    )

    glideLoader.load(requireView().findViewById<ImageView>(R.id.ivOperatorAd), ads[0].imageUrl).listener =
        object : ImageLoadListener() {
            override fun onBitmap(bitmap: Bitmap?) {
                // If isOperatorAdVisible is false when the bitmap arrives, both views stay as they
                // are, but the listeners below are still attached.
                if (isOperatorAdVisible) {
                    requireView().findViewById<ImageView>(R.id.ivOperatorAd).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivOperatorAdClose).visibility = View.VISIBLE
                }

                // A tap routes ads[0].linkUrl through AdNavigator and also forwards the same URI
                // through commonAPI.
                requireView().findViewById<ImageView>(R.id.ivOperatorAd).setOnClickListener {
                    AdNavigator.navigate(component, ads[0].linkUrl, EnterGroupEntity.AD)

                    commonAPI.forwardUri<java.io.Serializable>(this@bindOperatorAd, ads[0].linkUrl)

                    // Click tracking rebuilds the banner map with position 0 and posts it as a
                    // ContentClick event.
                    val params = SensorTracker.buildAdBannerMap("视频详情", ads[0], 0)
                    EventCollector.enable(true, SensorEntity.ContentClick::class.java)
                    SensorTracker.statisticsAPI.postSensorData(
                        EventCollector.attachProperties(
                            SensorEntity.ContentClick::class.java,
                            params
                        )
                    )
                }

                requireView().findViewById<ImageView>(R.id.ivOperatorAdClose).setOnClickListener {
                    AdState.isShown = true
                    requireView().findViewById<ImageView>(R.id.ivOperatorAdClose).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivOperatorAd).visibility = View.GONE
                }
            }
        }
}
