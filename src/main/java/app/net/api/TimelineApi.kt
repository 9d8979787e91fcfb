/*
 * Declares the suspend HTTP calls for timeline posts and videos; the annotations map each method
 * to a relative endpoint and each parameter to a path segment, query item or request field. List
 * calls page with a pageSize and the sid paging id and return a SidListResult. Write calls
 * collect, delete, edit, change visibility or publish, and those with no declared result return
 * Unit. publishPost on v3/timeline returns PostsInfoContainer and sends propsIds, filterType,
 * circleId and subjects, which the deprecated postPublishVideo does not. getUserWorksList is
 * overloaded: with originType it calls v3/template/works and yields MTopic, and without it calls
 * v2/timeline/users and yields MSquareVideo.
 */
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
import com.prilanor.android.model.community.PostsSubjectInfo
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.VideoMerge

import java.util.ArrayList

/**
 * 动态接口(帖子)
 *
 */
@ApiService
interface TimelineApi {

    /**
     * V3获取用户收藏列表
     */
    @GET("v3/circles/circle_feed/users/collect/{userId}")
    suspend fun getCollectPostList(
        @Path("userId") userId: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<PostsInfoContainer>

    /**
     * 获取用户收藏视频列表
     */
    @GET("v2/timeline/users/collect/{userId}")
    suspend fun getCollectVideoList(
        @Path("userId") userId: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取用户收藏作品列表
     */
    @GET("v3/template/collect/users/{id}")
    suspend fun getCollectWorksList(
        @Path("id") id: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String,
        @Query("originType") originType: String
    ): SidListResult<MTopic>

    /**
     * 获取发现-关注动态列表
     */
    @GET("v2/timeline/follow")
    suspend fun getDiscoverFollowList(
        @Query("sid") sid: String, @Query("pageSize") pageSize: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取发现-介绍列表
     */
    @GET("v2/timeline/intro")
    suspend fun getDiscoverIntroList(
        @Query("sid") sid: String,
        @Query("pageSize") pageSize: String,
        @Query("version") version: String,
        @Query("uid") uid: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取视频列表
     * @param needOriginVideoInfo 是否返回原视频信息
     */
    @GET("v2/timeline/{userId}/intime")
    suspend fun getInTimeList(
        @Path("userId") userId: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String,
        @Query("needOriginVideoInfo") needOriginVideoInfo: Boolean
    ): SidListResult<MSquareVideo>

    /**
     * 获取用户最新点赞视频列表
     * @param id 用户ID
     * @param pageSize 页面大小
     * @param sid 分页ID
     */
    @GET("v2/timeline/users/{id}/likes")
    suspend fun getLikeCombineList(
        @Path("id") id: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<VideoMerge>

    /**
     * V3获取点赞列表
     * @param userId「用户ID」
     */
    @GET("v3/circles/circle_feed/users/likes/{userId}")
    suspend fun getLikePostList(
        @Path("userId") userId: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<PostsInfoContainer>

    /**
     * 获取用户推荐点赞模板
     * @param id 用户ID
     */
    @GET("v2/topic/users/{id}/likes")
    suspend fun getLikeTemplateList(
        @Path("id") id: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MTopic>

    /**
     * 获取模板作品点赞列表
     */
    @GET("v3/template/likes/users/{id}")
    suspend fun getLikeWorksList(
        @Path("id") id: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String,
        @Query("originType") originType: String
    ): SidListResult<MTopic>

    /**
     * 获取音乐列表
     */
    @GET("v2/music/intimes")
    suspend fun getMusicList(
        @Query("videoId") videoId: String,
        @Query("musicId") musicId: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String,
        @Query("musicSource") musicSource: String,
        @Query("needOriginMusicInfo") needOriginMusicInfo: Boolean
    ): SidListResult<MSquareVideo>

    /**
     * 获取道具动态列表
     */
    @GET("v2/timeline/{propId}/props")
    suspend fun getPropList(
        @Path("propId") propId: String,
        @Query("needOriginVideoInfo") needOriginVideoInfo: Boolean,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String
    ): SidListResult<MSquareVideo>

    /**
     * Finds videos by keyword one page at a time. It passes the same keyword, pageSize and sid
     * query items as SearchApi.searchPosts (v3/search/video) and searchWorks (v4/search/video).
     * Only this v2 path yields MSquareVideo, while those two yield PostsInfoContainer and MTopic,
     * so moving a caller between them changes the item type it must handle.
     */
    @GET("v2/search/video")
    suspend fun getSearchVideosList(
        @Query("keyword") keyword: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取话题列表
     */
    @GET("v2/subject/intimes")
    suspend fun getSubjectsList(
        @Query("subjectId") subjectId: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String,
        @Query("needOriginSubjectInfo") needOriginSubjectInfo: Boolean
    ): SidListResult<MSquareVideo>

    /**
     * 获取指定话题下的视频列表
     */
    @GET("v2/timeline/{topicId}/topic")
    suspend fun getTemplateList(
        @Path("topicId") topicId: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String,
        @Query("needOriginVideoInfo") needOriginVideoInfo: Boolean
    ): SidListResult<MSquareVideo>

    /**
     * 获取用户的模板作品列表
     */
    @GET("v2/topics/users/{userId}")
    suspend fun getTemplateWorksList(
        @Path("userId") userId: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MTopic>

    /**
     * V3获取用户发布动态列表
     */
    @GET("v3/circles/feeds/users")
    suspend fun getUserPostList(
        @Query("userId") userId: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<PostsInfoContainer>

    /**
     * 获取用户作品列表
     */
    @GET("v3/template/works/users/{id}")
    suspend fun getUserWorksList(
        @Path("id") id: String,
        @Query("pageSize") pageSize: Int,
        @Query("sid") sid: String,
        @Query("originType") originType: String
    ): SidListResult<MTopic>

    /**
     * 发布前置接口
     */
    @GET("v2/timeline/publish")
    suspend fun getAllowPublish()

    /**
     * 删除收藏视频
     */
    @DELETE("v2/timeline/{videoId}/collect")
    suspend fun deleteCollectVideo(
        @Path("videoId") videoId: String
    )

    /**
     * 删除视频
     */
    @DELETE("v2/timeline/{videoId}")
    suspend fun deleteVideo(
        @Path("videoId") videoId: String
    )

    /**
     * 收藏视频
     */
    @POST("v2/timeline/{videoId}/collect")
    suspend fun postCollectVideo(
        @Path("videoId") videoId: String
    )

    /**
     * 已过时(被V3接口代替)
     * 发布视频
     * @param enableIntime 是否开启私密循环
     * @param intimeOriginId 私密循环的原始视频ID
     * @param topicId         原模板id
     * @param musicId         音乐ID
     * @param musicSource     音乐源
     * @param musicKey        音乐OSSkey
     * @param materialKeys    素材OSSkey数组
     * @param propsId 动态贴纸id
     * @param isChatWork 是否为聊天作品
     * @param workId 作品id
     * @param visibleType 私密可见性
     */
    @POST("v2/timeline")
    @Deprecated("11.4.0被V3接口代替")
    suspend fun postPublishVideo(
        @Field("imageKey") imageKey: String,
        @Field("videoKey") videoKey: String,
        @Field("duration") duration: Float,
        @Field("width") width: Int,
        @Field("height") height: Int,
        @Field("brief") brief: String,
        @Field("enableIntime") enableIntime: Boolean,
        @Field("intimeOriginId") intimeOriginId: String,
        @Field("topicId", isNullValid = false) topicId: String,
        @Field("musicId") musicId: String,
        @Field("musicKey") musicKey: String,
        @Field("musicSource") musicSource: String,
        @Field("materialKeys") materialKeys: ArrayList<String>,
        @Field("propsId") propsId: String,
        @Field("isChatWork", isNullValid = false) isChatWork: Boolean,
        @Field("workId", isNullValid = false) workId: String,
        @Field("groupId", isNullValid = false) groupId: String,
        @Field("visibleType") visibleType: String,
    ): MSquareVideo

    /**
     * 动态编辑
     */
    @PUT("v2/timeline/{id}/edit")
    suspend fun publishEdit(
        @Path("id") id: String,
        @Field("visibleType") visibleType: String,
        @Field("enableIntime") enableIntime: Boolean,
        @Field("brief") brief: String,
        @Field("subjectTags") subjectTags: ArrayList<PostsSubjectInfo>,
    )

    /**
     * V3发布视频
     * @param enableIntime 是否开启私密循环
     * @param intimeOriginId 私密循环的原始视频ID
     * @param topicId         原模板id
     * @param musicId         音乐ID
     * @param musicSource     音乐源
     * @param musicKey        音乐OSSkey
     * @param materialKeys    素材OSSkey数组
     * @param propsId 动态贴纸id
     * @param isChatWork 是否为聊天作品
     * @param workId 作品id
     * @param visibleType 私密可见性
     */
    @POST("v3/timeline")
    suspend fun publishPost(
        @Field("imageKey") imageKey: String,
        @Field("videoKey") videoKey: String,
        @Field("duration") duration: Float,
        @Field("width") width: Int,
        @Field("height") height: Int,
        @Field("brief") brief: String,
        @Field("enableIntime") enableIntime: Boolean,
        @Field("intimeOriginId") intimeOriginId: String,
        @Field("topicId") topicId: String,
        @Field("musicId") musicId: String,
        @Field("musicKey") musicKey: String,
        @Field("musicSource") musicSource: String,
        @Field("materialKeys") materialKeys: MutableList<String>,
        @Field("propsId") propsId: String,
        @Field("propsIds") propsIds: MutableList<String>,
        @Field("isChatWork") isChatWork: Boolean,
        @Field("workId") workId: String,
        @Field("groupId") groupId: String,
        @Field("visibleType") visibleType: String,
        @Field("filterType") filterType: String,
        @Field("circleId") circleId: String,
        @Field("subjects") subjects: List<PostsSubjectInfo>,
    ): PostsInfoContainer

    /**
     * 修改视频可见性
     */
    @PUT("v2/timeline/{videoId}/visible")
    suspend fun putVideoVisibility(
        @Path("videoId") videoId: String, @Field("visibleType") visibleType: String
    )

    /**
     * 获取我的作品列表
     */
    @GET("v2/timeline/me")
    suspend fun getMineWorksList(
        @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取用户作品列表
     */
    @GET("v2/timeline/users/{userId}")
    suspend fun getUserWorksList(
        @Path("userId") userId: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取我点赞的作品列表
     */
    @GET("v2/timeline/me/likes")
    suspend fun getMineLikeWorksList(
        @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取用户点赞的作品列表
     */
    @GET("v2/timeline/users/{userId}/like_works")
    suspend fun getUserLikeWorksList(
        @Path("userId") userId: String, @Query("pageSize") pageSize: Int, @Query("sid") sid: String
    ): SidListResult<MSquareVideo>

    /**
     * 获取单个视频详情
     */
    @GET("1.0/timeline/{id}")
    suspend fun getTimelineDetail(@Path("id") id: String): MSquareVideo
}
