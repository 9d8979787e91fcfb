package com.tencent.qcloud.tim.uikit.http

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Cache
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.model.MChatInit
import com.prilanor.android.model.MGroupChatMember
import com.tencent.qcloud.tim.uikit.model.MChatFace
import com.tencent.qcloud.tim.uikit.model.MChatFaceCategory
import com.tencent.qcloud.tim.uikit.model.MGreetEmotion

/**
 * 用于提供接口
 */
@ApiService
interface ChatApi {

    @GET(path = "v3/chat/home")
    suspend fun getChatInit(): MChatInit

    @GET(path = "v2/chat/private/hello_emoji")
    suspend fun getGreetEmotionList(): ListResult<MGreetEmotion>

    @GET(path = "v2/chat/emoji/categorys")
    suspend fun getChatFaceCategories(): ListResult<MChatFaceCategory>

    @GET(path = "v2/chat/emoji/categorys/{categoryId}")
    suspend fun getChatFaceList(@Path categoryId: String, @Query pageSize: Int, @Query sid: String): SidListResult<MChatFace>

    @GET(path = "v2/chat/groups/members")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupMemberList(@Query groupId: String, @Query pageSize: Int, @Query sid: String): SidListResult<MGroupChatMember>

    @PUT(path = "v2/chat/groups/{groupId}/msg")
    suspend fun putRevokeMessage(@Path groupId: String, @Field msgSeqs: LongArray)

    /**
     * atUserIds is the only nullable field, and its Field sets isNullValid = false; keep that flag
     * together with the nullable type.
     */
    @POST(path = "v2/chat/groups/msg/at")
    suspend fun postGroupAtMember(
        @Field msgSeq: Long, @Field chatGroupId: String, @Field content: String, @Field isAtAll: Boolean,
        @Field(isNullValid = false) atUserIds: Array<String>?)

    /**
     * As with getGroupMemberList, caching is disabled, so each keyword query reaches the server;
     * paging passes pageSize and sid the same way.
     */
    @GET(path = "v2/chat/groups/members/search")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun searchGroupMembers(@Query keyword: String, @Query groupId: String, @Query pageSize: Int, @Query sid: String): SidListResult<MGroupChatMember>

}
