/*
 * Source types for VIP entry, with index lookup that falls back to the default.
 */
package com.prilanor.android.module.api

enum class FromVipType {
    //默认草稿
    TYPE_FROM_DEFAULT,

    //证件照 类型
    TYPE_FROM_DP_FACE,

    //从模板详情类型领取
    TYPE_FROM_TPL_DETAIL,

    //道具详情类型
    TYPE_FROM_PROP;

    companion object {
        @JvmStatic
        operator fun get(index: Int): FromVipType {
            val enums: Array<FromVipType> = values()
            // Indexes by declaration order: 2 gives TYPE_FROM_TPL_DETAIL, while 4 or -1 gives
            // TYPE_FROM_DEFAULT.
            return if (index < enums.size && index >= 0) {
                enums[index]
            } else TYPE_FROM_DEFAULT
        }
    }
}
