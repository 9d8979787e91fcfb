/*
 * Serializable description of a chat video; sizes default to -1, and shared element settings are
 * optional.
 */
package com.prilanor.android.module.widget.videoview

import java.io.Serializable

data class ChatVideoParams(
    val videoPath: String,
    val videoCover: String,
    val videoWidth: Int = -1,
    val videoHeight: Int = -1,
    val allowSave: Boolean = false
) : Serializable {
    companion object {
        const val serialVersionUID = -9L
    }

    /**
     * Body properties are left out of equals, hashCode and copy, so a copy starts with sharing
     * off.
     */
    var enableSharedElement = false
        private set
    var sharedCorners: Float = 0f
        private set

    fun setSharedElementData(sharedCorners: Float = 0f) {
        enableSharedElement = true
        this.sharedCorners = sharedCorners
    }
}
