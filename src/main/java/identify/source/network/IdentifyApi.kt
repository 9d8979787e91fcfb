/*
 * Declares two suspend endpoints. A GET returns a SignEntity, and a POST sends two face image URLs
 * as named fields and returns a FaceResult. Both results are nullable.
 */
package identify.source.network

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.module.identification.bean.FaceResult
import com.prilanor.android.module.identification.bean.SignEntity

@ApiService
interface IdentifyApi {
    @GET(path = "v2/effectFace/sign")
    suspend fun getSign(): SignEntity?

    @POST(path = "v2/effectFace/compareFace")
    suspend fun compareFace(
        @Field(name = "faceImageUrl") faceImageUrl: String,
        @Field(name = "liveFaceImageUrl", isNullValid = false) liveFaceImageUrl: String?,
    ): FaceResult?
}
