/*
 * Serializable item that can be listed and selected, exposing an image string.
 */
package com.prilanor.android.module.api.material

import java.io.Serializable

interface IMaterial : Serializable {
    val image: String
}
