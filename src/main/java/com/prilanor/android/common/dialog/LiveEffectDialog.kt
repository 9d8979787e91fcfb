/*
 * A cancelable bottom-sheet dialog that, during setup, looks up a LiveProviderFragment component
 * and stores the reference.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment

class LiveEffectDialog : LocalPagerDialogBase() {

    /**
     * Null until onSetupView performs the lookup.
     */
    private var providerFragment: LiveProviderFragment? = null

    override fun bindLayout(): Int {
        return R.layout.dialog_live_effect
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        cancelable = true
        gravity = Gravity.BOTTOM


        providerFragment = findComponentByType(LiveProviderFragment::class.java, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
