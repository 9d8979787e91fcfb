/*
 * Top menu tabs, each with a string key; the makeup tab uses the whole-makeup key.
 */
package com.prilanor.android.camera.constant

/**
 * 美颜顶部菜单类型
 */
enum class BeautifyMenuType(val type: String) {
    FACE("face"), SKIN("skin"), HAIR("hair"), FILTER("filter"), MAKEUP("makeupWhole")
}
