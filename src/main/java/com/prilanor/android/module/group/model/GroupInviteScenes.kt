/*
 * Names the audience an invitation targets, as a closed set of two objects.
 */
package com.prilanor.android.module.group.model

import java.io.Serializable

sealed class GroupInviteScenes(val value : String) : Serializable {

    object Fans : GroupInviteScenes("fans")
    object Student : GroupInviteScenes("student")

}
