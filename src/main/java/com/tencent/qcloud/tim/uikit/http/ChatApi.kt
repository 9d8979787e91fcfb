/*
 * Declares the chat backend's HTTP endpoints as suspend functions for the @ApiService framework,
 * where annotations map each call to a path, its query parameters and its body fields. Simple
 * lookups return a model or a ListResult. The face list, group member list and member search take
 * a pageSize and an sid and return a SidListResult. Both group member calls turn caching off.
 */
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

    /**
     * The categoryId argument fills the {categoryId} placeholder in the path, while pageSize and
     * sid go in the query string.
     */
    @GET(path = "v2/chat/emoji/categorys/{categoryId}")
    suspend fun getChatFaceList(@Path(name = "categoryId") categoryId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MChatFace>

    /**
     * With caching disabled, each call goes to the server instead of returning a stored response.
     */
    @GET(path = "v2/chat/groups/members")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupMemberList(@Query(name = "groupId") groupId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MGroupChatMember>

    /**
     * The sequence numbers of all messages to revoke in the group go in one PUT as a single
     * msgSeqs field.
     */
    @PUT(path = "v2/chat/groups/{groupId}/msg")
    suspend fun putRevokeMessage(@Path(name = "groupId") groupId: String, @Field(name = "msgSeqs") msgSeqs: LongArray)

    /**
     * Unlike the other fields of this request, atUserIds is nullable and is declared with
     * isNullValid = false.
     */
    @POST(path = "v2/chat/groups/msg/at")
    suspend fun postGroupAtMember(
        @Field(name = "msgSeq") msgSeq: Long, @Field(name = "chatGroupId") chatGroupId: String, @Field(name = "content") content: String, @Field(name = "isAtAll") isAtAll: Boolean,
        @Field(name = "atUserIds", isNullValid = false) atUserIds: Array<String>?)

    /**
     * Takes the same paging parameters as getGroupMemberList plus a keyword, and also has caching
     * disabled.
     */
    @GET(path = "v2/chat/groups/members/search")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun searchGroupMembers(@Query(name = "keyword") keyword: String, @Query(name = "groupId") groupId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MGroupChatMember>

}
