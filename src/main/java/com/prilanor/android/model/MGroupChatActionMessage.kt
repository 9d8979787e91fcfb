/*
 * Serializable record of one group-chat action, holding the applicant, target user, action,
 * message, status and target group; every property has a default, allowing an empty instance.
 */
package com.prilanor.android.model

import android.annotation.SuppressLint
import androidx.annotation.Keep
import java.io.Serializable

@SuppressLint("UnknownNullness")
data class MGroupChatActionMessage(
  var id: String = "",
  // 申请人信息
  var fromUserInfo: MFromUserInfo? = null,
  // 被操作人的id
  var toUserId: String? = null,
  // 操作
  var actType: String? = null,
  // 申请文案
  var message: String? = null,
  // 申请状态
  var status: String? = null,
  // 被申请的 群信息
  var actObject: MActObject? = null,
  var statusText: String? = null,
  // 申请时间
  var createdAt: String? = null
) : Serializable {

  companion object {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    const val serialVersionUID = -18860L
  }

  /**
   * Nested types are Serializable because a non-null fromUserInfo or actObject is written with the
   * outer message.
   */
  @SuppressLint("UnknownNullness")
  @Keep
  data class MFromUserInfo(
    var name: String? = null,
    var avatar: String? = null,
    var id: String? = null
  ) : Serializable {
    companion object {
      const val serialVersionUID = -239996632808L
    }
  }

  @SuppressLint("UnknownNullness")
  @Keep
  data class MActObject(
    var name: String? = null
  ) : Serializable {
    companion object {
      const val serialVersionUID = -78L
    }
  }
}
