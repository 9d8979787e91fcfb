package com.prilanor.android.module.api

enum class PaymentFrom(flag : Int) {
    /**
     * The flags run 0, 1, 2 in declaration order, the same as the ordinals.
     */
    TYPE_VIP_MINE(0),  //打开会员中心
    TYPE_COIN_MINE(1), //打开积分充值中心
    TYPE_VIP_HOME(2),  //打开首页会员中心, 从购买会员按钮跳转过去的
}
