/*
 * Screen for creating a group chat. On setup it asks the server whether a created group is still
 * pending review, and if so it shows only the review panel. Otherwise it shows the form, loads
 * category chips, limits the name length and sets up the voice recorder. The chosen category id
 * and the recorded voice path and duration sit in public fields that the chip and recorder
 * listeners write. createGroupChat reads those fields, optionally uploads the voice file, posts
 * the group, sends tracking data, then switches to the review panel and clears the recording.
 */
package com.prilanor.android.module.group.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.utils.StringUtils as FileHelper
import app.handler.KeyboardUtils
import app.coroutine.launch
import com.prilanor.android.module.group.api.GroupChatApi
import com.prilanor.android.module.group.track.AdNavigator as GroupTracker
import com.prilanor.android.module.group.track.SensorEventCallback as TrackingCallback
import app.upload.UploadManager as Uploader
import com.prilanor.android.utils.DisplayUtils
import app.text.PhoneValidator as EditTextHelper
import butterknife.OnClick
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.group.helper.CreateGroupEntity
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.StateView
import h.d.a.d0.upload.FileEntity
import com.google.android.flexbox.FlexboxLayout
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.AudioLayout
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import app.util.dpToPx as dp
import app.util.onError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

class GroupCreateActivity : LocalActivityBase() {
    @JvmField
    @Transient
    @AutoWired
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Built on first access, which happens inside the coroutine started by regCreateGroupStatus or
     * createGroupChat.
     */
    private val groupChatApi by lazy { DpHttp.createHttp(this, handler, GroupChatApi::class.java) }

    /**
     * A null path means nothing is recorded. createGroupChat uploads only a non-empty path to an
     * existing file with a positive duration.
     */
    var recordFilePath: String? = null
    /**
     * A duration of 0 (INITIAL_VALUE) means no recording, so no duration is sent with the group.
     */
    var recordDuration = INITIAL_VALUE.toFloat()

    /**
     * Starts empty and is overwritten by each chip tap, including the automatic tap on the first
     * chip. It is sent unchanged to postCreateChatGroup.
     */
    var categoryId = ""

    override fun bindLayout(): Int {
        return R.layout.activity_group_chat_create
    }

    @OnClick(R.id.iv_delete_record)
    fun deleteRecordVoice() {
        findViewById<AudioLayout>(R.id.audio_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_has_record_voice).visibility = View.GONE
        recordFilePath?.also {
            FileUtil.deleteFile(it)
            // Playback is stopped only when a recording path exists, because playing is only
            // possible after something was recorded.
            if (AudioPlayer.getInstance().isPlaying) {
                AudioPlayer.getInstance().stopPlay()
                findViewById<LocalLottieAnimationView>(R.id.lav_record_anim).pauseAnimation()
            }
        }
        // Resetting both fields keeps a later createGroupChat from uploading a deleted file or
        // sending a stale duration.
        recordFilePath = null
        recordDuration = INITIAL_VALUE.toFloat()
    }

    /**
     * Stops voice playback and hides the keyboard whenever the screen stops, so neither outlives
     * the visible activity.
     */
    override fun performStop() {
        super.performStop()
        if (AudioPlayer.getInstance().isPlaying) {
            AudioPlayer.getInstance().stopPlay()
            findViewById<LocalLottieAnimationView>(R.id.lav_record_anim).pauseAnimation()
        }
        KeyboardUtils.hideSoftInput(appContext, findViewById<EditText>(R.id.et_input_name))
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        regCreateGroupStatus()
        findViewById<ActionTitleBar>(R.id.title_bar).also {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setLeftBackDrawble(R.mipmap.ic_room_back)
        }
        findViewById<TextView>(R.id.tv_category_tips).visibility = View.GONE
        findViewById<FlexboxLayout>(R.id.fbl_category).visibility = View.GONE
    }

    /**
     * True shows the review panel and clears the title. False shows the create form titled for
     * group creation.
     */
    private fun examineMode(isExamineMode: Boolean) {
        if (isExamineMode) {
            findViewById<ConstraintLayout>(R.id.cl_create_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_examine).visibility = View.VISIBLE
            findViewById<ActionTitleBar>(R.id.title_bar).setTitle("")
        } else {
            findViewById<ConstraintLayout>(R.id.cl_create_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_examine).visibility = View.GONE
            findViewById<ActionTitleBar>(R.id.title_bar).setTitle("创建群聊")
        }
    }

    /**
     * Each tap on the state view's retry hides it and calls this method again, so retries continue
     * for as long as the user taps.
     */
    private fun regCreateGroupStatus() {
        launch {
            val status = groupChatApi.getCreateGroupStatus()
            examineMode(status.hasPendingGroupCreated)
            if (!status.hasPendingGroupCreated) {
                // Categories load in a child coroutine, so the name and voice setup does not wait
                // for that request.
                launch { reqGroupCategory() }
                // 群名
                EditTextHelper.setupLengthLimit(findViewById<EditText>(R.id.et_input_name), null, 10, GroupNameCallback(this@GroupCreateActivity))
                // 语音
                findViewById<AudioLayout>(R.id.audio_layout).also {
                    it.init(this@GroupCreateActivity)
                    it.setAudioButtonSize(-1, DisplayUtils.dp2px(it.context, 50f))
                    it.setAudioButtonText("按住说话", "松开 结束")
                    // Recordings shorter than 3000 ms are rejected by the audio layout.
                    it.setRecordMinDuration(3000L)
                    it.setAudioButtonBackground(it.resources.getDrawable(R.drawable.bg_chat_create_voice_selector, null))
                    it.setOnChangedListener(RecordChangedListener(it, this@GroupCreateActivity))
                    it.audioDialog.also { dialog ->
                        dialog.setGravity(Gravity.TOP)
                        // Places the recording dialog at the top of the screen, 80dp down.
                        dialog.setPosition(0, DisplayUtils.dp2px(it.context, 80f))
                    }
                }
            }
        }.onError {
            findViewById<StateView>(R.id.state_view).setNetworkState {
                findViewById<StateView>(R.id.state_view).visibility = View.GONE
                regCreateGroupStatus()
            }
        }
    }

