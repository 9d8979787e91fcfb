/*
 * Serializable face category returned by ChatApi.getChatFaceCategories; both name and id default
 * to null.
 */
package com.tencent.qcloud.tim.uikit.model

import java.io.Serializable

data class MChatFaceCategory(val name: String? = null, val id: String? = null) : Serializable {
    companion object {
        const val serialVersionUID = -9L
    }
}
