/*
 * Base holder for material list items, giving each one access to the adapter and its
 * MaterialAdapterManager. The companion's interceptVipAction gates VIP materials: a non-VIP user
 * gets a buy-page tracking event and, by default, the pay flow. The member overload passes this
 * holder to it. Subclasses override onItemClickIntercept to take over clicks.
 */
package selnelio.medialib.ui.adapter.holder

import android.view.View
import app.media.picker.CallbackOnTrue
import app.util.AppUtils
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager

abstract class BaseMaterialViewHolder<T : IMaterial>(
    val adapter: MaterialAdapter,
    val manager: MaterialAdapterManager,
    rootView: View
) : LocalRvHolderBase<T>(rootView, adapter.viewComponent) {
    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Returns true when a non-VIP user picks a VIP material; optionally opens the pay flow.
         */
        @JvmStatic
        fun interceptVipAction(
                holder: BaseMaterialViewHolder<*>,
                isVipMaterial: Boolean,
                autoShowPay: Boolean = true,
                function: (() -> Unit)? = null
        ): Boolean {
            // Nothing is gated when the account is VIP or the material is not VIP, so the caller
            // continues as normal.
            if (holder.manager.accountAPI.isVip || !isVipMaterial) return false

            BuyEventHelper.trackEnterBuyPage(holder.adapter.viewComponent, BuyEntrance.CLIP_MATERIAL)
            if (autoShowPay) {
                AppUtils.buyVip(holder.manager.payTempAPI, holder.adapter.viewComponent, CallbackOnTrue(function))
            }
            // True is returned even when autoShowPay is false, so callers still stop their click.
            return true
        }
    }

    /** interceptVipAction for this holder. */
    fun interceptVipAction(
            isVipMaterial: Boolean,
            autoShowPay: Boolean = true,
            function: (() -> Unit)? = null
    ): Boolean = Companion.interceptVipAction(this, isVipMaterial, autoShowPay, function)

    /**
     * Subclasses return true once they have handled the click themselves; the default false leaves
     * the click uninterrupted.
     */
    open fun onItemClickIntercept(): Boolean {
        return false
    }
}
