/*
 * Serializable chat home summary in which every field has a default, so a call with no arguments
 * gives zeros and nulls.
 */
package com.prilanor.android.model

import java.io.Serializable

data class MChatHome(
    val userCurrentJoinedGroupNums: Int = 0,
    val unreadActMessageTotal: Int = 0,
    val userSig: String? = null,
    val chatConfig: MChatConfig? = null
) : Serializable {

    /**
     * The guest and member limits each default to 5500, and the app id defaults to empty.
     */
    data class MChatConfig(
        val guestLimit: Int = 5500,
        val memberLimit: Int = 5500,
        val appId: String = ""
    ) : Serializable {

        companion object {
            const val serialVersionUID = -468485078L
        }
    }

    companion object {
        const val serialVersionUID = -26781L
    }
}
