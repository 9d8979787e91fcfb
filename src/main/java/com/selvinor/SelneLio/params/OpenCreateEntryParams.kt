/*
 * Carries the options for opening the creation entry as a Serializable object. firstFrag picks the
 * starting entry, and callers set the other public properties directly.
 */
package com.selvinor.SelneLio.params

import selnelio.medialib.media.meta.ThemeInfo
import java.io.Serializable

/**
 * Description: 创作入口传参
 */
class OpenCreateEntryParams(public var firstFrag: CreateEntryType) :
    Serializable {
    /**
     * 是否需要从外层隐藏 Tab
     */
    public var isHideBottomTab = false;

    public var is2CameraFromMainCreateTab = false;

    public var isShowLiveTab = false

    /**
     * 是否是聊天工作。
     */
    public var isChatWork: Boolean? = null
    public var topicId: String? = null
    public var topic: String? = null
    public var workId: String? = null
    public var groupId: String? = null

    /**
     * Each instance creates its own CameraParams, so capture settings can be changed in place
     * through its chained setters.
     */
    var cameraParams: CameraParams = CameraParams();
    var circleId: String? = null
    var themeInfo: ThemeInfo? = null
    companion object {
        const val serialVersionUID = -8L;
    }
}
