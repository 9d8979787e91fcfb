/*
 * Shows a group invitation or join request and lets the user enter the group. bindLayout reads the
 * navigation params and picks the invite layout when an actMessageId is present, or the apply
 * layout when it is not. performCreate then shows the group detail that was passed in, or loads it
 * by groupId first. onVoiceClick plays the group's welcome recording, and performStop and
 * performPreDestroy tear that playback down. onEnterClick either sends a join application or
 * accepts the invitation, and it maps request failures to a toast, the audit page or a reopened
 * apply screen.
 */
package com.prilanor.android.module.group.view.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.group.helper.EnterGroupEntity
import com.prilanor.android.module.group.helper.GroupApplyType
import com.prilanor.android.module.group.manager.GroupDetailManager
import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.helper.TIMException
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.DensityUtils
import app.coroutine.CoroutineLauncher
import app.coroutine.onFailure
import com.prilanor.android.module.group.api.GroupChatApi as GroupApi
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.componentization.LazyApi
import java.io.Serializable

class GroupInviteDataActivity : LocalActivityBase() {
    private val groupApiProxy by LazyApi(this, handler, GroupApi::class.java)
    private val chatManagerLazy by lazy { ChatManager(this) }
    private val glideLoaderLazy by lazy { ImageLoader2.with(this) }
    private val groupDetailManagerLazy by lazy { GroupDetailManager(this) }

    @BindView(R2.id.btn_voice_play)
    lateinit var btnVoice: TextView

    @BindView(R2.id.iv_avatar)
    lateinit var ivAvatar: ImageView

    @BindView(R2.id.tv_inviter)
    lateinit var tvInviter: TextView

    @BindView(R2.id.tv_group_name)
    lateinit var tvGroupName: TextView

    @BindView(R2.id.tv_people_num)
    lateinit var tvPeopleNum: TextView

    @BindView(R2.id.lt_voice)
    lateinit var ltVoice: LocalLottieAnimationView

    @BindView(R2.id.iv_avatar_voice)
    lateinit var ivVoiceAvatar: ImageView

    @BindView(R2.id.tv_user_name)
    @JvmField
    var tvUserName: TextView? = null

    @BindView(R2.id.edt_content)
    @JvmField
    var edtContent: EditText? = null

    @BindView(R2.id.layout_voice)
    lateinit var layoutVoice: ViewGroup

    /**
     * Injected under "PARAM_INVITE_DATA"; the keys read here are actMessageId, groupId and
     * groupData. It may never be set, which bindLayout checks before reading it.
     */
    @Navigation.Params("PARAM_INVITE_DATA")
    lateinit var mParams: MutableMap<String, Serializable>

    // 为空时走申请加群逻辑，否则走接受邀请逻辑
    private var actMessageId: String = ""

    /**
     * Stays empty when the param is missing or not a String, yet it is still used for the detail
     * fetch, the application and opening the chat.
     */
    private var groupId: String = ""

    /**
     * Created in performCreate, so it is uninitialized if bindLayout finished the page early.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * True once a data source has been set and prepareAsync called; a prepared player is then
     * restarted with start() instead of being set up again.
     */
    private var isPlayerActive = false
    /**
     * True while the voice animation runs; it makes repeated taps do nothing until playback ends
     * or the page stops.
     */
    private var isVoiceAnimating = false

    @AutoWired
    @Transient
    private lateinit var accountApi: AccountAPI

    private var groupDetail: MGroupDetail? = null

    override fun bindLayout(): Int {
        // Injection failed: the page closes and falls back to the base layout, so none of the
        // fields below are set.
        if (!::mParams.isInitialized) {
            showToast("参数异常")
            finish()
            return super.bindLayout()
        }
        // A missing or non-String value becomes "", for example no actMessageId gives "" and
        // selects pager_invite_data2, the apply layout.
        actMessageId = (mParams["actMessageId"] as? String).orEmpty()
        groupId = (mParams["groupId"] as? String).orEmpty()
        groupDetail = mParams["groupData"] as? MGroupDetail
        return if (actMessageId.isEmpty()) R.layout.pager_invite_data2 else R.layout.pager_invite_data1
    }

    override fun performCreate(savedInstanceState: Bundle?) {
        super.performCreate(savedInstanceState)
        mediaPlayer = MediaPlayer()

        // The `!!` relies on getGroupDetail2 returning a non-null detail for groupId.
        groupDetail?.let { showGroupDetail(it) } ?: kotlin.run {
            CoroutineLauncher.launch(this) {
                groupDetail = groupDetailManagerLazy.getGroupDetail2(groupId)
                showGroupDetail(groupDetail!!)
            }
        }
    }

