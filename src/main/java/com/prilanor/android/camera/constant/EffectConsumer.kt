/*
 * String keys for the consumer an effect setup belongs to.
 */
package com.prilanor.android.camera.constant

enum class EffectConsumer(val value: String) {
    DEFAULT("def"),
    CAMERA("camera"),
    LIVE("live")
}
