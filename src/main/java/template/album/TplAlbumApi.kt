/*
 * Declares suspend HTTP endpoints for four album kinds of an origin: in-time, props, subject and
 * topic. Each puts originId into the path and sends pageSize, sid and needOriginVideoInfo as query
 * parameters. Each returns a SidListResult of MTopic.
 */
package template.album

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.selvinor.SelneLio.model.MTopic

@ApiService
interface TplAlbumApi {

    /**
     * With originId "abc", the path resolves to v3/album/abc/intime, and the other three endpoints
     * differ only in the last segment.
     */
    @GET(path = "v3/album/{originId}/intime")
    suspend fun getInTimeAlbum(@Path(name = "originId") originId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String, @Query(name = "needOriginVideoInfo") needOriginVideoInfo: Boolean): SidListResult<MTopic>

    /**
     * Like every method here, this one can be called only from a coroutine because it is a suspend
     * function.
     */
    @GET(path = "v3/album/{originId}/props")
    suspend fun getPropsAlbum(@Path(name = "originId") originId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String, @Query(name = "needOriginVideoInfo") needOriginVideoInfo: Boolean): SidListResult<MTopic>

    @GET(path = "v3/album/{originId}/subject")
    suspend fun getSubjectAlbum(@Path(name = "originId") originId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String, @Query(name = "needOriginVideoInfo") needOriginVideoInfo: Boolean): SidListResult<MTopic>

    @GET(path = "v3/album/{originId}/topic")
    suspend fun getTopicAlbum(@Path(name = "originId") originId: String, @Query(name = "pageSize") pageSize: Int, @Query(name = "sid") sid: String, @Query(name = "needOriginVideoInfo") needOriginVideoInfo: Boolean): SidListResult<MTopic>

}
