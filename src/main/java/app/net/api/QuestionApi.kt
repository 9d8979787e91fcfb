/*
 * Declares the question-square requests: a sid-paged video list, an answer statistic, and three
 * POST calls that each take a shortVideoId and return an AnswerResult. The three POST calls differ
 * only in path and in their second field: an Int answer, a String comment or a String type.
 */
package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.question.AnswerResult
import com.selvinor.SelneLio.model.question.AnswerStatistic

/**
 * The video list pages only by pageSize and the sid marker and sends no other filter. The
 * statistic call takes no parameters at all.
 */
@ApiService
interface QuestionApi {

    /**
     * 获取问答广场视频列表
     */
    @GET(path = "v2/timeline/questions")
    suspend fun requestQuestionVideoList(
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<MSquareVideo>


    /**
     * 获取问答广场视频回答统计数据
     */
    @GET(path = "v2/user/timeline/answer/stat")
    suspend fun requestAnswerStatistics(): AnswerStatistic


    /**
     * 提交单个回答
     */
    @POST(path = "v2/timeline/questions/single")
    suspend fun submitSingleAnswer(
        @Field(name = "shortVideoId") shortVideoId: String,
        @Field(name = "answer") answer: Int
    ): AnswerResult

    /**
     * 提交评论
     */
    @POST(path = "v2/timeline/questions/simple")
    suspend fun submitQuestionComment(
        @Field(name = "shortVideoId") shortVideoId: String,
        @Field(name = "comment") comment: String
    ): AnswerResult

    /**
     * 取消回答
     */
    @POST(path = "v2/timeline/questions/cancel")
    suspend fun cancelAnswer(
        @Field(name = "shortVideoId") shortVideoId: String,
        @Field(name = "type") type: String
    ): AnswerResult
}
