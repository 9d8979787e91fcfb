/*
 * Lists the conditions for using an item, each carrying a Chinese label in value.
 */
package com.selvinor.SelneLio.track

enum class UseConditionType(val value:String){
    FREE("免费使用"), VIP("VIP通用"), BUY("购买使用"), AD("观看广告")

}
