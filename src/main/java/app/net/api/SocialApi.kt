/*
 * Declares social requests: follower lists, follow toggling, blocklist read/add/remove, notice
 * home and unread counts, clearing an official conversation, sharing a video to groups, liking a
 * video, and a deprecated live check. Paged lists take pageSize and a sid marker and return
 * SidListResult. Follow and like each send one Boolean field, so one call both sets and clears the
 * state.
 */
package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.selvinor.SelneLio.model.MBlacklist
import com.selvinor.SelneLio.model.MFollow
import com.selvinor.SelneLio.model.MLiving
import com.selvinor.SelneLio.model.MUnreadCount
import com.selvinor.SelneLio.model.notice.MNoticeHome

/**
 * 社交相关
 */
@ApiService
interface SocialApi {

    /**
     * 获取关注我的列表
     *
     * @param pageSize 分页数量
     * @param sid      分页标志
     */
    @GET(path = "v2/users/follower/{userId}")
    suspend fun getFansList(@Path(name = "userId") userId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MFollow>

    /**
     * 获取关注我的列表
     *
     * @param pageSize 分页数量
     * @param sid      分页标志
     */
    @GET(path = "v2/users/follower/me")
    suspend fun getMyFansList(
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String,
        @Query(name = "inviteJoinGroupId") inviteJoinGroupId: String,
    ): SidListResult<MFollow>

    /**
     * 关注或取消关注用户
     *
     * @param userId   被关注人的用户名
     * @param isFollow 是否关注
     */
    @POST(path = "v2/users/follow/{userId}")
    suspend fun postUserFollow(@Path(name = "userId") userId: String, @Field(name = "isFollow") isFollow: Boolean): MFollow

    /**
     * 获取黑名单列表
     */
    @GET(path = "v2/block")
    suspend fun getBlacklist(@Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MBlacklist>

    /**
     * 添加黑名单列表
     */
    @POST(path = "v2/block/{id}")
    suspend fun postBlacklist(@Path(name = "id") id: String)

    /**
     * 删除黑名单
     */
    @DELETE(path = "v2/block/{id}")
    suspend fun deleteBlacklist(@Path(name = "id") id: String)

    /**
     * Like the unread count below, notice home is fetched with no parameters, so nothing per call
     * narrows the result.
     */
    @GET(path = "v2/notices/home")
    suspend fun getNoticeHome(): MNoticeHome

    /**
     * 获取点赞关注未读数量
     *
     */
    @GET(path = "v2/notices/unread/count")
    suspend fun getNoticeUnreadCount(): MUnreadCount


    /**
     * Posts to the clear-time path with only selnelioNoticeType, so that value alone selects which
     * official conversation is meant.
     */
    @POST(path = "v2/chat/message/clear/time")
    suspend fun postOfficialConversationClearTime(@Field(name = "selnelioNoticeType") selnelioNoticeType: String)


    /**
     * Shares one shortVideoId with several groups in a single POST by sending groupIds as an array
     * field.
     */
    @POST(path = "v2/timeline/groups/share")
    suspend fun postTimelineShareGroup(@Field(name = "shortVideoId") shortVideoId: String, @Field(name = "groupIds") groupIds: Array<String>)


    /**
     * 作品点赞
     *
     */
    @POST(path = "v2/timeline/{videoId}/likes")
    suspend fun postVideoLikes(
        @Path(name = "videoId") videoId: String,
        @Field(name = "isLike") isLike: Boolean
    )

    /**
     * Marked deprecated, so callers get a compiler warning. It still declares the GET for a user's
     * live state and returns MLiving.
     */
    @Deprecated(message = "移除")
    @GET(path = "v2/live/id/{userId}")
    suspend fun getIsLiving(@Path(name = "userId") userId: String): MLiving


}
