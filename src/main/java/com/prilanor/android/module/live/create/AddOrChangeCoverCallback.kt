/*
 * Opens the fragment's cover picker when the boolean result is true; a false result does nothing.
 */
package com.prilanor.android.module.live.create

import com.prilanor.android.data.ValueCallback

internal class AddOrChangeCoverCallback(private val fragment: CreateMicLiveFragment) :
    ValueCallback<Boolean> {

    override fun onComplete(b: Boolean) {
        if (b) {
            fragment.showCoverPicker()
        }
    }
}
