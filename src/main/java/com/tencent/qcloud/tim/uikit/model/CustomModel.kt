/*
 * Serializable model whose bottomTips defaults to null and whose clickedWelcome flag defaults to
 * false.
 */
package com.tencent.qcloud.tim.uikit.model

import java.io.Serializable

data class CustomModel(val bottomTips: String? = null, val clickedWelcome: Boolean = false) : Serializable {
    companion object {
        const val serialVersionUID = -9L
    }
}
