/*
 * Declares the group profile requests as suspend functions. Each annotation gives the HTTP method
 * and path. @Path fills the {groupId} or {id} placeholder, @Query adds URL parameters and @Field
 * sends body fields. Every read carries @Cache with CacheStrategy.Disable, so each call asks the
 * server again. The writes return no value.
 */
package com.prilanor.android.module.group.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Cache
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.model.MGroupChatActionMessage
import com.prilanor.android.model.MGroupChatMember
import com.selvinor.SelneLio.model.MGroupDetail

/**
 * 群资料：详情、名片、头像、群名、公告、免打扰、入群申请
 */
@ApiService
interface GroupCardService {

    /**
     * GroupChatApi declares the same path with a nullable groupId; this one requires an id.
     */
    @GET(path = "v2/chat/groups/{groupId}")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupDetail(@Path(name = "groupId") groupId: String): MGroupDetail

    /**
     * Paged by cursor: pageSize bounds one page and sid marks where that page starts.
     */
    @GET(path = "v2/chat/groups/members")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupMembers(
        @Query(name = "groupId") groupId: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<MGroupChatMember>

    @DELETE(path = "v2/chat/groups/{groupId}/remind")
    suspend fun removeGroupRemindMessage(@Path(name = "groupId") groupId: String)

    @PUT(path = "v2/chat/groups/{groupId}/name_card")
    suspend fun modifyGroupNameCard(@Path(name = "groupId") groupId: String, @Field(name = "nameCard") nameCard: String)

    @PUT(path = "v2/chat/groups/{groupId}/face")
    suspend fun modifyGroupAvatar(@Path(name = "groupId") groupId: String, @Field(name = "faceUrl") faceUrl: String)

    @PUT(path = "v2/chat/groups/{groupId}/name")
    suspend fun modifyGroupChatName(@Path(name = "groupId") groupId: String, @Field(name = "name") name: String)

    @PUT(path = "v2/chat/groups/{groupId}/notification")
    suspend fun modifyGroupNotification(@Path(name = "groupId") groupId: String, @Field(name = "notification") notification: String)

    /**
     * The Boolean isFree is sent under the field name noDisturbMode, so passing true sends
     * noDisturbMode=true.
     */
    @PUT(path = "v2/chat/groups/{groupId}/no_disturb")
    suspend fun putGroupMessageFree(@Path(name = "groupId") groupId: String, @Field(name = "noDisturbMode") isFree: Boolean)

    @GET(path = "v2/chat/groups/action_msgs")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getActionMessageList(@Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MGroupChatActionMessage>

    /**
     * id here is the id of one action message from the action_msgs list, not a user or group id.
     */
    @POST(path = "v2/chat/groups/action_msgs/{id}/pass")
    suspend fun postPassAddChatRequest(@Path(name = "id") id: String)
}
