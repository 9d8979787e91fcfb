/*
 * Serializable holder for a list response together with its sid and optional extra, built by
 * ResponseSidArrayCallback.
 */
package com.prilanor.android.httpcommon.plank.response

import java.io.Serializable

/**
 * SidListResult（访问服务器，列表带sid类型：Serializable）
 * @param T 实体类
 * */
data class SidListResult<T: Serializable>(val sid: String, val data: List<T>, val extra: String?): Serializable {
    companion object {
        private const val serialVersionUID = -11L
    }
}
