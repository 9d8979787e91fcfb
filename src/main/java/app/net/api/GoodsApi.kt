/*
 * Declares read-only GET requests for goods: a detail lookup by id in the path, and list calls for
 * VIP items, coin items and VIP permissions.
 */
package app.net.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MGoodsDetail
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.model.MVipPermission

@ApiService
interface GoodsApi {

    /**
     * 商品详情
     */
    @GET(path = "v2/goods/{id}")
    suspend fun getGoodsDetail(@Path(name = "id") id: String): MGoodsDetail

    /**
     * Shares the showAutoGoods query with getVipItemsWithTags, and the two differ only in path.
     * The flag is sent as a String, not a Boolean.
     */
    @GET(path = "1.0/goods/services/type")
    suspend fun getVipItems(@Query(name = "showAutoGoods") showAutoGoods: String): ListResult<MVipGood>

    /**
     * 带标签的VIP商品列表
     */
    @GET(path = "1.0/goods/services/tags")
    suspend fun getVipItemsWithTags(@Query(name = "showAutoGoods") showAutoGoods: String): ListResult<MVipGood>

    /**
     * 金币列表
     */
    @GET(path = "1.0/goods/coin")
    suspend fun getCoinItems(): ListResult<MCoinGood>

    /**
     * Takes no parameters, so nothing the caller passes narrows the permission list.
     */
    @GET(path = "1.0/vip/permissions")
    suspend fun getVipPermissions(): ListResult<MVipPermission>
}
