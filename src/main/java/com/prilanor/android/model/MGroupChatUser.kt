/*
 * Immutable serializable group user record; changes need copy(), and unset values default to null,
 * 0 or false.
 */
package com.prilanor.android.model

import java.io.Serializable

data class MGroupChatUser(
  val name: String? = null,
  val avatarUrl: String? = null,
  val userNo: Int = 0,
  val id: String? = null,
  val concerned: Boolean = false,
  val sign: String? = null
) : Serializable {
  companion object {
    const val serialVersionUID = -118L
  }
}
