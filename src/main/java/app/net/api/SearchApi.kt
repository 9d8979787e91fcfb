package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.model.community.PostsInfoContainer
import com.selvinor.SelneLio.model.MSearchCombine
import com.selvinor.SelneLio.model.MSearchUser
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic

import selnelio.medialib.module.publish.topic.TopicEntity

/**
 * 搜索接口
 *
 */
@ApiService
interface SearchApi {
    /**
     * 热门搜索关键词
     */
    @GET("v2/video/keyword/hot")
    suspend fun getHotKeyword(): ListResult<String>

    /**
     * 动态推荐列表
     */
    @GET("v3/timeline/intro")
    suspend fun getPostsRecommend(
        @Query("sid") sid: String,
        @Query("pageSize") pageSize: Number,
        @Query("version") version: String
    ): SidListResult<PostsInfoContainer>

    /**
     * 模板搜索关键词
     */
    @GET("1.0/topic/keyword/hot")
    suspend fun getTopicKeyword(
        @Query("type") type: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int
    ): ListResult<String>

    /**
     * 模板列表推荐接口
     */
    @GET("v2/menu/topics/intro")
    suspend fun getTemplateRecommendList(@Query("scene") scene: String): ListResult<MTopic>

    /**
     * 视频列表推荐接口
     */
    @GET("v2/timeline/video/intro")
    suspend fun getVideoRecommendList(
        @Query("scene") scene: String,
        @Query("uid") uid: String
    ): ListResult<MSquareVideo>

    /**
     * 全部综合搜索
     */
    @GET("v4/search/aggregation")
    suspend fun searchCombine(
        @Query("keyword") keyword: String, @Query("inlet") inlet: String
    ): MSearchCombine

    /**
     * 搜索模板
     */
    @GET("1.0/topic/search")
    suspend fun searchTemplate(
        @Query("type") type: String,
        @Query("keyword") keyword: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): SidListResult<MTopic>

    /**
     * 搜索动态
     */
    @GET("v3/search/video")
    suspend fun searchPosts(
        @Query("keyword") keyword: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): SidListResult<PostsInfoContainer>

    /**
     * 搜索作品
     */
    @GET("v4/search/video")
    suspend fun searchWorks(
        @Query("keyword") keyword: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): SidListResult<MTopic>

    /**
     * 搜索用户
     */
    @GET("v2/search/users")
    suspend fun searchUser(
        @Query("keyword") keyword: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): SidListResult<MSearchUser>

    /**
     * 搜索话题
     */
    @GET("v2/subjects")
    suspend fun searchTopic(
        @Query("name") keyword: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): SidListResult<TopicEntity>
}
