/*
 * Serializable value that records only whether an identification attempt succeeded.
 */
package com.prilanor.android.module.identification.bean

import java.io.Serializable

class FaceResult(
    val isSuccess: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID = -8185014L
    }
}
