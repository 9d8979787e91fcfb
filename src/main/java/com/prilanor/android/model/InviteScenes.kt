/*
 * Closed set of invite scenes, where each subclass fixes the type string and adds its own extra
 * id.
 */
package com.prilanor.android.model

import java.io.Serializable

/**
 * 邀请群聊场景
 */
sealed class InviteScenes(val groupId: String, val type: String) : Serializable {

    class Student(groupId: String, val schoolId : String) : InviteScenes(groupId, "student")

    class Circle(groupId: String, val circleId : String) : InviteScenes(groupId, "circle")
}
