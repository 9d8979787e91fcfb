/*
 * Shows a live-room notice bar with a Lottie animation and an online-viewer count. A tap anywhere
 * on the bar sends a LiveRoom forward event to every chat event callback of the enclosing chat
 * context. updateLiveOnline stores the room id and link that later clicks forward, and visibility
 * changes start or stop the animation.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2
import com.tencent.qcloud.tim.uikit.helper.findChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward

class LiveNoticeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @BindView(R2.id.lavLive)
    lateinit var lavLive: LocalLottieAnimationView

    @BindView(R2.id.tvOnline)
    lateinit var tvOnline: TextView

    private val chatContext: ChatContext
    /**
     * Kept from the last updateLiveOnline call, so a click before any such call forwards these
     * initial values.
     */
    private var liveId: String = ""
    private var linkUrl: String = ""

    init {
        inflate(context, R.layout.chat_live_notice_layout, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Binds lavLive and tvOnline from the layout inflated just above. Both lateinit views must
        // be bound before setVisibility or updateLiveOnline touches them.
        ButterKnife.bind(this, this)
        chatContext = findChatContext(context)
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (!chatContext.isNullOrUnavailable()) {
            chatContext.chatEventCallbacks.forEach {
                it.onForwardClick(ChatForward.LiveRoom(liveId, linkUrl))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lavLive.clearAnimation()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only VISIBLE plays the animation. INVISIBLE and GONE both cancel it, so a hidden bar
        // does not keep animating.
        when (visibility) {
            View.VISIBLE -> lavLive.playAnimation()
            else -> lavLive.cancelAnimation()
        }
    }

    fun updateLiveOnline(liveId: String, linkUrl: String, onlineUserCount: Int) {
        this.liveId = liveId
        this.linkUrl = linkUrl
        tvOnline.text = "${onlineUserCount}人正在观看群直播"
    }
}
