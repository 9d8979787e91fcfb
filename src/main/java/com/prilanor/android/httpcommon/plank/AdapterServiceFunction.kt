package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import com.prilanor.android.httpcommon.plank.response.ResponseCompat
import java.io.Serializable
import java.lang.reflect.Type

/**
 * A function of any other return type: a CallAdapter turns the call into the return value (e.g.
 * sends it to the @Callback argument).
 */
internal class AdapterServiceFunction<ResponseT : Serializable, ReturnT>(
    requestFactory: RequestFactory,
    private val callAdapter: CallAdapter<ResponseT, ReturnT>
) : ServiceFunction<ResponseT, ReturnT>(requestFactory) {

    override val responseType: Type = callAdapter.responseType

    override val modelType: Type = ResponseCompat.getModelType(responseType)

    override fun adapt(call: Call<ResponseT>, args: Array<Any?>): ReturnT = callAdapter.adapt(call, args)
}
