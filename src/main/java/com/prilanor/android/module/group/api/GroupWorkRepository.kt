package com.prilanor.android.module.group.api

import app.net.api.GroupWorkApi
import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformance

/**
 * 群作业接口（作业列表、详情、发布、编辑、成果）: GroupWorkApi, plus the work performance list with the
 * work's info (v2, isNeedWorkInfo) as the group work screen reads it.
 */
@ApiService
interface GroupWorkRepository : GroupWorkApi {

    /**
     * 获取作品晒作品列表（带作业信息）
     *
     * @param workId         作品ID
     * @param groupId        群组ID
     * @param isNeedWorkInfo 是否返回作业信息
     * @param pageSize       分页
     * @param sid            分页SID
     */
    @GET(path = "v2/timeline/{workId}/group_works")
    suspend fun getWorkPerformance(
        @Path(name = "workId") workId: String, @Query(name = "groupId") groupId: String,
        @Query(name = "isNeedWorkInfo") isNeedWorkInfo: Boolean, @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): GroupWorkPerformance
}
