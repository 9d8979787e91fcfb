/*
 * Receives IM login, connection and message callbacks for one live room and turns each incoming
 * event into a typed room message that it hands to registered listeners. Text and system messages
 * are matched by their eventType string to a message class, filled from the message's alert text
 * and its JSON data, and then passed to dispatch, which offers it to each entry in handlers until
 * one consumes it. A successful login joins the chat group named by roomDetail, and a failed login
 * (except code -3) logs in again. roomDetail must be set before the login result arrives, because
 * both joining and member-count filtering read its chatRoomId. leaveRoom undoes this: it clears
 * the listeners, stops tracking the group in imManager and sends the quit request.
 */
package com.prilanor.android.common.mic

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.im.IMAuthInfo
import com.prilanor.android.im.IMGroupInfo
import com.prilanor.android.im.IMMessage
import com.prilanor.android.im.IMSysMessage
import com.prilanor.android.im.IMTextMessage
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgChatText
import com.prilanor.android.module.micchat.room.message.MsgCloseMic
import com.prilanor.android.module.micchat.room.message.MsgGiftSend
import com.prilanor.android.module.micchat.room.message.MsgIMConnectSuccess
import com.prilanor.android.module.micchat.room.message.MsgIMLoginChange
import com.prilanor.android.module.micchat.room.message.MsgJoinOrExit
import com.prilanor.android.module.micchat.room.message.MsgLiveAnchorDisconnect
import com.prilanor.android.module.micchat.room.message.MsgLiveAnchorReconnect
import com.prilanor.android.module.micchat.room.message.MsgLiveChatTips
import com.prilanor.android.module.micchat.room.message.MsgLiveClose
import com.prilanor.android.module.micchat.room.message.MsgLiveCloseWithAlert
import com.prilanor.android.module.micchat.room.message.MsgLiveInfoChanged
import com.prilanor.android.module.micchat.room.message.MsgLiveMessageAlert
import com.prilanor.android.module.micchat.room.message.MsgLiveMessageToast
import com.prilanor.android.module.micchat.room.message.MsgLiveOnlineChange
import com.prilanor.android.module.micchat.room.message.MsgLiveSceneChange
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatBan
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatInvite
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatKick
import com.prilanor.android.module.micchat.room.message.MsgLiveSeatReset
import com.prilanor.android.module.micchat.room.message.MsgLiveTypeChange
import com.prilanor.android.module.micchat.room.message.MsgLiveUserBlock
import com.prilanor.android.module.micchat.room.message.MsgLiveUserDeny
import com.prilanor.android.module.micchat.room.message.MsgLiveUserKick
import com.prilanor.android.module.micchat.room.message.MsgLiveUserSpeakDisable
import com.prilanor.android.module.micchat.room.message.MsgLiveUserSpeakEnable
import com.prilanor.android.module.micchat.room.message.MsgMicApplyAgree
import com.prilanor.android.module.micchat.room.message.MsgMicApplyNotice
import com.prilanor.android.module.micchat.room.message.MsgMicFreeHandleNotice
import com.prilanor.android.module.micchat.room.message.MsgMusicChange
import com.prilanor.android.module.micchat.room.message.MsgSystemOnlineMemberCount
import com.prilanor.android.module.micchat.room.message.MsgTakeMic
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import app.dialog.SafeHandler as TaskHandler
import com.prilanor.android.im.ImLoginListener
import com.prilanor.android.im.ImMessageListener
import com.prilanor.android.im.ImUserManager
import com.prilanor.android.im.JoinGroupCallback
import com.prilanor.android.im.QuitGroupCallback
import com.prilanor.android.common.mic.AppInfoKits
import com.prilanor.android.common.mic.LiveConfigHolder
import app.log2.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements both IM listener interfaces, so one object handles connection events and also
 * converts incoming messages.
 */
class LiveRoomMsgManager(context: Context) : ImLoginListener, ImMessageListener {

    /**
     * Decides which member-count updates are forwarded and which group is joined on login and quit
     * on leave; when it is null, a successful login logs and returns without joining anything.
     */
    var roomDetail: MicRoomDetailInfo? = null

    /**
     * Resolved through Componentization when the instance is created; login reads the current
     * user's id, name and avatar from it.
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    val context: Context = context

    /**
     * Created on first use; it holds the session, groupIds and groups that the join and quit steps
     * share with JoinGroupCallback and QuitGroupCallback.
     */
    val imManager by lazy { ImUserManager.get(context) }

