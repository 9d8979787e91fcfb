/*
 * Three play-order choices, each carrying a fixed integer value from 0 to 2.
 */
package com.prilanor.android.common.mic

enum class LiveMusicPlayMode(val value: Int) {
    /**
     * 列表循环
     */
    LOOP(0),

    /**
     * 随机
     */
    RANDOM(1),

    /**
     * 单曲循环
     */
    REPEAT(2),
}
