/*
 * Declares suspend HTTP endpoints for topic templates and their aggregated content: fetching a
 * topic's detail and the followed topics, liking, collecting and deleting an item, and posting,
 * deleting, liking and listing comments and replies. Every aggregation call sends originType as a
 * query parameter, while the topic detail call puts it in the path. List calls page with a sid and
 * a pageSize and return a nullable SidListResult. Most write calls return nothing, but posting a
 * comment or a reply returns the created item, which may be null.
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
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.topic.TopicVideoCommentInfo
import com.selvinor.SelneLio.model.topic.TopicVideoReplyInfo

/**
 * Each method's path, path variables, query parameters and form fields come only from its
 * annotations. The interface holds no state or logic of its own, and calls can be made in any
 * order. Paired calls share a path and differ only in method: POST adds a like or a collect, and
 * DELETE removes it.
 */
@ApiService
interface TopicAggregationApi {

    /**
     * Both arguments fill placeholders in the path; for example, id 42 with originType video gives
     * /v3/template/video/42, and the topic returned may be null.
     */
    @GET(path = "/v3/template/{originType}/{id}")
    suspend fun getTopicDetail(
        @Path(name = "id") id: String,
        @Path(name = "originType") originType: String,
    ): MTopic?

    @GET(path = "/v3/template/follow")
    suspend fun getFollowTopicList(
        @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: Int,
    ): SidListResult<MTopic>?
    //对视频点赞
    @POST(path = "/v3/aggregation/{originId}/likes")
    suspend fun postPraise(
        @Path(name = "originId") originId: String,
        @Query(name = "originType") originType: String,
    )
    //对视频取消点赞
    @DELETE(path = "/v3/aggregation/{originId}/likes")
    suspend fun deletePraise(
        @Path(name = "originId") originId: String,
        @Query(name = "originType") originType: String,
    )
    //拉取视频评论列表
    @GET(path = "v3/aggregation/{originId}/comments")
    suspend fun getComments(
        @Path(name = "originId") originId: String,
        @Query(name = "originType") originType: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String,
    ): SidListResult<TopicVideoCommentInfo>?

    // 发表评论
    @POST(path = "v3/aggregation/{originId}/comments")
    suspend fun postComment(
        @Path(name = "originId") originId: String,
        @Query(name = "originType") originType: String,
        @Field(name = "content") content: String,
    ): TopicVideoCommentInfo?

    //删除评论
    @DELETE(path = "v3/aggregation/comments/{id}")
    suspend fun deleteComment(
        @Path(name = "id") id: String,
        @Query(name = "originType") originType: String,
    )

    // 发表回复
    @POST(path = "v3/aggregation/comments/{id}/reply")
    suspend fun postReplyComment(
        @Path(name = "id") id: String,
        @Query(name = "originType") originType: String,
        @Field(name = "content") content: String,
    ): TopicVideoReplyInfo?

    //删除回复
    @DELETE(path = "v3/aggregation/comments/replys/{id}")
    suspend fun deleteReply(
        @Path(name = "id") id: String,
        @Query(name = "originType") originType: String,
    )

    //给评论点赞
    @POST(path = "v3/aggregation/comments/{id}/likes")
    suspend fun postCommentPraise(
        @Path(name = "id") id: String,
        @Query(name = "originType") originType: String,
    )

    // 给评论取消点赞
    @DELETE(path = "v3/aggregation/comments/{id}/likes")
    suspend fun deleteCommentPraise(
        @Path(name = "id") id: String,
        @Query(name = "originType") originType: String,
    )

    //查看回复列表
    @GET(path = "v3/aggregation/comments/{id}/reply")
    suspend fun getReplies(
        @Path(name = "id") id: String,
        @Query(name = "originType") originType: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String,
    ): SidListResult<TopicVideoReplyInfo>?

    //收藏
    @POST(path = "v3/aggregation/{originId}/collect")
    suspend fun postCollect(@Path(name = "originId") originId: String,
                            @Query(name = "originType") originType: String,)

    /**
     * Removes a collect made by postCollect, using the same path and parameters but sent as DELETE
     * instead of POST.
     */
    @DELETE(path = "v3/aggregation/{originId}/collect")
    suspend fun deleteCollect(@Path(name = "originId") originId: String,
                              @Query(name = "originType") originType: String,)

    /**
     * Deletes the aggregated item itself, passing the given reason as the field named reason and
     * originType as a query parameter.
     */
    @DELETE(path = "v3/aggregation/{originId}")
    suspend fun delete(
        @Path(name = "originId") originId: String,
        @Query(name = "originType") originType: String,
        @Field(name = "reason") reason :String,
    )
}
