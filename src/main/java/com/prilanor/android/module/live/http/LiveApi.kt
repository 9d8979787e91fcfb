package com.prilanor.android.module.live.http

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.LiveHomeBean
import com.prilanor.android.module.entity.MicRoomDetailInfo

/**
 * 直播首页与分类直播列表
 */
@ApiService
interface LiveApi {

    /**
     * 直播首页：分类、第一个分类的直播间、广告
     */
    @GET(path = "v2/live/home")
    suspend fun getLiveHome(): LiveHomeBean

    /**
     * 分类下的直播间
     *
     * @param categoryId 分类ID
     * @param sid        分页SID
     * @param pageSize   分页
     */
    @GET(path = "v2/live/categories/{id}")
    suspend fun getCatLiveList(
        @Path(name = "id") categoryId: String,
        @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: String
    ): SidListResult<MicRoomDetailInfo>
}
