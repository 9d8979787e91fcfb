/*
 * Hooks that transform a successful result or an error. Both default to returning the input
 * unchanged, and plus chains two hooks so that the left one runs first.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError

/**
 * ResponseInterceptor
 * */
interface ResponseInterceptor<T> {

    fun interceptSuccess(data: T): T = data

    fun interceptError(error: ClientError): ClientError = error

    operator fun plus(other: ResponseInterceptor<T>): ResponseInterceptor<T> {
        return CombinedInterceptor(this, other)
    }
}