    /**
     * Read from LiveConfigHolder on first use; login needs only its userSig.
     */
    private val liveConfig by lazy { LiveConfigHolder.config }

    /**
     * Keyed by any object chosen by the caller. ConcurrentHashMap iteration does not throw if
     * entries are added or removed while dispatch runs, but it does not follow insertion order.
     */
    val handlers by lazy { ConcurrentHashMap<Any, MessageListener>() }

    /**
     * The app's own version, compared with each incoming message's version so that messages this
     * build cannot handle are dropped.
     */
    val version by lazy { AppInfoKits.getVersion(context) }

    private val taskHandler by lazy { TaskHandler() }

    val logger by lazy { Logger.of(this) }

    override fun onMemberCount(roomId: String, count: Long) {
        // Counts for any other group are ignored; when roomDetail is null the comparison is false,
        // so nothing is dispatched.
        if (roomDetail?.chatRoomId == roomId) dispatch(MsgSystemOnlineMemberCount(count))
    }

    override fun onRoomConnectState(code: Int, msg: String) {
        logger.debug("房间连接：$code + , msg: $msg")
    }

    override fun onLoginStateChanged(forceOffline: Boolean, certExpired: Boolean) {
        if (forceOffline) {
            logger.debug("被强制踢下线")
        } else if (certExpired) {
            logger.debug("登录凭证过期")
        }
        // Dispatched in every case, including when neither flag is set, so listeners decide what
        // to do with each combination.
        dispatch(MsgIMLoginChange(forceOffline, certExpired))
    }

    override fun onLoginResult(info: IMAuthInfo?, code: Int, msg: String) {
        // Code 0 is success; only then is the room's group joined.
        if (code == 0) {
            if (roomDetail == null) {
                logger.debug("加入房间失败，infoData为空")
                return
            }
            // Given to JoinGroupCallback; when its onSuccess runs, listeners receive
            // MsgIMConnectSuccess.
            val callback = object : HttpClientBase.PojoCallback<IMGroupInfo>() {
                override fun onSuccess(groupInfo: IMGroupInfo) {
                    dispatch(MsgIMConnectSuccess())
                }

                override fun onError(error: ClientError): Boolean {
                    return super.onError(error)
                }
            }
            // One pair, keyed by the room's chat id with its title as value; both may be null if
            // the fields are unset.
            val pairs = arrayOf(KeyValuePair(roomDetail?.chatRoomId, roomDetail?.title))
            // join every room that is not already joined
            for (pair in pairs) {
                // The id is added before the join request is sent, so a repeated successful login
                // result sends no second request for the same room.
                if (!imManager.groupIds.contains(pair.key)) {
                    imManager.groupIds.add(pair.key)
                    TIMGroupManager.getInstance()
                        .applyJoinGroup(pair.key, "who care?", JoinGroupCallback(imManager, pair, callback))
                }
            }
        } else if (code != -3) { // 非IMSig错误重连
            // Logs in again only if the session is not already logged in.
            if (!imManager.session.isLogin()) {
                login()
            }
        }
    }

    /**
     * Builds the auth info from the current account user and the configured signature, passing 0L
     * as the fourth field.
     */
    fun login() {
        var user = accountApi.user
        val userSig = liveConfig.userSig
        imManager.logger.debug("开始连接im服务器")
        val info = IMAuthInfo(user.id, user.name, userSig, 0L, user.avatar)
        // With a null or empty signature the server is never contacted; the failure goes straight
        // to loginListener with code -3.
        if (!TextUtils.isEmpty(userSig)) {
            imManager.session.login(info, imManager.LoginCallback(info, imManager.loginListener, null))
        } else {
            imManager.loginListener.onLoginResult(info, -3, "sig is null")
        }
    }

    override fun onTextSent(message: IMTextMessage, code: Int, msg: String) {
        logger.debug("我发送了一条消息")
        // The user's own sent text goes through the same mapping as received text, so listeners
        // show it the same way.
        handleTextMessage(message)
    }

    override fun onSysMessage(message: IMSysMessage) {
        // Checked first so that an unsupported event is neither converted nor dispatched.
        if (AppInfoKits.isVersionUnsupported(version, message.version)) {
            logger.debug("不支持的消息：需要版本号：" + message.version + "，当前版本号：" + version)
            return
        }
        val msg: MsgBase
        // Only "join" produces a specific message; any other eventType still dispatches a plain
        // MsgBase.
        when (message.eventType) {
            "join" -> {
                logger.debug("进入房间")
                val userIds = arrayListOf(message.opUser.userId)
                // Requests the joining user's profile; the join message itself is built straight
                // from opUser and does not wait for this request.
                imManager.session.getUsersInfo(userIds, true, UsersInfoCallback())
                msg = MsgJoinOrExit(
                    message.opUser.userId,
                    message.opUser.nickName,
                    message.opUser.avatar,
                    "进入直播间"
                )
            }
            else -> {
                msg = MsgBase()
            }
        }
        dispatch(msg)
    }

