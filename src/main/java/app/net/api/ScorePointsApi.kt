/*
 * Declares points-task requests: reading the sign-in state and one task's status, then checking
 * and binding an invite code.
 */
package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.selvinor.SelneLio.model.score.MScoreBind
import com.selvinor.SelneLio.model.score.MScoreInvite
import com.selvinor.SelneLio.model.score.MScoreSignIn
import com.selvinor.SelneLio.model.score.MScoreTaskStatus

@ApiService
interface ScorePointsApi {


    /**
     * 获取积分签到状态
     */
    @GET(path = "v2/points/tasks/clock")
    suspend fun getPointsSignInState(): MScoreSignIn

    /**
     * 获取积分任务状态
     */
    @GET(path = "v2/points/tasks/status")
    suspend fun getPointsTaskState(@Query(name = "task") task: String): MScoreTaskStatus


    /**
     * A read-only GET that checks an invite code and, unlike bindInvite, sends no type.
     */
    @GET(path = "v2/points/tasks/invite/check")
    suspend fun checkInviteCode(@Query(name = "inviteCode") inviteCode: String): MScoreInvite


    /**
     * Binds the code with a POST that carries both the code and a type string. Nothing in these
     * declarations forces checkInviteCode to run first.
     */
    @POST(path = "v2/points/tasks/invite/bind")
    suspend fun bindInvite(@Field(name = "inviteCode") inviteCode: String, @Field(name = "type") type: String): MScoreBind
}
