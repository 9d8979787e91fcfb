/*
 * Declares the ad requests: two suspending calls that read ad lists from one shared path, and a
 * callback-style call for the daily reward-video limit that does not suspend.
 */
package app.net.api

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Callback
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.model.MRewardAd

@ApiService
interface AdApi {

    /**
     * Uses the same path and query as getTplDetailAd, so the returned list depends only on the
     * type value passed.
     */
    @GET(path = "1.0/ad/all")
    suspend fun getVideoDetailAd(@Query(name = "type") type: String): ListResult<MAd>

    @GET(path = "1.0/ad/all")
    suspend fun getTplDetailAd(@Query(name = "type") type: String): ListResult<MAd>

    /**
     * 激励视频每日限制
     */
    @GET(path = "1.0/ad/reward/limit")
    fun getRewardLimit(@Callback callback: HttpClientBase.PojoCallback<MRewardAd>)
}
