/*
 * A centered dialog that shows gift rules in tvRuleDetail, which is bound by id. Once the view is
 * created, the TextView gets a scrolling movement method, so rule text longer than its height
 * scrolls inside the TextView instead of being cut off.
 */
package com.prilanor.android.common.dialog

import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R

class MicGiftsRuleDialog(component: ViewComponent) : LocalDialogBase(component) {

    @BindView(5326)
    lateinit var tvRuleDetail: TextView

    init {
        setContentView(R.layout.dialog_mic_gifts_rule_layout)
        setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        tvRuleDetail.movementMethod = ScrollingMovementMethod.getInstance()
    }
}
