/*
 * Describes a post author with two optional avatar sources and mutable follow and block flags,
 * built directly or from an MUserInfo.
 */
package com.prilanor.android.model.community

import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.MUserInfo

data class PostsUserInfo(
    val id: String? = "",
    val name: String? = "",
    private val avatar: String? = null,
    private val avatarUrl: String? = null,
    @Deprecated(message = "不建议使用，使用PostInfo.isCircleOwner()替换")
    val isCircleOwner: Boolean = false,
    @Deprecated(message = "不建议使用，使用PostInfo.isManager()替换")
    val isManager: Boolean = false,
    @Deprecated(message = "不建议使用，使用PostInfo.isBlocked()和PostInfo.setBlocked()替换")
    var isBlocked: Boolean = false,
    var followType: Int = 0,
) : BaseEntity {
    companion object {
        /**
         * Copies the user id and name; avatarUrl is the third positional argument, so it fills the
         * avatar field and leaves avatarUrl null.
         */
        fun fromUserInfo(info: MUserInfo): PostsUserInfo {
            return PostsUserInfo(info.userId, info.name, info.avatarUrl)
        }
    }

    /**
     * Prefers avatar, then avatarUrl, else an empty string; for example, avatar null and avatarUrl
     * "u" gives "u".
     */
    fun avatar() = if (avatar.isNullOrEmpty()) if (avatarUrl.isNullOrEmpty()) "" else avatarUrl else avatar
}
