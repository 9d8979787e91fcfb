/*
 * Holds one group's detail as an immutable, serializable data class. Every property has a default,
 * so an instance can be built with no arguments; nested values such as live, manage info and share
 * data are other model types.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

/**
 * @package com.selvinor.SelneLio.model
 */
data class MGroupDetail(
    val id: String = "",//群组id
    val name: String? = null,
    val faceUrl: String? = null,
    val creatorId: String? = null,
    val creatorName: String? = null,
    val creatorAvatarUrl: String? = null,
    val welcomeRecordFileUrl: String? = null,
    val welcomeRecordFileDuration: Double = 0.0,
    val hasJoined: Boolean = false,//加入群了吗
    val sentWelcome: Boolean = true,//发送 欢迎词
    val noDisturbMode: Boolean = false,//免打扰
    val memberTotal: Int = 0,
    val shareUrl: String? = null,
    @Deprecated("10.10.0正式删除鲜花功能的代码，客户端废弃该属性")
    val lastSentFlowerUser: MChatSentFlowerUser? = null,
    val manageInfo: MChatMangeInfo? = null,
    val live: MChatLive? = null,
    val workId: String? = null,
    val atMsgSeq: Long = 0,
    val classroomId: String? = null,
    val classroomName: String? = null,
    val h5Share: MH5Share? = null,
    val notification: String? = null,//群公告
    val updateNotificationTime: String? = null,
    val circleId: String? = null,
): Serializable{
    companion object {
        /**
         * Being const in the companion, this becomes a static field of MGroupDetail, which Java
         * serialization reads as the version id; changing it breaks reading previously serialized
         * instances.
         */
        const val serialVersionUID = -5480880L
    }
}
