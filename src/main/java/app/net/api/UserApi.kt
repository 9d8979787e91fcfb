/*
 * Fetches one user by id from the 1.0/user path as a suspend call, returning a Muser that may be
 * null.
 */
package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.selvinor.SelneLio.model.Muser

@ApiService
interface UserApi {

    @GET(path = "1.0/user/{userId}")
    suspend fun getUser(@Path(name = "userId") userId: String): Muser?

}
