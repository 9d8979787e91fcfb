/*
 * Wraps one Serializable payload so that a single-object response is delivered as a typed value.
 */
package com.prilanor.android.httpcommon.plank.response

import java.io.Serializable

/**
 * DefaultResult（默认类型：Serializable）
 * */
data class DefaultResult<T: Serializable>(val data: T): Serializable {
    companion object {
        private const val serialVersionUID = -11L
    }
}
