/*
 * Declares two suspending questionnaire calls on the same path. GET v2/questionnaire loads a
 * questionnaire by questionnaireId and uniqueId as query parameters. POST v2/questionnaire sends
 * uniqueId, questionnaireId, questionId and optionId as fields and returns a Question. Either
 * reply may be null.
 */
package questionnaire.network

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.module.questionnaire.Question
import com.prilanor.android.module.questionnaire.Questionnaire

@ApiService
interface QuestionnaireApi {

    @Suppress("unused")
    @GET(path = "v2/questionnaire")
    suspend fun getQuestionnaire(
        @Query(name = "questionnaireId") questionnaireId: String,
        @Query(name = "uniqueId") uniqueId: String,
    ): Questionnaire?

    @Suppress("unused")
    @POST(path = "v2/questionnaire")
    suspend fun questionnaire(
        @Field(name = "uniqueId") uniqueId: String,
        @Field(name = "questionnaireId") questionnaireId: String,
        @Field(name = "questionId") questionId: String,
        @Field(name = "optionId") optionId: String,
    ): Question?
}
