/*
 * Adds a creation time and two flags to MGroupChat.
 */
package com.selvinor.SelneLio.model.school

import com.prilanor.android.model.MGroupChat
import java.io.Serializable

class SchoolGroupInfo(
    createdAt: String? = null,
    isFull: Boolean? = false,
    isLink: Boolean? = false
) : MGroupChat(), Serializable {
    /**
     * Null arguments become an empty string or false.
     */
    var createdAt: String = createdAt ?: ""
    var isFull: Boolean = isFull ?: false
    var isLink: Boolean = isLink ?: false
}
