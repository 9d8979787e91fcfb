/*
 * Serializable holder for a system user's avatar and name, both nullable and null by default.
 */
package com.tencent.qcloud.tim.uikit.custom.model

import java.io.Serializable

/**
 * 系统用户信息
 */
data class SystemUserModel(
    val avatar: String? = null,
    val name: String? = null
) : Serializable {
    companion object {
        const val serialVersionUID = -11L
    }
}
