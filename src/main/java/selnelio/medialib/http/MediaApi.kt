/*
 * Declares the media library's HTTP endpoints as annotated interface methods, with no method
 * bodies. Each method pairs a verb and a relative path with arguments bound to path segments,
 * query parameters or a request body. Callback-style methods return nothing and deliver results
 * through an ArrayCallback or SidArrayCallback parameter, while suspend methods return the decoded
 * entity or list. Paged lists take a sid string and a pageSize and yield a SidListResult, whereas
 * category lists take no paging arguments.
 */
package selnelio.medialib.http

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Body
import com.prilanor.android.httpcommon.plank.annotation.Cache
import com.prilanor.android.httpcommon.plank.annotation.Callback
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.selvinor.SelneLio.model.Mmusic
import selnelio.medialib.common.MCommonCat
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import selnelio.medialib.module.edit.bg.EditBgEntity
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.effect.MEditEffectCat
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.editv2.mask.MMask
import selnelio.medialib.module.editv2.mask.MMaskCategory
import selnelio.medialib.module.editv2.material.MaterialEffect
import selnelio.medialib.module.editv2.material.MaterialEffectsCategory
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import selnelio.medialib.module.editv2.transition.MTransition
import selnelio.medialib.module.editv2.videolib.MVideoLib
import selnelio.medialib.module.editv2.videolib.MVideoLibCat
import selnelio.medialib.module.publish.topic.TopicEntity
import java.io.Serializable

/**
 * Groups the endpoints by resource: effects, stickers, subjects, captions, publishing, video
 * storage, backgrounds, caption animations, transitions, music, mattes and effect materials.
 */
@ApiService
interface MediaApi {

    // 特效
    @GET(path = "v2/dynamic_effect/categories")
    fun getEffectCat(@Callback callback: HttpClientBase.ArrayCallback<MEditEffectCat>)

    /**
     * Fetches one dynamic effect by the same id value used by the other query-by-id methods,
     * substituted into the path.
     */
    @GET(path = "v2/dynamic_effect/{id}")
    suspend fun queryDynamicEffectById(@Path(name = "id") id: String): MEditEffect

    /**
     * Gets one page of effects in a category, with the category id in the path and sid and
     * pageSize as query parameters.
     */
    @GET(path = "v2/dynamic_effect/categories/{id}")
    fun getEffectList(
        @Path(name = "id") id: String, @Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int,
        @Callback callback: HttpClientBase.SidArrayCallback<MEditEffect>
    )

    /**
     * Hits the same path with the same arguments and Cache settings as getStickers, but returns
     * its page through the callback instead of suspending.
     */
    @kotlin.Deprecated("改为协程")
    @Cache(loadStale = true, strategy = CacheStrategy.JustNow)
    @GET(path = "1.0/sticker/categorys/{id}")
    fun getMaterialList(
        @Path(name = "id") id: String,
        @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: Int,
        @Callback callback: HttpClientBase.SidArrayCallback<StickerInfo>
    )

    /**
     * Uses the v2 sticker path, while the category and list calls below use the 1.0 "categorys"
     * path.
     */
    @GET(path = "v2/sticker/{id}")
    suspend fun queryStickerById(@Path(name = "id") id: String): StickerInfo

    /**
     * Takes the search keyword as a query parameter and pages the results with sid and pageSize,
     * like the category lists.
     */
    @GET(path = "v2/sticker/search")
    suspend fun searchStickers(
        @Query(name = "keyword") keyword: String,
        @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: Int
    ): SidListResult<StickerInfo>

    /**
     * Carries the same Cache annotation as the video storage categories and both sticker list
     * calls.
     */
    @Cache(loadStale = true, strategy = CacheStrategy.JustNow)
    @GET(path = "1.0/sticker/categorys")
    suspend fun getStickerCategories(): ListResult<MStickerCategory>

    /**
     * Suspend form of getMaterialList, returning the page directly.
     */
    @Cache(loadStale = true, strategy = CacheStrategy.JustNow)
    @GET(path = "1.0/sticker/categorys/{id}")
    suspend fun getStickers(
        @Path(name = "id") id: String,
        @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: Int
    ): SidListResult<StickerInfo>

