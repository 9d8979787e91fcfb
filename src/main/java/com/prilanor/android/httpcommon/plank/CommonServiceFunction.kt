/*
 * Serves non-suspend functions whose return type is not Call, passing each new call to a
 * CallAdapter chosen by Plank.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import java.io.Serializable
import java.lang.reflect.Type

internal class CommonServiceFunction<ResponseT : Serializable, ReturnT>(
    requestFactory: RequestFactory,
    private val callAdapter: CallAdapter<ResponseT, ReturnT>,
) : HttpServiceFunction<ResponseT, ReturnT>(requestFactory) {
    override fun adapt(call: Call<ResponseT>, args: Array<Any?>) =
        callAdapter.adapt(call, args)

    /**
     * Fixed to Serializable rather than derived from the declared return type.
     */
    override val responseType: Type = Serializable::class.java
}
