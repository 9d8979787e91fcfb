package com.prilanor.android.module.api

/**
 * @desc  后付费购买成功类型
 */
enum class PostPaidSuccessType {

    /**充值会员成功*/
    TYPE_VIP_RECHARGE,
    /**充值积分成功*/
    TYPE_COIN_RECHARGE,
    /**积分购买成功(仅指模板)*/
    TYPE_COST_COIN,
    /** 广告解锁成功 */
    TYPE_AD_UNLOCK
}
