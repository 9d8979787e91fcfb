/*
 * Declares the POST call to /v2/file/sls/sts that returns the SLS log configuration, as a suspend
 * function of an annotated API service.
 */
package app.sls.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.module.statistics.sls.MSlsLogConfig

@ApiService
interface SlsConfigApi {

    //sls服务日志配置
    @POST(path = "/v2/file/sls/sts")
    suspend fun getSlsLogConfig(): MSlsLogConfig
}
