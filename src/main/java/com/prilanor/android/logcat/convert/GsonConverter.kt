/*
 * Serializes objects to JSON with a lenient Gson that is built once, on first use.
 */
package com.prilanor.android.logcat.convert

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonConverter : JsonConverter {
    private val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GsonBuilder().setLenient().create()
    }

    override fun toJson(data: Any): String = gson.toJson(data)
}
