/*
 * Declares the group chat requests as suspend functions: creating a group, reading its detail and
 * members, its live records, the user's own groups, joining and inviting. Paths hold {groupId} or
 * {liveId} placeholders filled from @Path parameters. @Query values go into the URL and @Field
 * values go into the request body. List calls are paged by pageSize and a sid cursor and return
 * SidListResult, and all reads but one disable caching. inviteUserJoinGroup and
 * inviteStudentJoinGroup post to the same path and differ only in whether classroomId is sent.
 */
package com.prilanor.android.module.group.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Cache
import com.prilanor.android.httpcommon.plank.annotation.DELETE
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.FieldMap
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.model.MChatGroupCategory
import com.prilanor.android.model.MGroupChat
import com.prilanor.android.model.MGroupChatMember
import com.prilanor.android.model.MGroupCreateStatus
import com.prilanor.android.model.MLiveRecord
import com.selvinor.SelneLio.model.MGroupDetail

/**
 * 群聊：创建、详情、成员、直播记录
 */
@ApiService
interface GroupChatApi {

    /**
     * Caching is off, so each call fetches the status again.
     */
    @GET(path = "v2/chat/groups/create/status")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getCreateGroupStatus(): MGroupCreateStatus

    @GET(path = "v2/chat/groups/categorys")
    suspend fun getGroupCategory(@Query(name = "type") type: String): ListResult<MChatGroupCategory>

    /**
     * name and categoryId are always sent. payload adds further body fields, one per map entry, so
     * an empty map sends just those two.
     */
    @POST(path = "v2/chat/groups")
    suspend fun postCreateChatGroup(
        @Field(name = "name") name: String,
        @Field(name = "categoryId") categoryId: String,
        @FieldMap payload: Map<String, String>
    )

    /**
     * Same path as GroupCardService.getGroupDetail, but here groupId is typed as nullable.
     */
    @GET(path = "v2/chat/groups/{groupId}")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupDetail(@Path(name = "groupId") groupId: String?): MGroupDetail

    @GET(path = "v2/chat/groups/members")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupMembers(
        @Query(name = "groupId") groupId: String?,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<MGroupChatMember>

    /**
     * getGroupMembers narrowed by keyword, paged the same way by pageSize and sid.
     */
    @GET(path = "v2/chat/groups/members/search")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun searchGroupMembers(
        @Query(name = "keyword") keyword: String,
        @Query(name = "groupId") groupId: String?,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<MGroupChatMember>

    /**
     * One group's live records, paged by pageSize and sid.
     */
    @GET(path = "v2/chat/groups/{groupId}/lives")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getLiveRecordList(
        @Path(name = "groupId") groupId: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<MLiveRecord>

    /**
     * This call and the two below take only a liveId, so a record is addressed on its own rather
     * than through its group.
     */
    @GET(path = "v2/chat/groups/lives/{liveId}")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getLiveRecordInfo(@Path(name = "liveId") liveId: String): MLiveRecord

    /**
     * The record goes in the path and the target group as a body field, so the group is chosen
     * independently of the record.
     */
    @POST(path = "v2/chat/groups/lives/{liveId}/share")
    suspend fun shareLiveRecordToGroup(@Path(name = "liveId") liveId: String, @Field(name = "groupId") groupId: String)

    @DELETE(path = "v2/chat/groups/lives/{liveId}")
    suspend fun removeLiveRecord(@Path(name = "liveId") liveId: String)

    /**
     * The groups under the path "own", paged by pageSize and sid.
     */
    @GET(path = "v2/chat/groups/own")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getCreatorChatRooms(@Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String): SidListResult<MGroupChat>

    /**
     * Sends a live to several groups in one request: groupIds travels as a single field holding
     * the whole collection.
     */
    @POST(path = "v2/lives/{liveId}/groups")
    suspend fun postLiveToGroups(@Path(name = "liveId") liveId: String, @Field(name = "groupIds") groupIds: Collection<String>)

    /** Asks to join the group, with the user's words to the owner. */
    @POST(path = "v2/chat/groups/{groupId}/apply")
    suspend fun applyJoinGroup(@Path(name = "groupId") groupId: String, @Field(name = "content") content: String)

    /** Accepts the invitation of that action message: the user joins its group. */
    @POST(path = "v2/chat/groups/action_msgs/{id}/accept")
    suspend fun acceptInvitation(@Path(name = "id") actMessageId: String)

    /**
     * Searches people to invite into a group by name or user number; type is the invite scene's
     * value (fans or students) and classroomId the group's classroom (empty without one).
     */
    @GET(path = "v2/chat/groups/invite/search")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupInviteList(
        @Query(name = "keyword") keyword: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String,
        @Query(name = "groupId") groupId: String,
        @Query(name = "type") type: String,
        @Query(name = "classroomId") classroomId: String
    ): SidListResult<com.prilanor.android.module.group.model.MGroupInvite>

    /** Invites a user (a fan) into the group; 3301: already a member. */
    @POST(path = "v2/chat/groups/{groupId}/invite")
    suspend fun inviteUserJoinGroup(@Path(name = "groupId") groupId: String, @Field(name = "userId") userId: String)

    /** Invites a student of the group's classroom into the group. */
    @POST(path = "v2/chat/groups/{groupId}/invite")
    suspend fun inviteStudentJoinGroup(
        @Path(name = "groupId") groupId: String,
        @Field(name = "userId") userId: String,
        @Field(name = "classroomId") classroomId: String
    )
}
