package com.selvinor.SelneLio.module.discover.callback

import com.prilanor.android.app.core.ActivityCallback
import shared.app.core.module.feature.effect.EffectPlayer

/** Unloads the quiz sound effects when the page that loaded them exits. */
class FeedCallback : ActivityCallback() {
    override fun onExit(isFinishing: Boolean) {
        super.onExit(isFinishing)
        EffectPlayer.instance.unload()
    }
}
