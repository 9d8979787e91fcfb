package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError

/**
 * Callback（请求回调）
 * */
fun interface Callback<T> {

    fun onSuccess(data: T)

    /**
     * Error（处理错误）
     * @param error 错误信息
     * @return true - 已被拦截，后续无需处理
     * */
    fun onError(error: ClientError): Boolean {
        return false
    }
}
