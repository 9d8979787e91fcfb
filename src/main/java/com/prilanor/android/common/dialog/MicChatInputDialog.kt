/*
 * A bottom-anchored dialog for typing and sending text chat into a live room.
 * MicChatInputDialog_ViewBinding fills its view fields and attaches listeners that route the send
 * and clean views back to sendMessage and to clearing etContent. sendMessage checks the network, a
 * 3-second throttle, empty input and the room's speak permission, in that order, and then sends
 * through the IM manager to a group room. Send failures come back asynchronously through
 * imListener and are shown as toasts. show either focuses the input after a short delay or loads
 * live config with an ImLoginCallback.
 */
package com.prilanor.android.common.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.UiThread
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.im.IMMessage
import com.prilanor.android.im.IMTextMessage
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.im.IMMsgCallback
import com.prilanor.android.im.ImUserManager
import app.text.MaxLengthFilter
import app.text.TextChangeHelper
import com.prilanor.android.common.widget.setItemSpacing
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.KeyboardUtil
import app.util.AppUtils as AppHelper
import com.prilanor.android.common.mic.LiveConfigHolder

class MicChatInputDialog(component: ViewComponent) : LocalDialogBase(component) {

    @BindView(4098)
    lateinit var etContent: EditText

    @BindView(4266)
    lateinit var ivClean: ImageView

    @BindView(4432)
    lateinit var llInput: LinearLayout

    @BindView(4728)
    lateinit var rvTips: RecyclerViewWrapper

    /**
     * Time in milliseconds of the last accepted send, written only after every check in
     * sendMessage passes, so rejected attempts do not restart the 3-second window.
     */
    private var lastSendTime = 0L

    /**
     * Chooses the branch in show: true focuses the input directly, false loads live config
     * instead.
     */
    private var autoFocus = false

    /**
     * Resolved lazily on first read, so the LiveProviderFragment must be reachable from the
     * component by the time sendMessage or httpClient first uses it.
     */
    private val liveProvider by lazy {
        component.findComponentByType(LiveProviderFragment::class.java, true)
    }

    val tipsAdapter by lazy {
        LiveBottomInputTipsAdapter(component)
    }

    private val imManager by lazy {
        ImUserManager.get(component.theActivity)
    }
    /**
     * Reading httpClient also triggers the liveProvider lookup.
     */
    private val httpClient: FollowService by lazy {
        liveProvider.httpClient
    }
    init {
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(R.layout.dialog_mic_room_input_layout)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Caps input at 50 characters; input past the cap triggers a toast through onOverLimit.
        etContent.filters = arrayOf(
            MaxLengthFilter(50, object : TextChangeHelper.LimitListener {
                override fun onLengthChanged(length: Int) {}

                override fun onOverLimit() {
                    showToast(component.getAppString(R.string.mic_text_exceeds_limit))
                }
            })
        )

        etContent.addTextChangedListener(object : DefaultInterface.TextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hides the clean icon with INVISIBLE rather than GONE, so it keeps its space in
                // the input row when the text is empty.
                if (etContent.text.toString().isNotEmpty()) {
                    ivClean.visibility = View.VISIBLE
                } else {
                    ivClean.visibility = View.INVISIBLE
                }
            }
        })

        // On resume the input row is re-measured; when the host becomes main again while this
        // dialog is showing, the soft keyboard is reopened on etContent.
        mComponent.addCallback(object : ActivityCallback(){
            override fun onResume() {
                super.onResume()
                llInput.requestLayout()
            }

            override fun onVisibleChanged(isMain: Boolean) {
                super.onVisibleChanged(isMain)
                if (isMain && isShowing) {
                    KeyboardUtil.showSoftInput(context, etContent)
                }
            }
        })

        tipsAdapter.addOnItemClickListener(TipsClickListener(this))
        with(rvTips) {
            setItemSpacing(0, DensityUtils.dp2px(component.appContext, 8f))
            adapter = tipsAdapter
        }
    }

    @SuppressLint("MissingPermission")
    fun sendMessage(value: String?) {
        if (!AppHelper.isNetworkAvailable(context)) {
            showToast("您当前网络不可用")
            return
        }
        // At most one message every 3 seconds
        val current = System.currentTimeMillis()
        // Example: with a send accepted at 10000 ms, a click at 12500 ms gives 2500 < 3000 and is
        // rejected, while a click at 13000 ms passes.
        if (current - lastSendTime < 3000) {
            showToast(component.getAppString(R.string.mic_you_talk_too_fast))
            return
        }

        // Null and empty values return silently; this runs after the throttle, so an empty click
        // inside the window still shows the too-fast toast.
        if (TextUtils.isEmpty(value)) {
            return
        }

        if (!liveProvider.infoData.isEnableSpeak()){
            showToast(component.getAppString(R.string.live_disable_speak_tips))
            return
        }

        // The input is cleared before any send is attempted, so the text is gone even when no
        // group or auth info is found and nothing is sent.
        etContent.setText("")
        val user = imManager
        // Prefer the common group, fall back to the AC group
        var groupInfo = user.groups["COMMON"]
        if (groupInfo == null) {
            groupInfo = user.groups["AC"]
        }
        // Sends only when a group, a message manager and its auth info all exist; otherwise
        // nothing is sent, but the dialog still dismisses and records the time below.
        if (!(groupInfo == null || user.msgMgr == null || user.msgMgr!!.authInfo == null)) {
            user.msgMgr!!.sendMsg(
                groupInfo.roomID,
                IMMessage.createText(user.msgMgr!!.authInfo, value),
                imListener
            )
        }


        KeyboardUtil.hideSoftInput(component.theActivity, etContent)
        dismiss()
        // Set even when the send above was skipped, so the throttle also applies after a silent
        // skip.
        lastSendTime = current

        // Posted with a null payload on every path that reaches this point, whatever the send
        // outcome.
        postEvent("event_AVChatRoom_message", null)
    }

    /**
     * Success is ignored; 10016 and 80001 share the sensitive-word toast, 10010 and 9519 each get
     * their own toast, and any other code is ignored.
     */
    private val imListener = object : IMMsgCallback {
        override fun onSuccess(message: IMTextMessage?) {}

        override fun onFailed(message: IMTextMessage?, int: Int, desc: String?) {
            when (int) {
                10016,
                80001 -> {
                    showToast(component.getAppString(R.string.live_im_msg_sensitive_word))
                }
                10010 -> {
                    showToast(
                        component.getAppString(
                            R.string.live_im_group_dissolved
                        )
                    )
                }
                9519 -> {
                    showToast(
                        component.getAppString(
                            R.string.live_im_network_error
                        )
                    )
                }
                else -> {
                }
            }
        }

    }

    override fun onRequestClose(action: Int): Boolean {
        // Hides the keyboard before handing the close request to the base class, which decides the
        // return value.
        KeyboardUtil.hideSoftInput(context, view)
        return super.onRequestClose(action)
    }

    @UiThread
    override fun show() {
        super.show()
        if (autoFocus) {
            // Posted on rvTips with a 100 ms delay, so the focus and keyboard request run only
            // after show has returned.
            rvTips.postDelayed({
                KeyboardUtil.focusAndShowSoftInput(component.theActivity, etContent)
            }, 100)
        } else {
            // Without autoFocus, the keyboard is not opened here; live config is loaded with an
            // ImLoginCallback that holds this dialog.
            LiveConfigHolder(component).load(ImLoginCallback(this))
        }
    }
}
