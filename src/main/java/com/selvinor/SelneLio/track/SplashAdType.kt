/*
 * Pairs each splash ad action with its fixed string label in value.
 */
package com.selvinor.SelneLio.track

enum class SplashAdType(val value: String) {
    EXPOSURE("曝光"),
    CLICK("点击广告"),
    SKIP("点击跳过"),
}
