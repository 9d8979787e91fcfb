package com.prilanor.android.module.api

/**
 * level equals each entry's ordinal, 0 to 2. Because it is stored separately, reordering the
 * entries does not change it.
 */
enum class RenderLevel(val level: Int) {
    HD(0),
    /** HD的50%渲染 */
    SHD(1),
    /** 快速, 软编模式, 480p 30fps */
    Soft(2)
}
