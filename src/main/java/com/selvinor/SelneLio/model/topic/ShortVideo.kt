/*
 * Short video model that holds visibility, review status, music and tag data, and its checks
 * compare fixed status strings.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.ModelBase
import com.selvinor.SelneLio.model.SubjectTag

class ShortVideo : ModelBase() {

    var musicInfo: MusicInfo? = null
    var visibleType = ""
    var enableIntime = false
    var intimeCreater = ""
    var isDeleted = false
    var allowDownload = false

    @Deprecated("获取使用MTopic.getInTimeOriginId")
    var intimeOriginId = ""

    var materialVideoUrl = ""

    var materialType = ""

    var isOriginal = false
    var verifyStatus = ""
    var topicName = ""

    var propsName = ""
    var intimeCount = 0
    var isHomeWork = false
    var subjectTags : List<SubjectTag>? = null

    fun isPrivateVideo(): Boolean {
        return "private" == visibleType
    }

    /**
     * Only a checker's rejection counts here, because an automatic failure is treated as pending
     * instead.
     */
    fun isRejected() : Boolean {
        return verifyStatus == "notPassChecker"
    }

    /**
     * Both the initial state and an automatic-check failure count as pending.
     */
    fun isPending(): Boolean {
        return verifyStatus == "init" || verifyStatus == "notPassAuto"
    }

    /**
     * 是否审核通过
     */
    fun isPassed(): Boolean {
        // An empty status counts as passed, so a video with no review status reads as approved:
        // verifyStatus "" gives true, while "notPassChecker" gives false here and true in
        // isRejected.
        return verifyStatus.isEmpty()
                || verifyStatus == "passedAuto"
                || verifyStatus == "passedChecker"
                || verifyStatus == "systemUser"
    }
    companion object {
        private const val serialVersionUID = 9631244L
    }
}
