package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.selvinor.SelneLio.model.MResource
import com.selvinor.SelneLio.model.config.MConfig
import com.selvinor.SelneLio.module.report.ReportExtral

/**
 * postReport sends imageUrls as a list field, and its extral field is nullable and carries
 * isNullValid = false.
 */
@ApiService
interface ConfigReportApi {
    /**
     * Returns MConfig directly, not wrapped in a ListResult like the other reads here.
     */
    @GET(path = "1.0/configs")
    suspend fun getConfigs(): MConfig

    /**
     * All codes go in one string query parameter, and the result is a ListResult of MResource.
     */
    @GET(path = "v2/resource/experiment_code")
    suspend fun getResourcesWithCodes(@Query(name = "code") code: String): ListResult<MResource>

    /**
     * 举报
     *
     * @param type       举报类型：1个人头像 2个人背景 3群组头像 4群组背景 5评论 6回复 7视频 8用户 9群组
     * @param scene      场景：视频广场点赞
     * @param targetId   视频或评论id
     * @param reason     举报原因：推送和色情
     * @param content    举报内容：描述
     * @param imageUrls  举报内容：截屏图片
     * @param extral     额外数据
     */
    @POST(path = "v2/report")
    suspend fun postReport(
        @Field(name = "type") type: String,
        @Field(name = "scene") scene: String,
        @Field(name = "targetId") targetId: String,
        @Field(name = "reason") reason: String,
        @Field(name = "content") content: String,
        @Field(name = "imageUrls") imageUrls: List<String>,
        @Field(name = "extral", isNullValid = false) extral: ReportExtral?
    )

}
