package com.selvinor.SelneLio.track

/**
 * No label property, so name and ordinal are the only identity; renaming or reordering changes
 * them.
 */
enum class VideoMaterialType {
    MUSIC,//音乐
    PASTER,//贴纸
    EFFECT,//特效
    SUBTITLE,//字幕
    BACKGROUND//背景
}
