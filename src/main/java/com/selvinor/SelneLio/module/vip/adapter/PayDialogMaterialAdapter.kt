/*
 * Binds payment-dialog material rows, each a rounded thumbnail plus a label showing either a VIP
 * badge or the item's coin amount. Every bind reads the holder's current item and resets both
 * views, so a recycled holder carries nothing over from its previous row.
 */
package com.selvinor.SelneLio.module.vip.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo
import app.util.AppUtils

class PayDialogMaterialAdapter(viewComponent: ViewComponent) :
    BaseRecyclerAdapter<PayDialogMaterialInfo, PayDialogMaterialAdapter.Holder>(viewComponent) {

    /**
     * Created on first use and then reused for every thumbnail request from this adapter.
     */
    private val glideLoader by lazy { GlideRequestFactory.from(viewComponent) }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_post_paid_material
    }

    override fun createViewHolder(rootView: View, viewType: Int): Holder {
        return Holder(rootView, component)
    }

    override fun onBindItem(holder: Holder?, data: PayDialogMaterialInfo, position: Int) {
        // binds from the holder's own item
        holder?.apply {
            // Empty thumbnail URLs skip loading and clear the image.
            if (item.thumbImg.isNotEmpty()) {
                glideLoader.buildRequest(ivThumb, item.thumbImg, 0, 0).roundCorners(AppUtils.dpToPx(8))
            } else {
                // Holders are reused, so without this an empty-URL row would keep the previous
                // row's picture.
                ivThumb.setImageDrawable(null)
            }

            tvLabel.apply {
                if (item.isVip) {
                    // The text is blanked so a reused holder does not show an old coin count over
                    // the VIP background.
                    text = ""
                    setBackgroundResource(R.drawable.ic_post_paid_material_vip)
                } else {
                    // The coin amount is filled into the pay_coin_balance string resource, drawn
                    // on the coin label background.
                    text = holder.component.getAppString(R.string.pay_coin_balance, item.coinNum)
                    setBackgroundResource(R.drawable.shape_coin_material_lable)
                }
            }
        }
    }

    inner class Holder(rootView: View, component: ViewComponent) :
        LocalRvHolderBase<PayDialogMaterialInfo>(rootView, component) {
        @BindView(R.id.ivThumb)
        lateinit var ivThumb: ImageView
        @BindView(R.id.tvLabel)
        lateinit var tvLabel: TextView
    }
}
