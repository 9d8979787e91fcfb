package com.selvinor.SelneLio.params

/**
 * Chooses the default section the creation entry opens with, via OpenCreateEntryParams.firstFrag.
 */
enum class CreateEntryType {
    /**
     * 创作入口 默认  MV
     */
    FRAG_MV,

    /**
     * 创作入口 默认 剪辑
     */
    FRAG_CLIP,

    /**
     * 创作入口 默认 拍摄
     */
    FRAG_SHOOT,

    /**
     * 创作入口 默认 直播
     */
    FRAG_LIVE,;
}
