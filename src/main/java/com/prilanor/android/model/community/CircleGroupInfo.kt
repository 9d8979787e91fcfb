/*
 * Serializable group summary where every field is optional: strings default to null and
 * memberTotal to 0, so partial data still constructs.
 */
package com.prilanor.android.model.community

import java.io.Serializable

/**
 *@desc CircleGroupInfo 圈子组信息
 */
data class CircleGroupInfo(
    val id: String? = null,
    val name: String? = null,
    val memberTotal: Int = 0,
    val faceUrl: String? = null,
    val creatorId: String? = null,
    val creatorName: String? = null,

    ) : Serializable {

    companion object {
        private const val serialVersionUID = -243342L
    }
}
