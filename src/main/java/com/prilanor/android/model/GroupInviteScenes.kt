/*
 * Closed set of group-join scenes, each pairing a value string with a display tag.
 */
package com.prilanor.android.model

import java.io.Serializable

/**
 * 加入群聊场景
 */
sealed class GroupInviteScenes(val value: String, val tag : String) : Serializable {

    object Fans : GroupInviteScenes("fans", "粉丝")

    object Student : GroupInviteScenes("student", "学员")
}