    private fun showGroupDetail(data: MGroupDetail) {
        // An existing member skips this screen: the chat opens without auto-join and no view is
        // filled.
        if (data.hasJoined) {
            AdNavigator.trackEnterGroup(component, groupDetail)
            forwardGroupChat(false)
            return
        }

        // With no welcome recording, the invite layout hides the whole voice block, while the
        // apply layout hides only the animation and turns the button into a centered 110dp
        // "welcome" label.
        if (data.welcomeRecordFileUrl.isNullOrEmpty()) {
            if (actMessageId.isNotEmpty()) {
                layoutVoice.visibility = View.GONE
            } else {
                ltVoice.visibility = View.GONE
                btnVoice.layoutParams.width = DensityUtils.dp2px(theActivity, 110f)
                btnVoice.setPadding(0, 0, 0, 0)
                btnVoice.gravity = Gravity.CENTER
                btnVoice.text = "欢迎加入～"
            }
        }
        tvInviter.text = "${data.creatorName} 邀请你加入"
        tvGroupName.text = data.name
        tvPeopleNum.text = data.memberTotal.toString() + "人在线热聊中"
        glideLoaderLazy.load(ivVoiceAvatar, data.faceUrl,
            R.mipmap.icon_default_avatar,
            R.mipmap.icon_default_avatar).apply {
            circleCrop()
            crossFade()
            submit()
        }

        // userNameView is null when the bound layout has no tv_user_name; the large avatar then
        // shows the group face instead of the current user's avatar.
        val userNameView = tvUserName?.apply { text = accountApi.user.name }
        glideLoaderLazy.load(
            ivAvatar, if (userNameView == null) data.faceUrl else accountApi.user.avatar,
            R.mipmap.icon_default_avatar,
            R.mipmap.icon_default_avatar).apply {
            circleCrop()
            crossFade()
            submit()
        }
    }

    override fun performStop() {
        super.performStop()
        if (!isPlayerActive) {
            return
        }
        // After natural completion isPlaying is false, so the player stays prepared and
        // isPlayerActive stays true for the next tap.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
            // A stopped player must be prepared again, so the next tap sets the source afresh.
            mediaPlayer.reset()
            isPlayerActive = false
            isVoiceAnimating = false
            ltVoice.cancelAnimation()
            ltVoice.setProgress(0.5f)
        }
    }

    override fun performPreDestroy() {
        super.performPreDestroy()
        if (!::mediaPlayer.isInitialized) {
            return
        }
        mediaPlayer.release()
    }

    fun onVoiceClick() {
        // Taps are ignored while the animation plays, and also when there is no recording to play.
        if (isVoiceAnimating) {
            return
        }
        val voiceUrl = groupDetail?.welcomeRecordFileUrl
        if (voiceUrl.isNullOrEmpty()) {
            return
        }
        isVoiceAnimating = true
        ltVoice.playAnimation()
        if (isPlayerActive) {
            mediaPlayer.start()
            return
        }
        mediaPlayer.apply {
            // 播放结束后复位语音动画
            val onVoiceEnd = {
                isVoiceAnimating = false
                ltVoice.cancelAnimation()
                ltVoice.setProgress(0.5f)
            }
            setDataSource(voiceUrl)
            // Playback starts only after async preparation, so the UI thread is never blocked
            // loading the URL.
            setOnPreparedListener { it.start() }
            // The reset is posted to the animation view so that it runs on the UI thread.
            setOnCompletionListener { ltVoice.post { onVoiceEnd() } }
            prepareAsync()
        }
        isPlayerActive = true
    }

    fun onEnterClick() {
        CoroutineLauncher.launch(this) {
            // The same branch rule as bindLayout: an empty actMessageId means apply, otherwise
            // accept the invitation.
            if (actMessageId.isEmpty()) {
                // 不存在激活码ID，走申请加群逻辑
                AdNavigator.trackApply(
                    component,
                    GroupApplyType.APPLY,
                    groupDetail?.name,
                    groupId,
                    accountApi.user.id,
                    accountApi.user.name
                )
                // Without the content field, no application is sent and the page simply closes.
                edtContent?.let {
                    groupApiProxy.applyJoinGroup(groupId, it.text.toString())
                    Navigation.startActivityByClass<Serializable>(this@GroupInviteDataActivity, GroupAuditActivity::class.java, null)
                }
                finish()
            } else {
                AdNavigator.trackApply(
                    component,
                    GroupApplyType.AGREE,
                    groupDetail?.name,
                    groupId,
                    accountApi.user.id,
                    accountApi.user.name
                )
                // 存在激活码ID，走入群逻辑
                groupApiProxy.acceptInvitation(actMessageId)
                // Marks the local copy as joined before tracking, so the tracked detail shows the
                // membership.
                groupDetail = groupDetail?.copy(hasJoined = true)
                AdNavigator.trackEnterEntity(component, EnterGroupEntity.INVITE)
                AdNavigator.trackEnterGroup(component, groupDetail)
                forwardGroupChat(true)
            }
        }.onFailure { t: Throwable ->
            if (t is TIMException) {
                showToast("请求异常请重试")
            } else if (t !is ClientError) {
                showToast(t.message)
            } else {
                when (t.code) {
                    3300 -> {
                        Navigation.startActivityByClass<Serializable>(this, GroupAuditActivity::class.java, null)
                        finish()
                    }
                    3308 -> {
                        // 去掉 actMessageId 后重新打开，走申请加群逻辑
                        val params = mParams.apply { remove("actMessageId") }
                        dispatchActivityWithArgs<java.io.Serializable>(this.javaClass, null,
                            KeyValuePair("PARAM_INVITE_DATA", params as? Serializable))
                        finish()
                    }
                    else -> showToast(t.message)
                }
            }
        }
    }

    /**
     * Passed false when the user is already a member and true right after accepting an invitation.
     */
    fun forwardGroupChat(autoJoinGroup: Boolean) {
        // This page closes only through the callback given to openGroupChat.
        chatManagerLazy.openGroupChat(groupId, autoJoinGroup, {
            finish()
        })
    }
}
