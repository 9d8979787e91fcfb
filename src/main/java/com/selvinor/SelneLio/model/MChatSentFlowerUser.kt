/*
 * Serializable user summary whose name, avatar and id may each be null.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

data class MChatSentFlowerUser(
    val name: String? = null,
    val avatar: String? = null,
    val id: String? = null,
) : Serializable {
    companion object {
        const val serialVersionUID = -5480880L
    }
}
