/*
 * Holds one live record; liveId and title are required and fixed, the rest nullable and
 * reassignable.
 */
package com.prilanor.android.model

import java.io.Serializable

data class MLiveRecord(
        val liveId: String,
        val title: String,
        var imageUrl: String?,
        var replayUrl: String?,
        var duration: Long?,
        var startedAt: String? ) : Serializable {
    /**
     * A fixed UID keeps stored records deserializable.
     */
    companion object {private const val serialVersionUID = -11L}
}
