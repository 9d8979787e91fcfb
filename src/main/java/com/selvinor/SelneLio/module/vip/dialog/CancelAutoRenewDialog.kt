/*
 * Shows a centered dialog whose text sets a price line for the given VIP good between two fixed
 * strings. onSetupView picks the price text. A monthly good uses the month template and a yearly
 * good the year template. Any other good fills a template with both its price and serviceMonth.
 * Each part is appended with its own color, and the combined span is flushed into tvContent.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.agreement.http.ConfigHttpClient
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.selvinor.SelneLio.module.vip.helper.appendStyled
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MVipGood

/**
 * cancel auto renew dialog.
 */
class CancelAutoRenewDialog(
    component: ViewComponent,
    val goods: MVipGood,
    val listener: SuccessListener?,
) : LocalDialogBase(component) {

    /**
     * Bound from the layout; reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView lateinit var tvContent: TextView
    val checkoutV2HttpClient by lazy { ConfigHttpClient(component) }

    init {
        setGravity(Gravity.CENTER)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_cancel_auto_renew
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // isMonthVip is checked first, so a good for which both checks hold gets the month text.
        val price = when {
            goods.isMonthVip() -> {
                context.getString(R.string.pay_auto_renew_price_month, goods.price)
            }

            goods.isYearVip() -> {
                context.getString(R.string.pay_auto_renew_price_year, goods.price)
            }

            else -> {
                // Example: a good that is neither monthly nor yearly, with serviceMonth 3, passes
                // its price and 3 to the numbered template.
                context.getString(R.string.pay_auto_renew_price_month_num, goods.price,
                    goods.serviceMonth)
            }
        }

        SpanCombine(tvContent).apply {
            appendStyled(context.getString(R.string.pay_cancel_auto_renew_discounts_part1)) {
                foregroundColor = context.resources.getColor(R.color.dp_font_normal_color)
            }
            appendStyled(price) {
                // Only the price uses this fixed ARGB color; the text around it uses the normal
                // font color.
                foregroundColor = 0xFF693F10.toInt()
            }
            appendStyled(context.getString(R.string.pay_cancel_auto_renew_discounts_part2)) {
                foregroundColor = context.resources.getColor(R.color.dp_font_normal_color)
            }
            flush()
        }
    }

    interface SuccessListener {
        fun onSuccess()
    }

}
