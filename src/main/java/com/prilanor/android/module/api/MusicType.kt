package com.prilanor.android.module.api

/**
 * 音乐库类型
 */
enum class MusicType {
    /**
     * Declaration order sets each entry's ordinal, so reordering changes any stored ordinal.
     */
    MUSIC_TYPE_COMMON,       // 通用
    MUSIC_TYPE_MUXER // 可丢弃的:音乐混剪
}
