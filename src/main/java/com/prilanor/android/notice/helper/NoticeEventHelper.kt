/*
 * Records message-handling analytics for the HandleMessage event class. postMessageSourceEvent
 * attaches a messager_source property and, while the class is tracked, enables it and registers a
 * callback that unregisters it on onUserVisibleHint. postViewMessageEvent calls it with OTHER
 * first when tracked, then posts the handle type and message fields. Enum values are the strings
 * sent as property values.
 */
package com.prilanor.android.notice.helper

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import app.dialog.ComponentCallback2
import com.prilanor.android.module.track.Event
import com.selvinor.SelneLio.service.CommonService
import app.track.AbstractTracker

@Deprecated("神策统计已移除，这里只是保留旧逻辑")
object NoticeEventHelper : AbstractTracker() {
    fun postViewMessageEvent(component: ViewComponent, type: HandlerMessageType, messageId: String,
                                           messageTitle: String, messagerId: String, messagerName: String) {
        // The source step runs only while HandleMessage is tracked, so its messager_source
        // property is attached before the payload below is built.
        if (!EventCollector.isUntracked(SensorEntity.HandleMessage::class.java)) {
            // 未设置消息来源时记为其他
            postMessageSourceEvent(component, MessageSource.OTHER)
        }

        // The five fields go through attachProperties, and its result is what postSensorData
        // sends.
        statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.HandleMessage::class.java, arrayOf(
            "handle_type" to type.value,
            "message_id" to messageId,
            "message_title" to messageTitle,
            "messager_id" to messagerId,
            "messager_name" to messagerName
        ).toMap()))
    }

    fun postMessageSourceEvent(component: ViewComponent, source: MessageSource) {
        val properties = arrayOf("messager_source" to source.value).toMap()

        if (!EventCollector.isUntracked(SensorEntity.HandleMessage::class.java)) {
            EventCollector.enable(true, SensorEntity.HandleMessage::class.java)
            val commonApi: CommonAPI = CommonService

            component.addCallback(SensorEntity.HandleMessage::class.java.hashCode(), ViewCallback(SensorEntity.HandleMessage::class.java))
        } else {
            // When untracked, stored properties are cleared, yet the source property is still
            // attached just after.
            EventCollector.clearProperties(SensorEntity.HandleMessage::class.java)
        }
        EventCollector.attachProperties(SensorEntity.HandleMessage::class.java, properties)
    }

    private class ViewCallback(
        private val clazz: Class<out Event>
    ): ComponentCallback2() {
        /**
         * Unregisters whether isVisibleToUser is true or false.
         */
        override fun onUserVisibleHint(isVisibleToUser: Boolean) {
            EventCollector.unregister(clazz)
        }
    }

    enum class MessageSource(val value: String) {
        MESSAG_LIST("消息页"), PUSH("push"), SENSOR("神策弹窗"), OTHER("其他")
    }

    enum class HandlerMessageType(val value: String) {
        VIEW("查看消息"), CLICK("点击消息")
    }

    enum class EnterGroupEntity(val value: String) {
        MESSAGE("消息"), INVITE("接受邀请并进群"), NOTICE("站内信"),
        PUSH("PUSH消息"), BANNER("首页滑动banner"), AD("社区广告"), OTHER("其他")
    }
}
