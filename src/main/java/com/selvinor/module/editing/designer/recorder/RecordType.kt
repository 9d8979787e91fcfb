/*
 * Lists the kinds of edit record: add, remove, clone and split for each of the main, child and
 * audio tracks, then property and feature kinds. The enum is deprecated in favour of `IRecorder`.
 */
package com.selvinor.module.editing.designer.recorder

@Deprecated("逐步采用 IRecorder 来替换")
enum class RecordType {
    /**
     * Ordinals follow declaration order, so inserting an entry shifts the ordinal of every later
     * entry.
     */
    NONE,

    /**
     * 主轨-添加
     */
    MAIN_TRACK_ADD,

    /**
     * 主轨-删除
     */
    MAIN_TRACK_REMOVE,

    /**
     * 主轨-复制
     */
    MAIN_TRACK_CLONE,

    /**
     * 主轨-拆分
     */
    MAIN_TRACK_CLIP,
    /**
     * 附轨-添加
     */
    CHILD_TRACK_ADD,

    /**
     * 附轨-删除
     */
    CHILD_TRACK_REMOVE,

    /**
     * 附轨-复制
     */
    CHILD_TRACK_CLONE,

    /**
     * 附轨-拆分
     */
    CHILD_TRACK_CLIP,

    /**
     * 音轨-添加
     */
    AUDIO_TRACK_ADD,

    /**
     * 音轨-删除
     */
    AUDIO_TRACK_REMOVE,

    /**
     * 音轨-复制
     */
    AUDIO_TRACK_CLONE,

    /**
     * 音轨-拆分
     */
    AUDIO_TRACK_CLIP,

    TIME,
    MUTE,
    VOLUME,
    MATTE,
    RATIO_BG,
    FLIP,

    COVER,

    TRANSITION,

    SUBTITLE,
    SUBTITLE_ANIM,

    /**
     * 主轨移动调序记录
     */
    MAIN_TRACK_ORDER,

    /**
     * 层级调整记录
     */
    LAYER_HIERARCHY,

    /**
     * 剪辑特效记录
     */
    MATERIAL_EFFECT,

    /**
     * 替换记录
     */
    REPLACE,

    /**
     * 冻结帧信息
     */
    FREEZE,

    /**
     * 单色幕信息
     */
    COLOR_MATTE,
}
