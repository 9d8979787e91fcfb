/*
 * Shows ChargeRecord entries as item_gold_giving_record rows with a name, a date and a fixed
 * payment label. The adapter supplies that single layout and creates VH holders. Each bind reads
 * the holder's current item and writes text straight into the binding.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import androidx.core.view.isVisible
import app.login.state.BaseRecyclerAdapter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ItemGoldGivingRecordBinding
import com.selvinor.SelneLio.model.ChargeRecord

class GoldRecordGivingAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<ChargeRecord, GoldRecordGivingAdapter.VH>(component) {
    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<ChargeRecord>(itemView, component) {
        val binding: ItemGoldGivingRecordBinding by lazy(LazyThreadSafetyMode.NONE) {
            ItemGoldGivingRecordBinding.bind(itemView)
        }
        /**
         * The item cast throws if item is null. givingDate is shown as stored, with no parsing.
         * The payment label is always the pay_bill_system_free string, whatever the record holds.
         */
        override fun bindItem(dataSet: ChargeRecord?, position: Int) {
            with(binding) {
                val item = item as ChargeRecord
                tvNameGiving.text = item.name
                tvTimeGiving.text = item.givingDate
                tvPayMethodGiving.text = component.getAppString(R.string.pay_bill_system_free)
                // Hides the divider only on the first row (position 0).
                binding.line.isVisible = position != 0
            }
        }
    }



    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_gold_giving_record
    }

    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }
}
