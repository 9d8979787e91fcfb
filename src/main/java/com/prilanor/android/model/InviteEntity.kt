/*
 * Serializable invite details whose constructor accepts nulls and stores defaults instead.
 */
package com.prilanor.android.model

import java.io.Serializable

class InviteEntity(
    inviteUserAvatarUrl: String?,
    inviteUserNicky: String?,
    groupName: String?,
    groupId: String?,
    groupUserCount: Int?
) : Serializable {

    /**
     * A null argument becomes an empty string here and in the next three fields, and a null count
     * becomes 0.
     */
    var inviteUserAvatarUrl: String = inviteUserAvatarUrl ?: ""

    var inviteUserNicky: String = inviteUserNicky ?: ""

    var groupName: String = groupName ?: ""

    var groupId: String = groupId ?: ""

    var groupUserCount: Int = groupUserCount ?: 0

    companion object {
        const val serialVersionUID = -22676L

    }
}