    override fun onMessage(message: IMMessage<out IMMessage<*>>) {
        if (AppInfoKits.isVersionUnsupported(version, message.version)) {
            logger.debug("不支持的消息：需要版本号：" + message.version + "，当前版本号：" + version)
            return
        }
    }

    override fun onTextMessage(message: IMTextMessage) {
        if (AppInfoKits.isVersionUnsupported(version, message.version)) {
            logger.debug("不支持的消息：需要版本号：" + message.version + "，当前版本号：" + version)
            return
        }
        // Version-checked received text takes the same path as text sent locally.
        handleTextMessage(message)
    }

    /**
     * Three construction styles are used: single fields read from the data JSON by key, falling
     * back to "" when a key is missing or not a string; the whole data object deserialized into
     * the message class by fastjson; or the message built from alert alone. Unknown event types
     * still dispatch a plain MsgBase.
     */
    fun handleTextMessage(message: IMTextMessage) {
        val msg: MsgBase
        when (message.eventType) {
            "text" -> {
                logger.debug("收到聊天消息")
                msg = MsgChatText(
                    message.msgUser.userId,
                    message.msgUser.nickName,
                    message.msgUser.avatar,
                    message.text
                )
            }
            "live.type.change" -> {
                logger.debug("直播间类型变更")
                // Example: data {"liveId":"12","type":"audio"} gives MsgLiveTypeChange("12",
                // "audio", alert); if liveId arrived as the number 12, the as? String cast yields
                // null and "" is used instead.
                msg = MsgLiveTypeChange(
                    (JSON.parseObject(message.data).get("liveId") as? String) ?: "",
                    (JSON.parseObject(message.data).get("type") as? String) ?: "",
                    message.alert
                )
            }
            "live.mike.reset" -> {
                logger.debug("我被解除禁麦")
                msg = MsgLiveSeatReset(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.user.deny" -> {
                logger.debug("我被禁用")
                msg = MsgLiveUserDeny(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.mike.kick" -> {
                logger.debug("我被踢下麦")
                msg = MsgLiveSeatKick(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.mike.ban" -> {
                logger.debug("我被禁麦")
                msg = MsgLiveSeatBan(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.mike.invite" -> {
                logger.debug("邀请我上麦")
                // The data JSON must carry this class's field names; fastjson maps them directly.
                msg = JSON.parseObject(message.data, MsgLiveSeatInvite::class.java)
            }
            "live.user.block" -> {
                logger.debug("用户被拉黑了")
                msg = MsgLiveUserBlock(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.user.kick" -> {
                logger.debug("用户被踢出房间了")
                msg = MsgLiveUserKick(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.user.speak.enable" -> {
                logger.debug("用户被解除禁言了")
                msg = MsgLiveUserSpeakEnable(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.user.speak.disable" -> {
                logger.debug("用户被禁言了")
                msg = MsgLiveUserSpeakDisable(
                    message.alert,
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                )
            }
            "live.chat.tips" -> {
                logger.debug("发送提示消息至聊天窗口")
                // Unlike the seat and user cases above, toUserId comes first and alert second, and
                // a null alert becomes "".
                msg = MsgLiveChatTips(
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: "",
                    message.alert ?: ""
                )
            }
            "live.message.alert" -> {
                logger.debug("发送弹窗提示消息")
                // The title comes from data, while the alert body comes from the message itself.
                val toUserId = (JSON.parseObject(message.data).get("toUserId") as? String) ?: ""
                val alertTitle = (JSON.parseObject(message.data).get("alertTitle") as? String) ?: ""
                msg = MsgLiveMessageAlert(toUserId, message.alert ?: "", alertTitle)
            }
            "live.message.toast" -> {
                logger.debug("发送toast提示消息")
                msg = MsgLiveMessageToast(
                    (JSON.parseObject(message.data).get("toUserId") as? String) ?: "",
                    message.alert ?: ""
                )
            }
            "live.close" -> {
                logger.debug("主播关闭直播")
                val liveClose = JSON.parseObject(message.data, MsgLiveClose::class.java)
                // Combines the parsed close payload with the alert text in one message.
                msg = MsgLiveCloseWithAlert().apply {
                    msgLiveClose = liveClose
                    this.alert = message.alert ?: ""
                }
            }
            "live.bgm.change" -> {
                logger.debug("切换背景音乐")
                msg = JSON.parseObject(message.data, MsgMusicChange::class.java)
            }
            "live.info.change" -> {
                logger.debug("直播间信息被修改")
                msg = JSON.parseObject(message.data, MsgLiveInfoChanged::class.java)
            }
            "live.mike.close" -> {
                logger.debug("嘉宾掉线了，房主要踢麦")
                msg = JSON.parseObject(message.data, MsgCloseMic::class.java)
            }
            "live.mike.free" -> {
                logger.debug("主播开启/关闭自由上麦")
                msg = JSON.parseObject(message.data, MsgMicFreeHandleNotice::class.java)

            }
            "live.user.online.change" -> {
                logger.debug("在线人数变化")
                msg = JSON.parseObject(message.data, MsgLiveOnlineChange::class.java)
            }
            "live.mike.join" -> {
                logger.debug("用户上麦了")
                msg = JSON.parseObject(message.data, MsgTakeMic::class.java)
            }
            "live.gift.send" -> {
                logger.debug("某人给主播送礼了")
                msg = JSON.parseObject(message.data, MsgGiftSend::class.java)
            }
            "live.scene.change" -> {
                logger.debug("直播端切换")
                msg = MsgLiveSceneChange(
                    (JSON.parseObject(message.data).get("scene") as? String) ?: ""
                )
            }
            "live.anchor.disconnect" -> {
                logger.debug("直播间主播掉线")
                // Built from the alert text only; data is not read.
                msg = MsgLiveAnchorDisconnect(message.alert)
            }
            "live.mike.apply.notice" -> {
                logger.debug("直播连麦申请通知消息")
                msg = JSON.parseObject(message.data, MsgMicApplyNotice::class.java)
            }
            "live.anchor.reconnect" -> {
                logger.debug("直播间主播重连")
                // Carries no payload; the event type alone is the signal.
                msg = MsgLiveAnchorReconnect()
            }
            "live.mike.apply.passed" -> {
                logger.debug("发送连麦申请通过消息给申请人")
                msg = JSON.parseObject(message.data, MsgMicApplyAgree::class.java)
            }
            else -> msg = MsgBase()
        }
        dispatch(msg)
    }

    /**
     * Returns early when no listener is registered. Otherwise it calls each listener in turn and
     * stops at the first that returns true, so later listeners never see that message.
     */
    fun dispatch(message: MsgBase) {
        if (handlers.isEmpty()) return
        // stop at the first listener that consumes the message
        for ((_, v) in handlers)
            if (v.handle(message)) break
    }

    fun leaveRoom() {
        // Cleared first, so that no message arriving during teardown reaches the room's listeners.
        handlers.clear()
        imManager.session.removeUserConfig()
        imManager.taskHandlers.remove(taskHandler)
        // A single id, which may be null if roomDetail was never set.
        val roomIds = arrayOf(roomDetail?.chatRoomId)
        // Clears the system message history held by IMSysMessage.
        IMSysMessage.clearHistory()
        val groups = ArrayList<IMGroupInfo>(1)
        for (roomId in roomIds) {
            // Removing the id lets a later successful login join this room again.
            imManager.groupIds.remove(roomId)
            groups.add(IMGroupInfo(roomId, ""))
        }
        for (info in groups) {
            // drop the cached group with the same room id
            for (key in imManager.groups.keys) {
                if (imManager.groups[key] != null && imManager.groups[key]?.roomID == info.roomID) {
                    imManager.groups.remove(key)
                    break
                }
            }
            // The quit request is sent whether or not a cached entry was found.
            TIMGroupManager.getInstance().quitGroup(info.roomID, QuitGroupCallback(imManager, info))
        }
    }

    /**
     * Returning true consumes the message and stops dispatch; false passes it to the next
     * listener.
     */
    interface MessageListener {
        fun handle(message: MsgBase): Boolean
    }

    /**
     * Used as the callback for the profile request made when a user joins.
     */
    class UsersInfoCallback : TIMValueCallBack<List<TIMUserProfile>> {
        override fun onError(code: Int, desc: String?) {
        }

        override fun onSuccess(profiles: List<TIMUserProfile>?) {
        }

    }
}
