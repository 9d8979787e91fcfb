/*
 * Serializable group member record whose non-null defaults make absent values empty strings or
 * false.
 */
package com.prilanor.android.model

import android.annotation.SuppressLint
import java.io.Serializable

@SuppressLint("UnknownNullness")
data class MGroupChatMember(
  var name: String = "",
  var avatar: String = "",
  var isCreator: Boolean = false,
  var userId: String = ""
) : Serializable {
  companion object {
    const val serialVersionUID = -9189L
  }
}
