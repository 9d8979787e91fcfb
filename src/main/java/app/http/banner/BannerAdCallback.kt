/*
 * Turns a raw banner response into an MBannerAd before passing it to the wrapped callback. A JSON
 * object body maps straight onto MBannerAd. Any other body is read as an array of MAd entries and
 * stored in the single list field named by key.
 */
package app.http.banner

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.prilanor.android.httpcommon.HttpClientBase
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.model.MBannerAd
import java.io.Serializable

class BannerAdCallback(
    private val key: String,
    private val callback: HttpClientBase.PojoCallback<MBannerAd>
) : HttpClientBase.PojoCallback<Serializable?>() {
    public override fun onSuccess(serializable: Serializable) {
        // The payload is expected to be a JSON string.
        val json = serializable as String?
        val ad: MBannerAd
        if (JSON.parse(json) is JSONObject) {
            ad = JSON.parseObject<MBannerAd>(json, MBannerAd::class.java)
        } else {
            ad = MBannerAd()
            val mAds = mutableListOf<MAd?>() as MutableList<MAd>
            val jsonArray: JSONArray = JSON.parseArray(json)
            for (i in 0..<jsonArray.size) {
                mAds.add(
                    JSON.parseObject<MAd>(
                        jsonArray.getString(i),
                        MAd::class.java
                    )
                )
            }
            // A key outside these five leaves every list unset, and the empty MBannerAd is still
            // passed on below.
            when (key) {
                "home_banner" -> ad.home_banner = mAds
                "voice_banner" -> ad.voice_banner = mAds
                "channel_intro" -> ad.channel_intro = mAds
                "topic_intro" -> ad.topic_intro = mAds
                "h5_intro" -> ad.h5_intro = mAds
            }
        }
        callback.onSuccess(ad)
    }
}
