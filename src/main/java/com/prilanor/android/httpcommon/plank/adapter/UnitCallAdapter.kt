package com.prilanor.android.httpcommon.plank.adapter

import com.prilanor.android.httpcommon.plank.Call
import java.io.Serializable
import java.lang.reflect.Type

/**
 * A function returning nothing: the call is sent to its @Callback argument (or to none).
 */
internal object UnitCallAdapter : CallAdapter<Serializable, Unit> {
    override val responseType: Type = Serializable::class.java

    override fun adapt(call: Call<Serializable>, args: Array<Any?>) {
        call.enqueue(getCallback(args))
    }
}
