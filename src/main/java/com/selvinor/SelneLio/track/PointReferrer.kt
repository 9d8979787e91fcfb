/*
 * Channel (referrer) values for events; each value is the label reported.
 */
package com.selvinor.SelneLio.track

/**
* @description 渠道枚举值
 */
enum class PointReferrer(val value: String) {
    QUESTION("问答视频");
}
