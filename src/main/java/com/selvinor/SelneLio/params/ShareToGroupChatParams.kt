/*
 * Serializable data for sharing content into a group chat. The type field says what kind of
 * content is shared, and the nullable id and video fields carry its details.
 */
package com.selvinor.SelneLio.params

import com.selvinor.SelneLio.model.MSquareVideo
import java.io.Serializable

class ShareToGroupChatParams : Serializable {
    /**
     * The type defaults to SQUARE. Every other field starts null, and nothing here ties a type to
     * the fields it needs.
     */
    var type: ShareToGroupChatType = ShareToGroupChatType.SQUARE

    /**
     * Feed 信息
     */
    var video: MSquareVideo? = null

    /**
     * 话题
     */
    var subjectId: String? = null

    /**
     * 圈子信息
     */
    var circleId: String? = null
    var postId: String? = null

    /**
     * 道具
     */
    var propsId: String? = null
    var workId: String? = null
    var workOriginType: String? = null

    companion object {
        private const val serialVersionUID = -453523L;
    }
}
