/*
 * Chains two interceptors: head transforms a success value or an error first, and tail then
 * receives head's output. Repeated plus calls nest these pairs into longer chains.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError

internal class CombinedInterceptor<T>(
    private val head: ResponseInterceptor<T>,
    private val tail: ResponseInterceptor<T>
): ResponseInterceptor<T> {

    override fun interceptSuccess(data: T): T {
        val temp = head.interceptSuccess(data)
        return tail.interceptSuccess(temp)
    }

    override fun interceptError(error: ClientError): ClientError {
        val temp = head.interceptError(error)
        return tail.interceptError(temp)
    }

    override fun plus(other: ResponseInterceptor<T>): ResponseInterceptor<T> {
        // Uses the interface default, which makes this whole chain the head of a new pair.
        return super.plus(other)
    }
}
