/*
 * Maps the event-type string of a custom chat message to one fixed event object, which says how
 * that message is shown, summarized and processed. Each nested object supplies up to three
 * behaviours: an optional handler, an optional view item built for a MessageCustomHolder, and an
 * optional one-line summary built from a sender prefix and the parsed payload. Callers resolve an
 * event with match(), which fills a shared lookup map by reflection on first use and falls back to
 * NotSupport for unknown or missing types. validateFromAssistant separately recognises welcome and
 * create-notice messages that carry a system user.
 */
package com.tencent.qcloud.tim.uikit.custom

import android.util.ArrayMap

import com.tencent.qcloud.tim.uikit.custom.handler.ApplyJoinHandler
import com.tencent.qcloud.tim.uikit.custom.handler.CreateWorkHandler
import com.tencent.qcloud.tim.uikit.custom.handler.LiveCloseHandler
import com.tencent.qcloud.tim.uikit.custom.handler.LiveOnlineHandler
import com.tencent.qcloud.tim.uikit.custom.handler.LiveStartHandler
import com.tencent.qcloud.tim.uikit.custom.handler.MemberNicknameHandler
import com.tencent.qcloud.tim.uikit.custom.handler.NotificationHandler
import com.tencent.qcloud.tim.uikit.custom.item.CommitWorkViewItem
import com.tencent.qcloud.tim.uikit.custom.item.CourseShareViewItem
import com.tencent.qcloud.tim.uikit.custom.item.CreateNoticeViewItem
import com.tencent.qcloud.tim.uikit.custom.item.CreateWorkViewItem
import com.tencent.qcloud.tim.uikit.custom.item.GreetEmotionViewItem
import com.tencent.qcloud.tim.uikit.custom.item.LiveReplayShareViewItem
import com.tencent.qcloud.tim.uikit.custom.item.LiveStartViewItem
import com.tencent.qcloud.tim.uikit.custom.item.NotSupportViewItem
import com.tencent.qcloud.tim.uikit.custom.item.NotificationViewItem
import com.tencent.qcloud.tim.uikit.custom.item.RemindMsgViewItem
import com.tencent.qcloud.tim.uikit.custom.item.VideoShareViewItem
import com.tencent.qcloud.tim.uikit.custom.item.WelComeViewItem
import com.tencent.qcloud.tim.uikit.custom.model.CommitWorkModel
import com.tencent.qcloud.tim.uikit.custom.model.CreateNoticeModel
import com.tencent.qcloud.tim.uikit.custom.model.CreateWorkModel
import com.tencent.qcloud.tim.uikit.custom.model.NotificationModel
import com.tencent.qcloud.tim.uikit.custom.model.RemindMsgModel
import com.tencent.qcloud.tim.uikit.custom.model.VideoShareModel
import com.tencent.qcloud.tim.uikit.custom.model.WelcomeModel
import com.tencent.qcloud.tim.uikit.helper.parseCustomMessageDataOf
import com.tencent.qcloud.tim.uikit.helper.parseCustomMessageModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Sealed so that every event kind is a nested object declared here; the reflective loader in the
 * companion relies on that nesting to find them all.
 */
sealed class CustomMessageEvent {
    /**
     * Key used by match(); each object must use a distinct value, because a duplicate would
     * overwrite another entry in the lookup map.
     */
    abstract val eventType: String

    /**
     * Defaults to null, meaning the event has no processing step; the overriding objects build a
     * new handler instance on every read rather than caching one.
     */
    open val handler: CustomMessageHandler?
        get() = null
    /**
     * Null means this event has no custom view; only objects that override it supply one.
     */
    open fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? = null
    /**
     * Every object must answer explicitly; the deprecated ones and those that only carry a handler
     * return false.
     */
    abstract fun isChatMessage(): Boolean
    /**
     * userNameFormat is a ready-made sender prefix that most overrides put in front of a bracketed
     * tag and a payload field; null means no summary is defined.
     */
    open fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? = null

    /**
     * Fallback returned by match() for empty or unregistered types, so callers always get a
     * non-null event.
     */
    object NotSupport : CustomMessageEvent() {
        override val eventType: String = "NotSupport"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                NotSupportViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        /**
         * Appends a fixed upgrade prompt to the sender prefix and ignores the data entirely.
         */
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? =
                userNameFormat + "[当前版本暂不支持该功能，请升级后查看]"
    }

