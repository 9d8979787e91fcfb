package com.prilanor.android.module.micchat.room.debug

import com.prilanor.android.common.constant.LiveClientMode
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.module.entity.BaseEntity

/**
 * @ClassName LiveDebugInfo
 * @Description 调试信息
 */
class LiveDebugInfo : BaseEntity {
    /**
     * 视频推流质量
     */
    var videoPublishQuality: Float = 0f

    /**
     * 音频推流质量
     */
    var audioPublishQuality: Float = 0f

    /**
     * 视频编码码率
     */
    var videoPublishBitrate: Int = 0

    /**
     * 音频编码码率
     */
    var audioPublishBitrate: Int = 0

    /**
     * 视频推流的分辨率长宽 - 宽
     */
    var videoPublishResolutionWidth: Int = 0

    /**
     * 视频推流的分辨率长宽 - 高
     */
    var videoPublishResolutionHeight: Int = 0

    /**
     * 推流地址
     */
    var publishRTMP: String = ""

    /**
     * 推流策略
     */
    var publishStrategy: String = ""

    /**
     * 视频拉流质量
     */
    var videoPlayQuality: Float = 0f

    /**
     * 音频拉流质量
     */
    var audioPlayQuality: Float = 0f

    /**
     * 视频解码码率
     */
    var videoPlayBitrate: Int = 0

    /**
     * 音频解码码率
     */
    var audioPlayBitrate: Int = 0

    /**
     * 视频拉流的分辨率长宽 - 宽
     */
    var videoPlayResolutionWidth: Int = 0

    /**
     * 视频拉流的分辨率长宽 - 高
     */
    var videoPlayResolutionHeight: Int = 0

    /**
     * 拉流地址
     */
    var playRTMP: String = ""

    /**
     * 拉流策略
     */
    var playStrategy: String = ""

    /**
     * 摄像头开关状态
     */
    var isOpenCamera: Boolean = true

    /**
     * 前置摄像头开关状态
     */
    var isOpenForeCamera: Boolean = true

    /**
     * 后置摄像头开关状态
     */
    var isOpenBackCamera: Boolean = false

    /**
     * 麦克风开关状态
     */
    var isOpenMicrophone: Boolean = true

    /**
     * 是否禁音
     */
    var isMute: Boolean = false

    /**
     * 网络质量
     */
    var netQuality: String = ""

    /**
     * 开播模式
     */
    var liveMode: LiveMode = LiveMode.VIDEO

    /**
     * 客户端直播方式
     */
    var clientMode: LiveClientMode = LiveClientMode.APP

    /**
     * 是否开启美颜功能
     */
    var isOpenBeautifying: Boolean = false
    /**
     * 磨皮等级
     */
    var polishLevel = 4f
    /**
     * 美白等级
     */
    var skinWhitenLevel = 0.5f
    /**
     * 锐化等级
     */
    var sharpenLevel = 0.2f

    /**
     * IM连接状态
     */
    var imConnectStatus: String = ""

    /**
     * IM登录状态
     */
    var imLoginStatus: String = ""

    /**
     * ZEGO连接状态 TODO
     */
    var zegoConnectStatus: String = ""

    /**
     * ZEGO登录状态
     */
    var zegoLoginStatus: String = ""

    /**
     * 用户ID
     */
    var userId: String = ""

    /**
     * 用户类型
     */
    var userType: String = ""

    /**
     * 是否上麦
     */
    var isInSeat: Boolean = false

    /**
     * 最大分配内存
     */
    var maxMemory: Float = 0f

    /**
     * 当前分配的总内存
     */
    var totalMemory: Float = 0f

    /**
     * 当前剩余内存
     */
    var freeMemory: Float = 0f
}
