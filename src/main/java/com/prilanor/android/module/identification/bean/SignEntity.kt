/*
 * Serializable holder of a signature, order number, nonce, API version and optional user id.
 */
package com.prilanor.android.module.identification.bean

import java.io.Serializable

class SignEntity(val sign: String, val orderNo: String, val nonce: String, val apiVersion: String, var userId: String?= "") : Serializable {
    companion object {
        private const val serialVersionUID = -3508417L
    }
}
