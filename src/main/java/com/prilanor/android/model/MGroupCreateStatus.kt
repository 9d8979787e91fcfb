/*
 * Serializable flag telling whether a group creation is pending, false by default.
 */
package com.prilanor.android.model

import java.io.Serializable

data class MGroupCreateStatus(
  val hasPendingGroupCreated: Boolean = false
) : Serializable {
  companion object {
    const val serialVersionUID = -71L
  }
}
