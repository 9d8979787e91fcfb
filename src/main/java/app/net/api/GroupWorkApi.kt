package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.model.community.PostsInfoContainer
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.group.work.GroupWorkList
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformanceInfo

/**
 * Paged reads here take a sid cursor plus pageSize. getWorkList and publishGroupWork share the
 * path v2/chat/groups/works and differ only by GET versus POST. The work-performance list exists
 * in three versions. The v2 one adds isNeedWorkInfo, orders pageSize before sid, and returns
 * MSquareVideo. The v3 and v4 ones order sid before pageSize and return PostsInfoContainer and
 * MTopic. deleteMineWork puts groupId in the path but sends workId as a field on a DELETE.
 */
@ApiService
interface GroupWorkApi {

    /**
     * 获取作品列表
     *
     * @param groupId  群组ID
     * @param pageSize 分页
     * @param sid      分页SID
     */
    @GET(path = "v2/chat/groups/works")
    suspend fun getWorkList(@Query(name = "groupId") groupId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): GroupWorkList

    /**
     * 获取作品详情
     */
    @GET(path = "v2/chat/groups/works/{workId}")
    suspend fun getWorkDetail(@Path(name = "workId") workId: String, @Query(name = "groupId") groupId: String): GroupWorkPerformanceInfo

    /**
     * 获取作品晒作品列表
     *
     * @param workId   作品ID
     * @param groupId  群组ID
     * @param pageSize 分页
     * @param sid      分页SID
     */
    @GET(path = "v2/timeline/{workId}/group_works")
    suspend fun getWorkPerformanceOld(@Path(name = "workId") workId: String, @Query(name = "groupId") groupId: String, @Query(name = "isNeedWorkInfo") isNeedWorkInfo: Boolean, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MSquareVideo>

    /**
     * 获取作品晒作品列表
     *
     * @param workId   作品ID
     * @param groupId  群组ID
     * @param pageSize 分页
     * @param sid      分页SID
     */
    @GET(path = "v4/timeline/{workId}/group_works")
    suspend fun getWorkPerformanceV4(@Path(name = "workId") workId: String, @Query(name = "groupId") groupId: String, @Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int): SidListResult<MTopic>

    /**
     * 获取作品晒作品列表
     *
     * @param workId   作品ID
     * @param groupId  群组ID
     * @param pageSize 分页
     * @param sid      分页SID
     */
    @GET(path = "v3/timeline/{workId}/group_works")
    suspend fun getWorkPerformance(@Path(name = "workId") workId: String, @Query(name = "groupId") groupId: String, @Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int): SidListResult<PostsInfoContainer>

    /**
     * 删除作品晒作品列表中我的视频
     *
     * @param groupId 群组ID
     * @param workId  作品ID
     */
    @DELETE(path = "v2/chat/groups/{groupId}/works/result")
    suspend fun deleteMineWork(@Path(name = "groupId") groupId: String, @Field(name = "workId") workId: String)

    /**
     * 分享到多群组
     *
     * @param groupId   群组ID
     * @param workId    作品ID
     */
    @POST(path = "v2/chat/groups/work/share")
    suspend fun shareGroupsWork(@Field(name = "groupId") groupId: String, @Field(name = "workId") workId: String)

    /**
     * 分享到多群组
     *
     * @param groupIds  多群组ID
     * @param title     标题
     * @param content   内容
     */
    @POST(path = "v2/chat/groups/works")
    suspend fun publishGroupWork(@Field(name = "groupIds") groupIds: Array<String>, @Field(name = "title") title: String, @Field(name = "content") content: String)

    /**
     * 修改群作业
     */
    @PUT(path = "v2/chat/groups/works/{workId}")
    suspend fun editGroupWork(@Path(name = "workId") workId: String, @Field(name = "title") title: String, @Field(name = "content") content: String)

    /**
     * 删除群作业
     */
    @DELETE(path = "v2/chat/groups/works/{workId}")
    suspend fun deleteGroupWork(@Path(name = "workId") workId: String)
}
