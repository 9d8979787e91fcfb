/*
 * A cancelable bottom-sheet dialog that shows a push URL received as a navigation parameter in an
 * editable field. It also copies that URL to the clipboard when the copy button is tapped. The
 * synthetic view references are used only inside onSetupView, after the layout is bound.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.utils.KeyboardUtil
import kotlinx.android.synthetic.main.dialog_live_room_copy_stream_layout.*

/**
 * @Description: 复制推流地址
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveCopyPublishStreamDialog : LocalPagerDialogBase() {

    // Filled from the navigation parameter "entity"; it may be null if none was supplied.
    @JvmField
    @Navigation.Params("entity")
    var pushUrl: String? = null

    override fun bindLayout(): Int {
        return R.layout.dialog_live_room_copy_stream_layout
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        cancelable = true
        gravity = Gravity.BOTTOM
        // A null URL leaves the field empty.
        etUrl.setText(pushUrl)
        tvCopy.setOnClickListener {
            // A null or empty URL copies nothing and shows no toast.
            if (pushUrl.isNullOrEmpty()) return@setOnClickListener
            KeyboardUtil.copyToClipboard(theActivity, pushUrl)
            showToast(getAppString(R.string.live_url_copy_success))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
