/*
 * Serializable group summary that replaces null constructor arguments with empty strings or zero.
 */
package com.selvinor.SelneLio.model.group

import java.io.Serializable

open class BaseGroupInfo(
  id: String? = "",
  name: String? = "",
  faceUrl: String? = "",
  memberTotal: Int? = 0
) : Serializable {
  var id: String = id ?: ""
  var name: String = name ?: ""
  var faceUrl: String = faceUrl ?: ""
  var memberTotal: Int = memberTotal ?: 0

  /**
   * Only id is compared, matching hashCode, so groups differing just in name or member count are
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BaseGroupInfo) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
