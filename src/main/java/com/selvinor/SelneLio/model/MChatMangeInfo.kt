/*
 * Serializable flag for whether new join applications exist; defaults to false.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

data class MChatMangeInfo(
    val hasNewApplyJoin: Boolean = false,) : Serializable {
    companion object {
        const val serialVersionUID = -11L
    }
}