    /**
     * Still registered by the reflective loader, so match() returns this object rather than
     * NotSupport; it has no view, handler or summary.
     */
    @Deprecated("10.10.0正式删除鲜花功能的代码，废弃该自定义消息")
    object PresentFlower : CustomMessageEvent() {
        override val eventType: String = "chat.group.present.flower"
        override fun isChatMessage(): Boolean = false
    }

    object Welcome : CustomMessageEvent() {
        override val eventType: String = "chat.group.welcome"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                WelComeViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        /**
         * Ignores userNameFormat and uses the payload's system user as the speaker instead. For
         * example, a name "A" with content "hi" gives "A：hi", an empty name gives just "hi", and
         * null data gives null.
         */
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(WelcomeModel::class)
            val userName: String? = model?.systemUser?.name?.takeIf(String::isNotEmpty)
            // The model is re-read with a safe call because the compiler cannot carry its non-null
            // state over from the takeIf chain.
            return if (userName != null) "$userName：${model?.content}" else model?.content
        }
    }

    @Deprecated("10.11.0正式删除通过群审核的处理代码，废弃该自定义消息")
    object MemberPassed : CustomMessageEvent() {
        override val eventType: String = "chat.group.member.passed"
        override fun isChatMessage(): Boolean = false
    }

    /**
     * Summary logic is identical to Welcome, only parsed into CreateNoticeModel.
     */
    object CreateNotice : CustomMessageEvent() {
        override val eventType: String = "chat.group.create.notice"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                CreateNoticeViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(CreateNoticeModel::class)
            val userName: String? = model?.systemUser?.name?.takeIf(String::isNotEmpty)
            return if (userName != null) "$userName：${model?.content}" else model?.content
        }
    }

    /**
     * Both processed by a handler and shown as a chat message, unlike LiveOnline and LiveClose,
     * which are handler-only.
     */
    object LiveStart : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.live.start"

        override val handler: CustomMessageHandler?
            get() = LiveStartHandler()

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                LiveStartViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? =
                userNameFormat + "发起了群直播"
    }

    /**
     * Handler-only event with no view or summary; it reports false from isChatMessage.
     */
    object LiveOnline : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.live.online"

        override val handler: CustomMessageHandler?
            get() = LiveOnlineHandler()

        override fun isChatMessage(): Boolean = false
    }

    object LiveClose : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.live.close"

        override val handler: CustomMessageHandler?
            get() = LiveCloseHandler()

        override fun isChatMessage(): Boolean = false
    }

    object ApplyJoin : CustomMessageEvent() {
        override val eventType: String = "chat.group.apply.join"

        override val handler: CustomMessageHandler?
            get() = ApplyJoinHandler()

        override fun isChatMessage(): Boolean = false
    }

    object LiveReplayShare : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.live.replay.share"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                LiveReplayShareViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? =
                userNameFormat + "[直播回放]"
    }

    object CreateWork : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.create.work"

        override val handler: CustomMessageHandler?
            get() = CreateWorkHandler()

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                CreateWorkViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        /**
         * A missing model or title leaves only the tag. For example, prefix "Tom: " with title
         * "Essay" gives "Tom: [群作业]Essay", and null data gives "Tom: [群作业]".
         */
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(CreateWorkModel::class)
            return StringBuilder(userNameFormat).append("[群作业]").append(model?.title ?: "").toString()
        }
    }

    /**
     * Reuses CreateWorkViewItem and the same summary as CreateWork, but has no handler.
     */
    object ShareGroupWork : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.share.work"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                CreateWorkViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(CreateWorkModel::class)
            return StringBuilder(userNameFormat).append("[群作业]").append(model?.title ?: "").toString()
        }
    }

    object CommitWork : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.commit.work"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                CommitWorkViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        /**
         * Same pattern as CreateWork, but takes the brief field of CommitWorkModel after the tag.
         */
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(CommitWorkModel::class)
            return StringBuilder(userNameFormat).append("[作品]").append(model?.brief ?: "").toString()
        }
    }

    object VideoShare : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.shortVideo.share"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                VideoShareViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        /**
         * Uses the title only if the model parsed and the title is non-empty; otherwise a fixed
         * share sentence follows the tag.
         */
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(VideoShareModel::class)
            // The whole if-else is the right operand of the final plus, so the chosen text is
            // always appended after the tag.
            return userNameFormat + "[作品]" +
                    if (model != null && model.title.isNotEmpty()) model.title
                    else "我分享了一个作品，快来看看吧~"
        }
    }

    object CourseShare : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.course.share"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                CourseShareViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            return userNameFormat + "[群课程]"
        }
    }

    /**
     * Handler-only event with no view or summary.
     */
    object MemberNickname : CustomMessageEvent() {
        override val eventType: String = "chat.group.member.nickname"

        override val handler: CustomMessageHandler?
            get() = MemberNicknameHandler()

        override fun isChatMessage(): Boolean = false
    }

    /**
     * Carries both a handler and a view; its summary appends the notification text after the tag,
     * or nothing when the data is null.
     */
    object Notification : CustomMessageEvent() {
        override val eventType: String = "chat.group.msg.update.notification"

        override val handler: CustomMessageHandler?
            get() = NotificationHandler()

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                NotificationViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(NotificationModel::class)
            return StringBuilder(userNameFormat).append("[群公告]").append(model?.notification ?: "").toString()
        }
    }

    /**
     * Has a view but inherits the null summary, so callers get no summary text for it.
     */
    object GreetEmotion : CustomMessageEvent() {
        override val eventType: String = "chat.client.msg.greetEmotion"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                GreetEmotionViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
    }

    object RemindMsg : CustomMessageEvent() {
        override val eventType: String = "chat.private.remind.msg"

        override fun getViewItem(holder: MessageCustomHolder, data: CustomMessageData): CustomMessageViewItem<*>? =
                RemindMsgViewItem(holder, data)

        override fun isChatMessage(): Boolean = true
        /**
         * Appends the remindMsg field, or an empty string when the data or model is missing.
         */
        override fun getContentFormat(userNameFormat: String, data: CustomMessageData?): String? {
            val model = data?.parseCustomMessageModel(RemindMsgModel::class)
            return StringBuilder(userNameFormat).append("[提醒]").append(model?.remindMsg ?: "").toString()
        }
    }

    companion object {
        /**
         * Filled once, lazily, by loadEventClasses and then only read; access is not synchronized
         * here.
         */
        private val EVENT: ArrayMap<String, CustomMessageEvent> = ArrayMap<String, CustomMessageEvent>()

        // Registers every nested event object under its event type.
        private fun loadEventClasses() {
            // Object declarations compile to classes with a static INSTANCE field. The
            // assignability filter drops the companion class, and a failed cast yields null and is
            // skipped.
            CustomMessageEvent::class
                    .java
                    .declaredClasses
                    .filter(CustomMessageEvent::class.java::isAssignableFrom)
                    .forEach { clazz ->
                        val event = clazz.getDeclaredField("INSTANCE").get(null) as? CustomMessageEvent
                        // NotSupport is also registered under its own type, so match("NotSupport")
                        // finds it directly.
                        event?.let { EVENT[it.eventType] = it }
                    }
        }

        /**
         * Always returns a non-null event.
         */
        fun match(eventType: String?): CustomMessageEvent {
            // Null or empty input returns early and never triggers the map load.
            if (eventType.isNullOrEmpty()) return NotSupport
            // An empty map is the only signal that loading has not happened yet, so the first
            // non-empty lookup pays the reflection cost.
            if (EVENT.isEmpty()) loadEventClasses()
            // Unknown types fall back to NotSupport instead of null, so every message gets at
            // least the upgrade-prompt view.
            return EVENT[eventType] ?: NotSupport
        }

        /**
         * A null chatContext skips the group check, so the result then depends only on the message
         * payload.
         */
        fun validateFromAssistant(message: MessageInfo, chatContext: ChatContext? = null): Boolean {
            // Any known non-group context rejects the message before its payload is parsed.
            if (chatContext != null && !chatContext.isGroup) return false
            val data = parseCustomMessageDataOf(message)
            val eventType = data?.eventType
            // Only the create-notice and welcome types can pass. Either one passes only when its
            // parsed model has a non-null systemUser, and unparsable data falls through to false.
            return when (eventType) {
                CreateNotice.eventType -> data
                        ?.parseCustomMessageModel(CreateNoticeModel::class)
                        ?.systemUser != null

                Welcome.eventType -> data
                        ?.parseCustomMessageModel(WelcomeModel::class)
                        ?.systemUser != null
                else -> false
            }
        }
    }
}
