/*
 * Serializable music track combining catalog fields such as URLs, author, cateId and duration with
 * mutable client-side flags for playback, Zego player selection, local file path and download
 * status.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MMusicDetail : Serializable {
    companion object {
        const val serialVersionUID = -221822140669636L
    }

    var id: String = ""
    var name: String = ""
    var musicUrl: String = ""
    var imageUrl: String = ""
    var author: String = ""
    var cateId: String = ""


    var duration: Float = 0f
    var isPlaying: Boolean = false
    var isZegoPlaySelected: Boolean =false
    var isZegoPlayPlaying: Boolean = false
    var localPath: String = ""
    var isDownloading: Boolean = false
}
