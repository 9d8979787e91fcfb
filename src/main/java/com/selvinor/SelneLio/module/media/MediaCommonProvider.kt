package com.selvinor.SelneLio.module.media

import android.content.Context
import app.callback2.ValuePairCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.base.LocalPagerStaticBase

class MediaCommonProvider : LocalPagerStaticBase() {

    val eventCallbacks by lazy { ArrayList<ValuePairCallback>() }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        // Callbacks added during the session are dropped on exit so later events never reach them.
        eventCallbacks.clear()
    }
}
