/*
 * Music track model whose source string tells whether the track came from a topic or from a user.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.ModelBase

class MusicInfo : ModelBase() {
    var id = ""
    var name = ""
    var musicUrl = ""

    var musicSource = ""

    var musicLocalPath = ""

    /**
     * The matches are exact and case-sensitive, so an empty or other source makes both checks
     * false.
     */
    fun isTopicMusic(): Boolean {
        return "byTopic" == musicSource
    }

    fun isUserMusic(): Boolean {
        return "byUser" == musicSource
    }
    companion object {
        private const val serialVersionUID = -8526544L
    }
}
