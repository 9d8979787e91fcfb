/*
 * Declares the suspend HTTP calls for templates: listing them (daily arrivals, by tag, by search
 * tags, followed), the top tab menu, purport and album lists, ad unlock, likes and comments. Most
 * lists take a sid paging id and a pageSize and return SidListResult. The exceptions are
 * getFollowTplList, which pages by page number into a ListResult, and getPurportList and
 * getAlbumList, which return their own container types. Calls without a declared result, such as
 * uploadAdUnlock, the deletes and the likes, return Unit.
 */
package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.selvinor.SelneLio.model.BaseComment
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.MainDynamicTab
import com.selvinor.SelneLio.model.topic.TopicAlbumList
import com.selvinor.SelneLio.model.topic.TopicComment
import com.selvinor.SelneLio.model.topic.TopicPurportList
import com.selvinor.SelneLio.model.topic.TopicSearchTagsResult

/**
 * Comment calls work on two levels keyed by different ids. comment and getComments take the topic
 * id from the v2/topic/{id} path and work with TopicComment. replyComment and getReplyComments
 * take a comment id and work with BaseComment. Deleting is split the same way into deleteComment
 * and deleteReplyComment on separate paths, so the caller must pick by level.
 * getTopicSearchAnalysis sends tags as an array query item together with sortBy.
 */
@ApiService
interface TopicApi {

    /**
     * 获取每日上新
     */
    @GET("v2/topics/new/arrival")
    suspend fun getDailyTplList(
        @Query("sid") sid: String, @Query("pageSize") pageSize: Int
    ): SidListResult<MTopic>

    /**
     * 获取顶部动态tab菜单
     */
    @GET("1.0/topic/set_list/intro")
    suspend fun fetchDynamicTab(): MainDynamicTab

    /**
     * 根据tag获取（搜索）模版列表
     */
    @GET("1.0/topic/tag/{id}")
    suspend fun getTopicByTag(
        @Path("id") id: String, @Query("sid") sid: String, @Query("pageSize") pageSize: Int
    ): SidListResult<MTopic>

    /**
     * 获取作品口播内容
     *
     */
    @GET("v2/topic/purport/list")
    suspend fun getPurportList(
        @Query("schemaQuery") schemaQuery: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): TopicPurportList

    /**
     * 获取作品专辑列表
     * @param id 模板id
     */
    @GET("v2/album/topic/list/{id}")
    suspend fun getAlbumList(
        @Path("id") id: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): TopicAlbumList

    /**
     * 上传广告解锁
     */
    @POST("v2/topic/ad_unlock/{id}")
    suspend fun uploadAdUnlock(@Path("id") id: String)

    /**
     * 获取搜索模版数据
     */
    @GET("v2/topic/search/tags")
    suspend fun getSearchTags(): TopicSearchTagsResult

    /**
     * 获取模版搜索结果
     */
    @GET("v2/topic/search/analysis")
    suspend fun getTopicSearchAnalysis(
        @Query("sid") sid: String,
        @Query("pageSize") pageSize: Int,
        @Query("tags") tags: Array<String>,
        @Query("sortBy") sortBy: String
    ): SidListResult<MTopic>

    /**
     * 评论
     */
    @POST("v2/topic/{id}/comments")
    suspend fun comment(
        @Path("id") id: String, @Field("content") content: String
    ): TopicComment

    /**
     * 评论点赞
     */
    @POST("v2/topic/comments/{id}/likes")
    suspend fun commentLike(
        @Path("id") id: String, @Field("isLike") isLike: Boolean
    )

    /**
     * 点赞
     * @deprecated 使用TopicVideoApi的聚合接口
     */
    @Deprecated("使用TopicVideoApi的聚合接口")
    @POST("v2/topic/{id}/likes")
    suspend fun like(
        @Path("id") id: String, @Field("isLike") isLike: Boolean
    )

    /**
     * 删除评论
     */
    @DELETE("v2/topic/comments/{id}")
    suspend fun deleteComment(
        @Path("id") id: String
    )

    /**
     * 删除回复评论
     */
    @DELETE("v2/topic/comments/reply/{id}")
    suspend fun deleteReplyComment(
        @Path("id") id: String
    )

    /**
     * 删除模板
     */
    @DELETE("v2/topic/{id}")
    suspend fun deleteTemplate(
        @Path("id") id: String
    )

    /**
     * 回复评论
     */
    @POST("v2/topic/comments/{id}/reply")
    suspend fun replyComment(
        @Path("id") id: String, @Field("content") content: String
    ): BaseComment

    /**
     * 获取评论
     */
    @GET("v2/topic/{id}/comments")
    suspend fun getComments(
        @Path("id") id: String, @Query("sid") sid: String, @Query("pageSize") pageSize: Int
    ): SidListResult<TopicComment>

    /**
     * 获取回复评论
     */
    @GET("v2/topic/comments/{id}/reply")
    suspend fun getReplyComments(
        @Path("id") id: String, @Query("sid") sid: String, @Query("pageSize") pageSize: Int
    ): SidListResult<BaseComment>

    /**
     * 获取用户关注的模板列表
     */
    @GET("v2/topic/follow")
    suspend fun getFollowTplList(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int
    ): ListResult<MTopic>
}
