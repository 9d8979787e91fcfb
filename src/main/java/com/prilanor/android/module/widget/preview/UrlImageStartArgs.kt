/*
 * Produces a one-element list pairing the key "entity" with the image URL, built fresh on each
 * call.
 */
package com.prilanor.android.module.widget.preview

import com.prilanor.android.data.KeyValuePair

import java.io.Serializable

internal class UrlImageStartArgs(
    private val imageUrl: String
) : () -> List<KeyValuePair<String, out Serializable>> {

    override fun invoke(): List<KeyValuePair<String, out Serializable>> {
        return listOf(KeyValuePair("entity", imageUrl))
    }
}
