/*
 * Holds an applicant's profile fields and compares them by value, so two instances with identical
 * fields are equal and hash alike.
 */
package com.prilanor.android.module.micchat.room.message

class MsgMicApplyUserInfo : MsgBase() {
  var userId = ""
  var name = ""
  var avatarUrl = ""
  var userNo = 0
  var diamond = 0L
  var fansCount = 0L
  var concernCount = 0L
  /**
   * Checks all seven fields in turn and returns false at the first mismatch; the same instance
   * returns true at once, and any other type returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MsgMicApplyUserInfo) return false
    if (userId != other.userId) return false
    if (name != other.name) return false
    if (avatarUrl != other.avatarUrl) return false
    if (userNo != other.userNo) return false
    if (diamond != other.diamond) return false
    if (fansCount != other.fansCount) return false
    return concernCount == other.concernCount
  }

  /**
   * Folds the same seven fields that equals compares, with factor 31, so equal objects always get
   * equal hashes; userNo is added directly as an Int.
   */
  override fun hashCode(): Int {
    var result = userId.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + avatarUrl.hashCode()
    result = 31 * result + userNo
    result = 31 * result + diamond.hashCode()
    result = 31 * result + fansCount.hashCode()
    result = 31 * result + concernCount.hashCode()
    return result
  }

  /**
   * Renders all seven fields, with strings in quotes and numbers bare.
   */
  override fun toString(): String {
    return "MsgUserInfo(userId='$userId', name='$name', avatarUrl='$avatarUrl', userNo=$userNo, " +
      "diamond=$diamond, fansCount=$fansCount, concernCount=$concernCount)"
  }

}
