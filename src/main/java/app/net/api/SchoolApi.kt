/*
 * Declares the classroom (学堂) requests: checking rights, creating, editing and fetching a
 * classroom, joining it, and managing the chat groups linked to it or joined automatically. Calls
 * with a path id address one classroom. List calls page with pageSize and a sid marker and return
 * SidListResult, except the owner list, which returns a plain ListResult. Linking groups is a POST
 * to v2/classrooms/{id}/groups, and the linked list is a GET on that same path. The auto-join
 * setting and sort calls post to /groups/auto paths, while the auto-join list is read from
 * /groups/join.
 */
package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.selvinor.SelneLio.model.group.work.GroupWorkVideo
import com.selvinor.SelneLio.model.school.MSchoolDetails
import com.selvinor.SelneLio.model.school.MSchoolInfo
import com.selvinor.SelneLio.model.school.MSchoolRecommendInfo
import com.selvinor.SelneLio.model.school.MSchoolRights
import com.selvinor.SelneLio.model.school.MSchoolUser
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import com.selvinor.SelneLio.model.school.SchoolJoinGroup

/**
 * requestSchoolRights (GET, no id) and checkUserJoinSchool (POST with an id) both return
 * MSchoolRights. requestCreateSchool is the only call that sends type and coin. requestEditSchool
 * sends only name, desc and imageUrl, so type and coin cannot change through it.
 * requestSchoolGroupRelevanceSettingList reads from the chat-groups path and passes
 * isLinkClassroomId as a String. requestMemberList also sends an inviteJoinGroupId.
 * requestAutoJoinGroupsSort takes the same Collection<String> as requestAutoJoinGroupsSetting and
 * differs only by the /sort path suffix.
 */
@ApiService
interface SchoolApi {

    /**
     * 检查是否允许进入创建学堂
     */
    @GET(path = "v2/classrooms/home")
    suspend fun requestSchoolRights(): MSchoolRights

    /**
     * 创建学堂
     */
    @POST(path = "v2/classrooms")
    suspend fun requestCreateSchool(
        @Field(name = "name") name: String,
        @Field(name = "desc") desc: String,
        @Field(name = "imageUrl") imageUrl: String,
        @Field(name = "type") type: String,
        @Field(name = "coin") coin: Int
    )

    /**
     * 获取我的学堂列表
     */
    @GET(path = "v2/classrooms/owner")
    suspend fun requestMySchoolList(): ListResult<MSchoolInfo>

    /**
     * 获取学堂详情
     */
    @GET(path = "v2/classrooms/{schoolId}")
    suspend fun requestSchoolDetails(
        @Path(name = "schoolId") schoolId: String,
        @Query(name = "isNeedActiveChatGroupInfo") isNeedActiveChatGroupInfo: Boolean
    ): MSchoolDetails

    /**
     * 更新学堂
     */
    @PUT(path = "v2/classrooms/{id}")
    suspend fun requestEditSchool(
        @Path(name = "id") id: String,
        @Field(name = "name") name: String,
        @Field(name = "desc") desc: String,
        @Field(name = "imageUrl") imageUrl: String
    )

    /**
     * 加入学堂
     */
    @POST(path = "v2/classrooms/{schoolId}/join")
    suspend fun requestJoinSchool(@Path(name = "schoolId") schoolId: String)

    /**
     * 自动加入群聊
     */
    @POST(path = "v2/classrooms/{schoolId}/join/auto_group")
    suspend fun requestSchoolJoinGroup(@Path(name = "schoolId") schoolId: String): SchoolJoinGroup

    /**
     * 获取自己创建的群
     */
    @GET(path = "v2/chat/groups/own")
    suspend fun requestSchoolGroupRelevanceSettingList(
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String,
        @Query(name = "isLinkClassroomId") isLinkClassroomId: String
    ): SidListResult<SchoolGroupInfo>

    /**
     * 群加入学堂
     */
    @POST(path = "v2/classrooms/{id}/groups")
    suspend fun requestSchoolRelevanceGroups(
        @Path(name = "id") id: String,
        @Field(name = "groupIds") groupIds: Collection<String>
    )

    /**
     * 获取与学堂关联的群组列表
     */
    @GET(path = "v2/classrooms/{id}/groups")
    suspend fun requestSchoolGroupRelevanceList(
        @Path(name = "id") id: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<SchoolGroupInfo>

    /**
     * 获取成员列表
     */
    @GET(path = "v2/classrooms/{id}/member")
    suspend fun requestMemberList(
        @Path(name = "id") id: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String,
        @Query(name = "inviteJoinGroupId") inviteJoinGroupId: String
    ): SidListResult<MSchoolUser>

    /**
     * 获取学堂推荐列表
     */
    @GET(path = "v2/classrooms/intro")
    suspend fun requestRecommendSchoolList(
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<MSchoolRecommendInfo>

    /**
     * 获取学堂动态
     */
    @GET(path = "v2/timeline/{schoolId}/classrooms")
    suspend fun requestSchoolDynamics(
        @Path(name = "schoolId") schoolId: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<GroupWorkVideo>


    /**
     * 检查是否可以加入学堂
     */
    @POST(path = "v2/classrooms/{id}/check/user/join")
    suspend fun checkUserJoinSchool(@Path(name = "id") id: String): MSchoolRights


    /**
     * 自动加入群设置
     */
    @POST(path = "v2/classrooms/{id}/groups/auto")
    suspend fun requestAutoJoinGroupsSetting(@Path(name = "id") id: String, @Field(name = "groupIds") groupIds: Collection<String>)

    /**
     * 自动加入群排序
     */
    @POST(path = "v2/classrooms/{id}/groups/auto/sort")
    suspend fun requestAutoJoinGroupsSort(@Path(name = "id") id: String, @Field(name = "groupIds") groupIds: Collection<String>)

    /**
     * 获取自动加入群列表
     */
    @GET(path = "v2/classrooms/{id}/groups/join")
    suspend fun requestAutoJoinGroups(
        @Path(name = "id") id: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String,
    ): SidListResult<SchoolGroupInfo>

}
