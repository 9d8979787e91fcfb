/*
 * Holds a topic video author's profile with follow and VIP flags, plus helpers that pick an avatar
 * and test VIP status.
 */
package com.selvinor.SelneLio.model.topic

import com.prilanor.android.module.entity.BaseEntity

data class TopicVideoUserInfo(
    val id        : String? = "",
    val name      : String? = "",
    private val avatar: String? = null,
    private val avatarUrl: String? = null,
    var followType: Int = 0,
    var isVip     : Int = 0,
):BaseEntity{
    fun avatar():String{
        // Prefers avatar, then avatarUrl; null or empty values fall through, so when both are
        // empty the result is an empty string.
        return avatar?.takeIf{ it.isNotEmpty() } ?: avatarUrl?.takeIf{ it.isNotEmpty() } ?: ""
    }
    fun isVipUser():Boolean{
        return isVip == 1
    }

    companion object
}
