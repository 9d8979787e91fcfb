/*
 * String keys telling whether a prop hint shows text or an image.
 */
package com.prilanor.android.camera.constant

enum class CameraPropHintType(val type: String) {
    TEXT("text"),
    IMAGE("image")
}
