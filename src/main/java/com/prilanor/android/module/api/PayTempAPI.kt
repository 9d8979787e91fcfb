/*
 * Declares the purchase contract: whether a post-paid flow is active and its referrer, VIP and
 * coin purchases with or without template post-paid details, a scene goods lookup and purchase,
 * post-paid template buying, and quick pay and agreement calls. Most purchases report a Boolean
 * through a ValueCallback, getScenesGoods returns a Cancelable for its MVipGood lookup, and the
 * quick calls return a CallbackFuture of Boolean?. A caller can fetch an MVipGood with
 * getScenesGoods and then pass it to buyScenesGoods.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo

import app.dialog.CallbackFuture
import app.media.api.OverlayMarker
import app.media.api.SelectionCallback

@Api
interface PayTempAPI : API {
    /** True: 后付费购物流程中 False: 不是后付费购物流程 */
    fun isPostPaidProcess(): Boolean

    /** 购物来源 */
    fun getBuyTplReferrer(): String

    /**
     * 购买vip
     */
    fun buyVip(
        component: ViewComponent,
        callback: ValueCallback<Boolean>?,
        fromType: FromVipType,
        selectionCallback: SelectionCallback?,
    )


    /**
     * 购买vip以及模板费用
     */
    fun buyVip(
        component: ViewComponent,
        fromType: FromVipType,
        postPaidInfo: TplPostPaidInfo?,
        materials: List<PayDialogMaterialInfo?>?,
        callback: ValueCallback<Boolean>?,
        selectionCallback: SelectionCallback?,
    )

    /**
     * 购买积分
     */
    fun buyCoin(component: ViewComponent, good: MCoinGood, callback: ValueCallback<Boolean>?)
    /**
     * 购买积分
     */
    fun buyCoinWithCircle(
        component: ViewComponent,
        coin: Int,
        price: Double,
        circleId: String,
        callback: ValueCallback<Boolean>?,
    )
    /**
     * 购买积分
     */
    fun buyCoin(
        component: ViewComponent,
        coin: Int,
        fromType: FromVipType,
        callback: ValueCallback<Boolean>?,
        selectionCallback: SelectionCallback?,
    )

    /**
     * 购买积分以及模板费用
     */
    fun buyCoin(
        component: ViewComponent,
        coin: Int,
        fromType: FromVipType,
        postPaidInfo: TplPostPaidInfo?,
        materials: List<PayDialogMaterialInfo?>?,
        callback: ValueCallback<Boolean>?,
        selectionCallback: SelectionCallback?,
    )

    /**
     * 获取场景商品vip价格
     */
    fun getScenesGoods(
        component: ViewComponent, scene: String,
        callback: ValueCallback<MVipGood?>,
    ): Cancelable

    /**
     * 购买会员商品
     *
     * @param component      ViewComponent
     * @param vipGood        MVipGood
     * @param callback       ValueCallback<Boolean>
     * @param entrance       String?
     */
    fun buyScenesGoods(
        component: ViewComponent,
        vipGood: MVipGood,
        callback: ValueCallback<Boolean>,
        entrance: String?,
    )

    /**
     * Unlike the buyVip and buyCoin overloads, this one requires both the post-paid info and the
     * material list, and it takes an OverlayMarker instead of a Boolean callback.
     */
    fun buyPostpaidTemplate(
        component: ViewComponent,
        scene: TplPostPaidInfo,
        materialList: List<PayDialogMaterialInfo?>,
        selectionCallback: OverlayMarker,
    )

    /**
     * Returns a CallbackFuture of Boolean? instead of taking a callback, so the caller must also
     * handle a null value.
     */
    fun quickPay(component: ViewComponent, scene: String, code: String): CallbackFuture<Boolean?>

    /**
     * Like quickPay, but it takes only a code and no scene.
     */
    fun quickAgreement(component: ViewComponent, code: String): CallbackFuture<Boolean?>
}
