/*
 * Holds one invitable user's profile and their joined and invited flags, in Java-serializable
 * form.
 */
package com.prilanor.android.module.group.model

import java.io.Serializable

data class MGroupInvite(
    val name : String = "",
    val avatarUrl : String = "",
    val userNo: String = "",
    val id: String = "",
    val hasJoinedGroup : Boolean = false,
    var hasInvited : Boolean = false,
) : Serializable{
    companion object{
        /**
         * Pins the serialization version so serialized instances keep matching this class.
         */
        const val serialVersionUID: Long = -11L
    }
}
