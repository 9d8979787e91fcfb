/*
 * Shows ChargeRecord payment entries as item_recharge_record rows with a name, price, payment
 * method, status and time. The adapter supplies the one layout and builds VH holders. Each
 * bindItem reads the holder's current item and picks free-trial or paid text. When
 * AppUtils.isConfigTrue() returns true, it maps the numeric platform and status codes to string
 * resources. It formats createdAt through dateFormat, which is an adapter field shared by all
 * holders.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import app.login.state.BaseRecyclerAdapter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ItemRechargeRecordBinding
import com.selvinor.SelneLio.model.ChargeRecord
import java.text.SimpleDateFormat
import java.util.Date
import app.util.AppUtils

class GoldRecordRechargeAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<ChargeRecord, GoldRecordRechargeAdapter.VH>(component) {

    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<ChargeRecord>(itemView, component) {
        /**
         * LazyThreadSafetyMode.NONE skips locking, so the binding is built on first access and
         * must only be read from one thread.
         */
        val binding by lazy(LazyThreadSafetyMode.NONE) {
            ItemRechargeRecordBinding.bind(itemView)
        }

        /**
         * Uses the holder's item instead of data, and the cast throws if item is null.
         */
        override fun bindItem(data: ChargeRecord?, position: Int) {
            with(binding) {
                val item = item as ChargeRecord


                // When tryOut is set, the name and the price both switch to trial text. The name
                // is pay_record_free_trial_days filled with tryOutServiceDay, so a value of 7 puts
                // 7 into that template, and the price becomes pay_record_free. Otherwise goodsName
                // and amount are shown unchanged.
                tvNameRecharge.text =
                    if (item.tryOut) appContext.getString(
                        R.string.pay_record_free_trial_days,
                        item.tryOutServiceDay
                    )
                    else item.goodsName

                tvPriceRecharge.text =
                    if (item.tryOut) appContext.getString(R.string.pay_record_free) else item.amount

                // Platform codes 0 to 6 map one-to-one to pay_checkout_0 through pay_checkout_6,
                // and any other code gives empty text. When the config check returns false, the
                // record's paymentMethod text is shown instead.
                tvPayMethodRecharge.text =
                    if (AppUtils.isConfigTrue()) {
                        when (item.paymentPlatform) {
                            0 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_0)
                            1 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_1)
                            2 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_2)
                            3 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_3)
                            4 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_4)
                            5 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_5)
                            6 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_6)
                            else -> ""
                        }
                    } else {
                        item.paymentMethod
                    }


                // Status -1 maps to the cancel string, and codes 0 to 7 map to the matching
                // pay_checkout_status string, so status 3 shows pay_checkout_status_3. Other codes
                // give empty text, and when the config check returns false, statusName is shown
                // instead.
                tvPayStateRecharge.text =
                    if (AppUtils.isConfigTrue()) {
                        when (item.status) {
                            -1 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_cancel)
                            0 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_0)
                            1 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_1)
                            2 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_2)
                            3 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_3)
                            4 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_4)
                            5 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_5)
                            6 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_6)
                            7 -> this@GoldRecordRechargeAdapter.component.getAppString(R.string.pay_checkout_status_7)
                            else -> ""
                        }
                    } else {
                        item.statusName
                    }

                // createdAt in yyyy-MM-dd HH:mm:ss is re-rendered as yyyy.MM.dd  HH:mm with the
                // seconds dropped. A parse failure or a null result prints its trace and falls
                // back to 0L, the epoch start.
                tvPayTimeRecharge.text = dateFormat.format(Date(
                try{val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    f.parse(item.createdAt)!!.time}
                    catch (e:Exception){
                        e.printStackTrace()

                        0L}))

                // The divider shows on every row except position 0.
                binding.line.isVisible = position != 0
            }
        }
    }

    /**
     * A single formatter is shared by all holders, with two spaces between the date and the time.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd  HH:mm")
    /**
     * Every viewType uses the same row layout.
     */
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_recharge_record
    }

    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    /**
     * initialType is a compile-time constant 0, reachable as GoldRecordRechargeAdapter.initialType
     * without an instance.
     */
    companion object {
        const val initialType = 0;
    }
}
