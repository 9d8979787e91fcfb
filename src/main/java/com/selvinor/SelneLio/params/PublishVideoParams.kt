/*
 * Serializable publish options: optional group ids plus an integer publishScene. It defaults to
 * SCENE_SQUARE_PUBLISH_VIDEO (1), while SCENE_GROUP_WORK_PUBLISH_VIDEO is 2.
 */
package com.selvinor.SelneLio.params

import java.io.Serializable

/**
 * 发布参数
 */
class PublishVideoParams : Serializable {
    var groupId: String? = null
    var groupWorkId: String? = null
    var publishScene =
        SCENE_SQUARE_PUBLISH_VIDEO

    companion object {
        const val serialVersionUID = -8863L;
        @JvmStatic
        val SCENE_GROUP_WORK_PUBLISH_VIDEO = 2;
        @JvmStatic
        val SCENE_SQUARE_PUBLISH_VIDEO = 1;
    }
}
