/*
 * Serializable record pairing an MTopic with a count and whether it is used through VIP or COIN.
 */
package com.selvinor.SelneLio.model.postpaid

import com.prilanor.android.module.entity.BaseEntity
import com.selvinor.SelneLio.model.MTopic

class TplPostPaidInfo(
  val type: UseType,
  val count: Int,
  val mTopic: MTopic,
) : BaseEntity {
  companion object {
    private const val serialVersionUID = -33L
  }

  enum class UseType {
    VIP,
    COIN
  }
}
