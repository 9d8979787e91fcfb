/*
 * Serializable chat face item, returned in pages by ChatApi.getChatFaceList; every field is
 * nullable.
 */
package com.tencent.qcloud.tim.uikit.model

import java.io.Serializable

data class MChatFace(val imageUrl: String? = null, val thumbnailUrl: String? = null, val id: String? = null) : Serializable {
    companion object {
        const val serialVersionUID = -11L
    }
}
