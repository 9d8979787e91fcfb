package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.selvinor.SelneLio.model.MTopic

/**
 * 激励视频解锁API(同一个用户，同一设备可解锁多个视频)
 */
@Api
interface TplRewardAdAPI : API {
    /**
     * 某topicId是否已经保存为激励视频草稿
     *
     * @param topicId
     * @return
     */
    fun isRewardAdDraft(topicId: String): Boolean

    /**
     * 保存到草稿箱
     * @param topicId
     */
    fun saveRewardAdDraft(topicId: String)

    /**
     * 删除草稿箱
     */
    fun removeRewardAd(topicId: String)

    /**
     * 保存记录，当模板已经从激励视频变为老司机
     * @param topicId
     */
    @Deprecated("10.14.0开始需要判断永久广告解锁，需要把信息上传至后台")
    fun putRewardAdRecord(topicId: String)

    //====激励视频VIP改造

    /**
     * 判断模板是否看过广告(广告解锁)
     * @param topic 模板
     * @return
     */
    fun hasWatchedRewardAd(topic: MTopic): Boolean

    /**
     * 保存记录，当模板已经从激励视频变为老司机，或激励视频变为VIP解锁
     * @param component 关联的组件
     * @param topic 模板
     * @return
     */
    fun putRewardAdRecord(component: ViewComponent, topic: MTopic)
}
