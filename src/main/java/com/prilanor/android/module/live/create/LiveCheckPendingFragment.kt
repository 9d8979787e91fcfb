/*
 * Shows the pending-check layout and adds nothing to its base beyond that layout id.
 */
package com.prilanor.android.module.live.create

import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.micchat.R

class LiveCheckPendingFragment : LocalFragmentBase() {

    override fun bindLayout(): Int = R.layout.frag_live_check_pending

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
