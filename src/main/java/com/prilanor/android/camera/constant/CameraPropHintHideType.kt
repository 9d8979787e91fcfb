/*
 * String keys for the ways a prop hint can be hidden.
 */
package com.prilanor.android.camera.constant

enum class CameraPropHintHideType(val type: String) {
    ALWAYS("always"),
    CLICK("clickHide")
}
