/*
 * Shows a dimmed popup with a user's like totals, read from a user model passed as the "entity"
 * argument. The headline joins the display name with a formatted sum of timeline counts, and two
 * more fields show post likes and in-time count as plain numbers. Tapping outside the content or
 * the cancel icon closes it.
 */
package com.prilanor.android.module.personal.widget

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.sumTimelineCounts
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.DialogPersonalPraisedBinding
import com.selvinor.SelneLio.model.Muser
import h.d.a.d.binding.DialogViewBindingLazy
import app.view.common.AppResources
import app.album.matte.UserDisplayHelper
import app.util.formatCount

class PersonalPraisedDialog(component: ViewComponent) : LocalDialogBase(component) {

    val binding: Lazy<DialogPersonalPraisedBinding> =
        DialogViewBindingLazy(DialogPersonalPraisedBinding::class.java).also { setViewProvider(it) }

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        setWindowAnimator(R.style.ExplodeAnim)
        setDim(0.5f)
        // Without the argument, setup stops here, so no texts or dismiss listeners are set.
        val userInfo: Muser = getArgument("entity") ?: return
        binding.value.apply {
            tvTotalPraisedCount.text =
                UserDisplayHelper.getDisplayName(userInfo) + AppResources.getString(
                    R.string.personal_praise_num,
                    formatCount(userInfo.sumTimelineCounts())
                )
            // These counts use toString, not formatCount, so they appear unabbreviated.
            tvPostPraisedCount.text = userInfo.wonTimelineLikesCount.toString()
            tvInTimePraisedCount.text = userInfo.intimeCount.toString()
            // A no-op listener consumes taps on the content so they do not reach the root's
            // dismiss handler.
            sclContext.setOnClickListener {}
            root.setOnClickListener { dismiss() }
            ivCancel.setOnClickListener { dismiss() }
        }
    }
}