    /**
     * Builds one TextView chip per returned category. All chips share one IntRef holding the
     * selected index, which starts at 0. Example: the automatic click on chip 0 sets categoryId
     * and leaves the index at 0. A later tap on chip 2 deselects child 0 and stores 2.
     */
    private suspend fun reqGroupCategory() {
        groupChatApi.getGroupCategory("createGroup").data.also {
            val right = 16f.dp()
            val bottom = 16f.dp()
            val current = Ref.IntRef()
            current.element = INITIAL_VALUE
            it.forEachIndexed { index, data ->
                val category = TextView(this@GroupCreateActivity)
                category.text = data.name
                category.setTextColor(0xFF3E3E3E.toInt())
                category.includeFontPadding = false
                category.background = category.resources.getDrawable(R.drawable.bg_group_chat_create_category_selector, null)
                // The chip, list and shared index are passed to the listener, which writes
                // categoryId back onto this activity.
                category.setOnClickListener(CategoryClickListener(category, data, index, this, current, it, right, bottom))
                // The chip must be added before its margins are set, because a new TextView has no
                // layoutParams until addView gives it the flex layout's type.
                findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.fbl_category).addView(category)
                (category.layoutParams as com.google.android.flexbox.FlexboxLayout.LayoutParams).rightMargin = right
                (category.layoutParams as com.google.android.flexbox.FlexboxLayout.LayoutParams).bottomMargin = bottom
                // The first category is preselected, so categoryId already holds its id if the
                // user taps nothing.
                if (index == INITIAL_VALUE) {
                    category.performClick()
                    category.isSelected = true
                }
            }
        }
    }

    /**
     * Any exception from the upload, the post or the tracking calls goes to
     * CreateGroupChatErrorHandler, which shows a toast and hides the loading indicator.
     */
    internal fun createGroupChat() {
        showLoading("")
        launch {
            // Stays null when there is no valid recording. The tracking property then reports no
            // voice.
            var recordFileKey: String? = null
            // 语音
            recordFilePath?.takeIf { it.isNotEmpty() && FileHelper.exists(it) && recordDuration > 0 }?.let { path ->
                recordFileKey = suspendCancellableCoroutine<String> { continuation ->
                    val cancelable = Uploader.getInstance(theActivity).startUploadSilently(FileEntity(path, "res", "chat"), UploadCallback(continuation))
                    // Cancelling this coroutine also cancels the upload. Only UploadCallback holds
                    // the continuation, so only it can resume this with the file key.
                    continuation.invokeOnCancellation { cancelable.cancel() }
                }
            }
            // The key is added only when it is non-empty. The duration is added whenever it is
            // positive, whether or not a key was obtained; for example, 4.5f is sent as "4.5".
            val payload = mutableMapOf<String, String>().apply {
                recordFileKey?.takeIf { it.isNotEmpty() }?.also { this["welcomeRecordFileKey"] = it }
                if (recordDuration > 0) {
                    this["welcomeRecordFileDuration"] = recordDuration.toString()
                }
            }
            // The name is read at submit time, after the length limit set in regCreateGroupStatus
            // has been applied.
            val chatName = findViewById<EditText>(R.id.et_input_name).text.toString()
            groupChatApi.postCreateChatGroup(chatName, categoryId, payload)
            GroupTracker.statisticsAPI.postEvent("groupchat_create_group_success")
            val viewComponent = component
            // 未在上报中时先注册埋点
            if (!EventCollector.isUntracked(SensorEntity.CreateGroup::class.java)) {
                if (!EventCollector.isUntracked(SensorEntity.CreateGroup::class.java)) {
                    EventCollector.enable(true, SensorEntity.CreateGroup::class.java)
                    val callbackKey: Int? = SensorEntity.CreateGroup::class.java.hashCode()
                    val callback = TrackingCallback(SensorEntity.CreateGroup::class.java)
                    if (callbackKey == null) {
                        viewComponent.addCallback(callback)
                    } else {
                        viewComponent.addCallback(callbackKey, callback)
                    }
                } else {
                    EventCollector.clearProperties(SensorEntity.CreateGroup::class.java)
                }
                GroupTracker.updateEntity(viewComponent, CreateGroupEntity.OTHER)
            }
            // Sends the group name and whether a voice key was obtained ("有" for yes, "无" for no)
            // as CreateGroup properties.
            GroupTracker.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.CreateGroup::class.java, mapOf(
                        "groupchat_name" to chatName,
                        "group_voice" to (if (recordFileKey != null) "有" else "无")
                    )
                )
            )
            // After success, the screen switches to the review panel and deletes the uploaded
            // local recording.
            examineMode(true)
            deleteRecordVoice()
            hideLoading()
        }.onError(CreateGroupChatErrorHandler(this))
    }

    companion object {
        /**
         * Serves as the empty recording duration, the starting selected-chip index and the index
         * of the chip that is clicked automatically.
         */
        private const val INITIAL_VALUE = 0
    }
}
