/*
 * Lists how a material may be used, with labels.
 */
package com.selvinor.SelneLio.track

enum class MaterialCondition(val value: String) {
    FREE("免费使用"),
    VIP("VIP通用"),
    BUY("购买使用")
}