    /**
     * Filters subjects by the name query parameter; these parameters are declared in a different
     * order from the other paged calls, but each is bound by its annotation name.
     */
    @GET(path = "v2/subjects")
    suspend fun getSubjectList(
        @Query(name = "name") name: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<TopicEntity>

    /**
     * Fetches one caption entity by id.
     */
    @GET(path = "v2/caption/{id}")
    suspend fun querySubtitleById(@Path(name = "id") id: String): SubtitleEntity

    /**
     * Request body for publishClipTpl; it implements Serializable, and its trailing fields have
     * defaults, so callers need to pass only name through minVersionRequire. The flag fields are
     * Long values set to 0 or 1, and each defaults to 0.
     */
    class PublishParams(
        val name: String,
        val brief: String,
        val imageUrl: String,
        val videoUrl: String,
        /** 模板文件url */
        val footageUrl: String,
        val footageHash: String,
        // 模板文件大小MB
        val footageSize: Float,
        /** 模板加密类型 */
        val encryptType: Int,
        /** 模板密钥 */
        val encryptCipher: String,
        /** 当前版本 */
        val internalVersion: String,
        val minVersionRequire: Int,
        val width: Int = 0,
        val height: Int = 0,
        /** 0 横屏 1 竖屏 */
        val videoShape: Long = 0,
        /** 使用的字体 */
        val fonts: Collection<String> = emptyList(),
        val isDubbing: Long = 0,
        // 是否是语音模板 0 不支持 1 支持
        val isSetVoice: Long = 0,
        // 是否是美颜抠图模板 0 不支持 1 支持
        val touchRetouch: Long = 0,
        // 是否是二剪模板 0 不支持 1 支持
        val isAmend: Long = 0
    ) : Serializable

    /**
     * Posts PublishParams as the body to v2/topic and declares no result, so callers receive no
     * entity back.
     */
    @POST(path = "v2/topic")
    suspend fun publishClipTpl(@Body data: PublishParams)

    // 背景视频
    @Cache(loadStale = true, strategy = CacheStrategy.JustNow)
    @GET(path = "v2/video_storage/categories")
    suspend fun getVideoLibCategories(): ListResult<MVideoLibCat>

    /**
     * Fetches one video storage item by id.
     */
    @GET(path = "v2/video_storage/{id}")
    suspend fun queryVideoLibById(@Path(name = "id") id: String): MVideoLib

    /**
     * Pages the videos in one category, using the category id as a path segment.
     */
    @Cache(loadStale = true, strategy = CacheStrategy.JustNow)
    @GET(path = "v2/video_storage/categories/{id}")
    suspend fun getVideoLibs(
        @Path(name = "id") id: String, @Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int
    ): SidListResult<MVideoLib>

    // 背景图片
    @GET(path = "v2/background/category")
    fun getBgCat(@Callback callback: HttpClientBase.ArrayCallback<EditBgCateEntity>)

    /**
     * Fetches one background by id.
     */
    @GET(path = "v2/background/{id}")
    suspend fun queryBackgroundById(@Path(name = "id") id: String): EditBgEntity

    /**
     * Unlike the other category lists, the category is sent as the categoryId query parameter
     * rather than as a path segment.
     */
    @GET(path = "v2/background/list")
    fun getBgList(
        @Query(name = "categoryId") categoryId: String, @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: Int,
        @Callback callback: HttpClientBase.SidArrayCallback<EditBgEntity>
    )

    /**
     * Returns caption animation categories as the shared MCommonCat type, which transitions use as
     * well.
     */
    @GET(path = "v2/caption_animation/categories")
    fun getSubtitleAnimCat(@Callback callback: HttpClientBase.ArrayCallback<MCommonCat>)

    /**
     * Fetches one caption animation by id.
     */
    @GET(path = "v2/caption_animation/{id}")
    suspend fun querySubtitleAnimById(@Path(name = "id") id: String): MSubtitleAnim

    /**
     * Pages caption animations in one category, delivering each page through the callback.
     */
    @GET(path = "v2/caption_animation/categories/{id}")
    fun getSubtitleAnimList(
        @Path(name = "id") id: String, @Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int,
        @Callback callback: HttpClientBase.SidArrayCallback<MSubtitleAnim>
    )

    /**
     * Returns transition categories through the callback as MCommonCat.
     */
    @GET(path = "v2/transition/categories")
    fun getTransitionCat(@Callback callback: HttpClientBase.ArrayCallback<MCommonCat>)

    /**
     * Fetches one transition by id.
     */
    @GET(path = "v2/transition/{id}")
    suspend fun queryTransitionById(@Path(name = "id") id: String): MTransition

    /**
     * Pages transitions in one category, delivering each page through the callback.
     */
    @GET(path = "v2/transition/categories/{id}")
    fun getTransitionList(
        @Path(name = "id") id: String, @Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int,
        @Callback callback: HttpClientBase.SidArrayCallback<MTransition>
    )

    // 获取音乐信息
    @GET(path = "v2/music/{id}")
    suspend fun queryMusicById(@Path(name = "id") id: String): Mmusic

    /**
     * Returns every matte category in one ListResult, with no paging arguments.
     */
    @GET(path = "v2/matte/categories")
    suspend fun getMaskCategories(): ListResult<MMaskCategory>

    /**
     * The info lookup appends "/info" after the id, unlike the plain "{id}" paths above.
     */
    @GET(path = "v2/matte/{id}/info")
    suspend fun getMaskInfoById(@Path(name = "id") id: String): MMask

    /**
     * Pages mattes in one category by sid and pageSize.
     */
    @GET(path = "v2/matte/categories/{id}")
    suspend fun getMaskListById(
        @Path(name = "id") id: String, @Query(name = "sid") sid: String, @Query(name = "pageSize") pageSize: Int
    ): SidListResult<MMask>

    /**
     * Returns every effect material category in one ListResult.
     */
    @GET(path = "v2/effectMaterial/categories")
    suspend fun getMaterialEffectCategories(): ListResult<MaterialEffectsCategory>

    /**
     * Uses the same "{id}/info" path form as the matte lookup.
     */
    @GET(path = "v2/effectMaterial/{id}/info")
    suspend fun getMaterialEffect(@Path(name = "id") id: String): MaterialEffect

    /**
     * Besides sid and pageSize, this call passes a collection of position strings as the position
     * query parameter.
     */
    @GET(path = "v2/effectMaterial/categories/{id}")
    suspend fun getMaterialEffects(
        @Path(name = "id") id: String,
        @Query(name = "position") position: Collection<String>,
        @Query(name = "sid") sid: String,
        @Query(name = "pageSize") pageSize: Int
    ): SidListResult<MaterialEffect>
}
