/*
 * Page for editing the user's signature, capped at 50 characters. It fills the field with the
 * current signature from the page tag and opens the keyboard. The title bar's save button, wired
 * to SignSaveClickListener, is enabled only when the text differs from that starting value.
 */
package com.prilanor.android.module.account.edit

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.account.edit.SignSaveClickListener
import app.base.annotation.ModuleTags
import app.handler.KeyboardUtils
import app.text.PhoneValidator
import app.text.TextChangeHelper
import com.prilanor.android.module.account.R
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.widget.ActionTitleBar

@ModuleTags("USER")
class EditUserInfoSignPager : LocalPagerBase() {

    /**
     * Changes the button only when its clickable state differs from able. Disabled is shown at
     * half opacity.
     */
    fun setConfirmEnabled(able: Boolean) {
        val vTitle = requireView().findViewById<ActionTitleBar>(R.id.titleBar)
        if (vTitle.rightOption.isClickable xor able) {
            if (able) {
                vTitle.rightOption.alpha = 1f
                vTitle.rightOption.isClickable = true
            } else {
                vTitle.rightOption.alpha = .5f
                vTitle.rightOption.isClickable = false
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_edit_user_info_sign
    }

    override fun onSetupView(contentView: View, saveState: Bundle?) {
        super.onSetupView(contentView, saveState)
        val vTitle = requireView().findViewById<ActionTitleBar>(R.id.titleBar)
        vTitle.showDriverLine()
        vTitle.rightOption.setOnClickListener(SignSaveClickListener(this))
        // Must come after setOnClickListener, which makes the view clickable again.
        setConfirmEnabled(false)

        val previousSign: String = getTag("")

        requireView().findViewById<EditText>(R.id.etSign).setText(previousSign)
        requireView().findViewById<EditText>(R.id.etSign).setSelection(previousSign.length)

        KeyboardUtils.showSoftInput(theActivity, requireView().findViewById(R.id.etSign))
        PhoneValidator.setupLengthLimit(
            requireView().findViewById(R.id.etSign),
            requireView().findViewById(R.id.tvLimit),
            50,
            object : TextChangeHelper.LimitListener {
                override fun onLengthChanged(l: Int) {
                    val text =
                        requireView().findViewById<EditText>(R.id.etSign).text.toString()
                    // There is no minimum length here. Clearing an existing signature to empty
                    // still counts as a change and enables saving.
                    setConfirmEnabled(text != previousSign)
                }
            })
    }

}
