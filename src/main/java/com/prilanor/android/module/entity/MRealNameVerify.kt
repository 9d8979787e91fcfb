package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * The user's real-name verification (GET 1.0/user/real_name/verify): status is "unsubmited",
 * "pending", "passed" or "rejected".
 */
class MRealNameVerify : Serializable {
    private var status: String = "unsubmited"
    var reason: String? = null

    fun getStatus(): String = status

    fun setStatus(value: String?) {
        status = value ?: "unsubmited"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
