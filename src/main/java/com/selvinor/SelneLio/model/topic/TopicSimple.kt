/*
 * Serializable topic entry with id, text, selection flag and links to related MTopic objects.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.MTopic

import java.io.Serializable

class TopicSimple : Serializable {
    var id: String = ""
    var text: String = ""

    var selected: Boolean = false // 是否选中

    //原话题
    lateinit var origin: MTopic  // 原话题

    //父话题
    lateinit var parent: MTopic  // 父话题

    //子话题
    var detail: MTopic? = null   // 子话题

    companion object {
        private const val serialVersionUID: Long = -76
    }
}
