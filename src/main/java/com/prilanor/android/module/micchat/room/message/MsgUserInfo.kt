/*
 * Holds a user's id, name, avatar URL, number and diamond count, and compares and hashes instances
 * on all five fields.
 */
package com.prilanor.android.module.micchat.room.message

class MsgUserInfo : MsgBase() {
  var id = ""
  var name = ""
  var avatarUrl = ""
  var userNo = 0
  var diamond = 0L
  /**
   * Returns false at the first differing field, so only a full match reaches true.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MsgUserInfo) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (avatarUrl != other.avatarUrl) return false
    if (userNo != other.userNo) return false
    if (diamond != other.diamond) return false

    return true
  }

  /**
   * Folds the five fields in the same order as equals, using factor 31, so equal objects always
   * hash equally.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + avatarUrl.hashCode()
    result = 31 * result + userNo
    result = 31 * result + diamond.hashCode()
    return result
  }

  override fun toString(): String {
    return "MsgUserInfo(id='$id', name='$name', avatarUrl='$avatarUrl', userNo=$userNo, diamond=$diamond)"
  }
}
