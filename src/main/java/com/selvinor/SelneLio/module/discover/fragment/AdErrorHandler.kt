/*
 * Ignores the throwable and sets AdState.isShown to true on every call.
 */
package com.selvinor.SelneLio.module.discover.fragment

import shared.feature.main.discover.detail.ad.AdState

object AdErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AdState.isShown = true
    }
}
