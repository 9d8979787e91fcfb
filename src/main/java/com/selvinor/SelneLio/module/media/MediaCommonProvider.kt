package com.selvinor.SelneLio.module.media

import android.content.Context
import app.callback2.ValuePairCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.base.LocalPagerStaticBase

class MediaCommonProvider : LocalPagerStaticBase() {

    val eventCallbacks by lazy { ArrayList<ValuePairCallback>() }

    /** Whether the create page's floating ball is shown; the page showing it listens in floatBallListeners (visible, animate). */
    var isFloatBallVisible = true
        private set
    val floatBallListeners by lazy { ArrayList<(Boolean, Boolean) -> Unit>() }

    /** Hides the floating ball while a panel covers the page (the live-create dialogs), shows it again after. */
    fun setFloatBallVisible(visible: Boolean, animate: Boolean) {
        isFloatBallVisible = visible
        floatBallListeners.forEach { it(visible, animate) }
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        // Callbacks added during the session are dropped on exit so later events never reach them.
        eventCallbacks.clear()
    }
}
