/*
 * Runs the chat input bar, which switches among typing, voice, emoji, extension and idle modes
 * through one state property. The setter updates the views, then notifies listeners with the old
 * and new state. Per state it swaps icons, shows or hides the voice layout, and shows the emotion
 * or extension fragment. Keyboard and panel visibility go to the InputAwareLayout given to
 * initInputRootLayout, which must be called before any state change. Disabling freezes the state
 * at NORMAL and routes taps to an optional listener. Sending reads the AtMemberSpan spans in the
 * text to attach an at-member report.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.model.MGroupChatMember
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2
import com.tencent.qcloud.tim.uikit.helper.findChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.sendMessage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.span.AtMemberSpan
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatReport
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.ui.fragment.ChatEmotionFragment
import com.tencent.qcloud.tim.uikit.ui.fragment.ChatExtensionFragment
import com.tencent.qcloud.tim.uikit.ui.fragment.GroupAtMemberActivity


import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ActivityCallback
import app.dialog.ComponentCallback
import com.prilanor.android.common.widget.anim.ObjectAnimatorWrapper
import app.gesture.GestureDispatcher
import app.gesture.BaseGestureListener

class InputPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called with the tapped view while the panel is disabled; set by disablePanel and cleared by
     * enablePanel.
     */
    private var onDisableListener: ((View) -> Unit)? = null

    /**
     * While true, the state setter drops every assignment, so callers must order this flag against
     * state resets with care.
     */
    private var panelDisabled = false

    /**
     * Checked by onSendClick; set by hideSendLayout and cleared by showSendLayout.
     */
    private var sendDisabled = false

    /**
     * Receives the keyboard and panel show/hide calls from updateViewsWhenStateChange; any state
     * change before initInputRootLayout assigns it throws.
     */
    lateinit var rootLayout: InputAwareLayout

    /**
     * True from forwardGroupAtMember until the next addAtMemberSpan call.
     */
    var isForwardAtMember: Boolean = false
        private set

    @BindView(R2.id.flContainer)
    lateinit var flContainer: KeyboardHeightLayout

    @BindView(R2.id.etMessage)
    lateinit var etMessage: EditText

    @BindView(R2.id.ivVoiceSwitch)
    lateinit var ivVoiceSwitch: ImageView

    @BindView(R2.id.ivEmotion)
    lateinit var ivEmotion: ImageView

    @BindView(R2.id.ivExtension)
    lateinit var ivExtension: ImageView

    @BindView(R2.id.audioLayout)
    lateinit var audioLayout: AudioLayout

    @BindView(R2.id.tvSend)
    lateinit var tvSend: InputSendView

    /**
     * Resolved from the view's context on first use, which happens during init.
     */
    val chatContext: ChatContext by lazy { findChatContext(context) }

    private val chatExtensionFragment: ChatExtensionFragment by lazy {
        ChatExtensionFragment()
    }

    private val chatEmotionFragment: ChatEmotionFragment by lazy {
        ChatEmotionFragment()
    }

    /**
     * Order matters: views are updated first, then listeners get the old value while field still
     * holds it, and only then is field replaced. Same-value assignments and all assignments while
     * disabled are ignored, so EMOTION to EMOTION does nothing.
     */
    var state: InputPanelState = InputPanelState.NORMAL
        set(value) {
            if (field == value || panelDisabled) return
            updateViewsWhenStateChange(value)
            inputPanelStateListeners.forEach { it.onInputPanelStateChange(field, value) }
            field = value
        }

    /**
     * Kept free of duplicates by addInputPanelStateListener.
     */
    private val inputPanelStateListeners by lazy { mutableListOf<InputPanelStateListener>() }

    init {
        // Inflation and binding must come first so the @BindView fields exist for audioLayout.init
        // and initEditText.
        LayoutInflater.from(context).inflate(R.layout.chat_input_panel, this)
        ButterKnife.bind(this, this)
        audioLayout.init(chatContext.parentComponent)
        // Leave the input state once the chat page is no longer visible
        chatContext.addCallback(object : ActivityCallback() {
            override fun onVisibleChanged(visible: Boolean) {
                if (!visible && state == InputPanelState.INPUT) {
                    state = InputPanelState.NORMAL
                }
            }
        })
        initEditText()
    }

    private fun hideEmotionLayout() {
        // Only restores the icon; the emotion fragment itself is not hidden here.
        ivEmotion.setImageResource(R.drawable.ic_input_face)
    }

    private fun hideExtensionLayout() {
        // A rotation of 0 means the icon is already collapsed, so no animation runs. Otherwise it
        // rotates back from 45 to 0 degrees over 150 ms.
        if (ivExtension.rotation == 0F) {
            return
        }
        ObjectAnimatorWrapper(
            autoStart = false,
            playbackTimes = 1
        ).setTarget(target = ivExtension).setFloatValues(45F, 0F).setDuration(150).setInterpolator(
            LinearInterpolator()
        ).start()
    }

    private fun hideVoiceLayout() {
        ivVoiceSwitch.setImageResource(R.drawable.ic_input_voice)
        audioLayout.visibility = View.GONE
        etMessage.visibility = View.VISIBLE
        // Shows the send button again when the field kept text during voice mode, mirroring
        // showVoiceLayout.
        if (etMessage.text.toString().length > 0) {
            showSendLayout()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEditText() {
        val motionKits = GestureDispatcher(
            context,
            object : BaseGestureListener() {
                override fun onTapEvent(
                    event: MotionEvent?,
                    doubleTap: Boolean,
                    longPress: Boolean
                ): Boolean {
                    // A tap on the field moves to INPUT, which opens the soft keyboard through
                    // rootLayout.
                    state = InputPanelState.INPUT
                    return super.onTapEvent(event, doubleTap, longPress)
                }
            }
        )
        // While disabled, returning true consumes the touch, so the field gets no focus or cursor.
        // Otherwise the gesture dispatcher sees the event, and returning false lets the EditText
        // handle it as usual.
        etMessage.setOnTouchListener { view, motionEvent ->
            if (!view.validatePanelEnabled()) return@setOnTouchListener true
            motionKits.dispatchTouchEvent(
                motionEvent,
                true,
                false,
                false
            )
            false
        }
        InputTextWatcher(this).init()
    }

    private fun showEmotionLayout() {
        ivEmotion.setImageResource(R.drawable.ic_input_keyboard)
        showFragment(chatEmotionFragment)
        // Called on every show, not only when the fragment is first added.
        chatEmotionFragment.loadData()
    }

    private fun showExtensionLayout() {
        ObjectAnimatorWrapper(
            autoStart = false,
            playbackTimes = 1
        ).setTarget(ivExtension).setFloatValues(0F, 45F)
            .setDuration(150)
            .setInterpolator(LinearInterpolator()).start()
        showFragment(chatExtensionFragment)
    }

    private fun showFragment(target: Fragment) {
        val fm = chatContext.theFragmentManager
        val transaction = fm.beginTransaction()
        // Reuses an already-added fragment instead of adding a second copy into flPanel.
        if (target.isAdded) transaction.show(target) else transaction.add(R.id.flPanel, target)
        // Hides any other emotion or extension fragment so only the target is visible; fragments
        // of other classes are left alone.
        fm.fragments.filter { fragment ->
            return@filter fragment != target && (fragment::class == ChatEmotionFragment::class || fragment::class == ChatExtensionFragment::class)
        }.forEach { transaction.hide(it) }
        // Commits at once, even after state is saved, so the fragment is in place before
        // rootLayout.showPanel runs.
        transaction.commitNowAllowingStateLoss()
    }

    private fun showVoiceLayout() {
        ivVoiceSwitch.setImageResource(R.drawable.ic_input_keyboard)
        audioLayout.visibility = View.VISIBLE
        etMessage.visibility = View.GONE
        // In voice mode the send button is hidden only when the field holds text.
        if (etMessage.text.toString().isNotEmpty()) {
            hideSendLayout()
        }
    }

    private fun updateViewsWhenStateChange(nextState: InputPanelState) {
        // Each branch hides the other modes' views before showing its own, then sets the keyboard
        // or panel through rootLayout. EMOTION and EXTENSION both call showPanel, so moving
        // between them swaps only the fragment.
        when (nextState) {
            InputPanelState.INPUT -> {
                hideVoiceLayout()
                hideEmotionLayout()
                hideExtensionLayout()
                rootLayout.showSoftKey(etMessage)
            }
            InputPanelState.NORMAL -> {
                etMessage.clearFocus()
                hideVoiceLayout()
                hideEmotionLayout()
                hideExtensionLayout()
                rootLayout.hideSoftKey(etMessage, chatContext.isVisibleToUser)
            }
            InputPanelState.EMOTION -> {
                hideVoiceLayout()
                hideExtensionLayout()
                showEmotionLayout()
                rootLayout.showPanel(etMessage)
            }
            InputPanelState.EXTENSION -> {
                hideVoiceLayout()
                hideEmotionLayout()
                showExtensionLayout()
                rootLayout.showPanel(etMessage)
            }
            InputPanelState.VOICE -> {
                hideEmotionLayout()
                hideExtensionLayout()
                showVoiceLayout()
                rootLayout.hideSoftKey(etMessage)
            }
        }
    }

    /**
     * While disabled, this returns false and passes the receiver view to onDisableListener, so
     * each click handler can stop with one check.
     */
    private fun View.validatePanelEnabled(): Boolean {
        return if (panelDisabled) {
            onDisableListener?.invoke(this)
            false
        } else true
    }

    fun addAtMemberSpan(userId: String?, userName: String?) {
        // Any result, including null arguments, ends the forwarding flag.
        isForwardAtMember = false
        // With a null id or name nothing is appended, but the field still goes back to INPUT.
        if (userId == null || userName == null) {
            state = InputPanelState.INPUT
            return
        }
        // Appends only when no existing AtMemberSpan carries the same binding data, so picking one
        // member twice gives a single mention.
        if (etMessage.text.getSpans(0, etMessage.text.length, AtMemberSpan::class.java).find {
                userId == it.bindingData()
            } == null) {
            etMessage.text.append(
                AtMemberSpan(
                    userId,
                    userName,
                    chatContext.getAppColor(R.color.dp_font_normal_color)
                ).spannedText()
            )
        }
        // Moves the cursor to the end so typing continues after the mention.
        etMessage.setSelection(etMessage.text.length)
        state = InputPanelState.INPUT
    }

    fun addInputPanelStateListener(listener: InputPanelStateListener) {
        if (!inputPanelStateListeners.contains(listener)) {
            inputPanelStateListeners.add(listener)
        }
    }

    fun disablePanel(listener: ((View) -> Unit)? = null) {
        // Repeat calls are ignored and keep the first listener.
        if (panelDisabled) return
        // Must run before panelDisabled is set, because the setter ignores changes while disabled.
        state = InputPanelState.NORMAL
        panelDisabled = true
        this.onDisableListener = listener
        etMessage.isEnabled = false
        audioLayout.setDisabled(true)
        // With a listener, taps on audioLayout are forwarded to it; with null, the click listener
        // is cleared.
        audioLayout.setOnClickListener(listener?.let { listener ->
            View.OnClickListener { listener(it) }
        })
    }

    fun enablePanel() {
        if (!panelDisabled) return
        // Cleared before the reset, because the setter would otherwise ignore it.
        panelDisabled = false
        state = InputPanelState.NORMAL
        onDisableListener = null
        etMessage.isEnabled = true
        audioLayout.setDisabled(false)
        audioLayout.setOnClickListener(null)
    }

    fun forwardGroupAtMember(): CallbackFuture<MGroupChatMember> {
        // Set before the picker opens; addAtMemberSpan clears it when the result is applied.
        isForwardAtMember = true
        return chatContext.dispatchActivityWithArgs(
            GroupAtMemberActivity::class.java,
            null,
            KeyValuePair("entity", chatContext.chatInfo)
        )
    }

    fun initInputRootLayout(rootLayout: InputAwareLayout) {
        this.rootLayout = rootLayout
        // Gives the keyboard-height container to the root layout as its current target.
        this.rootLayout.setCurrent(flContainer)
    }

    fun hideSendLayout() {
        sendDisabled = true
        tvSend.hide()
    }

    fun showSendLayout() {
        sendDisabled = false
        tvSend.show()
    }

    @OnClick(R2.id.ivEmotion)
    fun onEmotionClick() {
        if (!ivEmotion.validatePanelEnabled()) return
        // Closing emotion returns to INPUT and reopens the keyboard, whereas closing extension
        // goes to NORMAL.
        state = if (state == InputPanelState.EMOTION) {
            InputPanelState.INPUT
        } else {
            InputPanelState.EMOTION
        }
    }

    @OnClick(R2.id.ivExtension)
    fun onExtensionClick() {
        if (!ivExtension.validatePanelEnabled()) return
        state = if (state == InputPanelState.EXTENSION) {
            InputPanelState.NORMAL
        } else {
            InputPanelState.EXTENSION
        }
    }

    @OnClick(R2.id.tvSend)
    fun onSendClick() {
        if (sendDisabled) return
        val allAtBindingData =
            etMessage.text.getSpans(0, etMessage.text.length, AtMemberSpan::class.java).map {
                return@map it.bindingData()
            }.toList()
        val atUserIds = allAtBindingData.toTypedArray()
        // If any span holds "AT_ALL", the report sends null instead of the id list. Spans for ids
        // "a" and "b" give isAtAll false and ids ["a","b"].
        val isAtAll = allAtBindingData.contains("AT_ALL")
        val message = etMessage.text.toString()
        val messageInfo = MessageInfoUtil.buildTextMessage(message)
        // Without mention spans the text is sent with no report.
        if (atUserIds.isNotEmpty()) {
            messageInfo.chatReport = ChatReport.AtMember(
                chatContext.chatInfo.id,
                message,
                isAtAll,
                if (isAtAll) null else atUserIds
            )
        }
        chatContext.sendMessage(messageInfo)
        // Clears the field only after the message has been handed to sendMessage.
        etMessage.setText("")
    }

    @OnClick(R2.id.ivVoiceSwitch)
    fun onVoiceSwitchClick() {
        if (!ivVoiceSwitch.validatePanelEnabled()) return
        state = if (state == InputPanelState.VOICE) {
            InputPanelState.INPUT
        } else {
            InputPanelState.VOICE
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    fun removeInputPanelStateListener(listener: InputPanelStateListener) {
        inputPanelStateListeners.remove(listener)
    }

    /**
     * Called inside the setter before state holds nextState, so reading state here still yields
     * preState.
     */
    interface InputPanelStateListener {
        fun onInputPanelStateChange(
            preState: InputPanelState,
            nextState: InputPanelState
        )
    }
}
