/*
 * Names each source that can open the photo beauty screen, with its string key.
 */
package com.prilanor.android.module.api

/**
 * 从哪里进入的图片拍摄美颜界面。
 */
enum class Scene(val key: String) {
    NONE(""),
    AVATAR("avatar"),
    BACKGROUND("bgImage"),
    INTIME("intime"),
    TOPIC("topic"),
    FACE("face")
}
