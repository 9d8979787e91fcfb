/*
 * Serializable holder for a parsed list response and its optional extra string, built by
 * ResponseArrayCallback.
 */
package com.prilanor.android.httpcommon.plank.response

import java.io.Serializable

/**
 * ListResult（访问服务器，列表类型：Serializable）
 * @param T 实体类
 * */
data class ListResult<T: Serializable>(val data: List<T>, val extra: String?): Serializable {
    companion object {
        private const val serialVersionUID = -11L
    }
}
