package com.selvinor.SelneLio.model.postpaid

import com.prilanor.android.module.entity.BaseEntity

/**
 * @param thumbImg 素材图片
 * @param isVip 该素材是否VIP素材
 * @param coinNum 微兔子数量
 * @param isTopic 是否广告类型的模板
 */
data class PayDialogMaterialInfo(
  val thumbImg: String,
  val isVip: Boolean,
  val coinNum: Int = 0,
  val isTopic: Boolean = false,
) : BaseEntity {
  companion object {
    /**
     * Explicit UID keeps compatible edits to this class from breaking deserialization.
     */
    const val serialVersionUID = 13579L
  }
}
