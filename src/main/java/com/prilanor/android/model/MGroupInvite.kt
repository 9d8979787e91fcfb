/*
 * Holds one group-invite entry; every field has a default, and only invited and circleInfo can
 * change later.
 */
package com.prilanor.android.model

import app.redpacket.RedPacketStub
import java.io.Serializable

data class MGroupInvite(val name: String = "", val avatarUrl: String = "", val userNo: String = "", val id: String = "", val hasJoinedGroup: Boolean = false, var invited:Boolean = false, var circleInfo: RedPacketStub? = null) : Serializable{
    /**
     * A fixed UID keeps serialized invites readable after compatible edits.
     */
    companion object {private const val serialVersionUID = -11L}
}
