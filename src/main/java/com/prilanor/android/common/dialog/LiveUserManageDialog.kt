/*
 * Bottom dialog of actions on one user in a live room, such as muting, kicking out, blacklisting,
 * banning an anchor and sending a warning. onPreLoad copies the user id, live id, two role flags
 * and the user's speak state from the arguments. onSetupView, which runs after it, uses those
 * flags to choose which action rows show and, outside the anchor case, renders the speak state.
 * RequestBlackTask reads liveId and userId back from this dialog when it sends a blacklist
 * request.
 */
package com.prilanor.android.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import butterknife.Bind
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import kotlinx.android.synthetic.main.dialog_live_user_manage_layout.*
import com.prilanor.android.module.live.http.FollowService

/**
 * 用户操作，禁言，踢出房间，加入黑名单，禁播等
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveUserManageDialog  : LocalPagerDialogBase() {

    companion object {
        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_LIVE_ID = "KEY_LIVE_ID"
        const val KEY_IS_OPERATOR = "KEY_IS_OPERATOR"
        const val KEY_IS_ANCHOR = "KEY_IS_ANCHOR"
        const val KEY_LIVE_ENABLE_SPEAK = "KEY_LIVE_ENABLE_SPEAK"
    }

    /**
     * Public because RequestBlackTask reads this and liveId to build the blacklist request. Both
     * stay empty strings until onPreLoad runs.
     */
    var userId = ""

    var liveId = ""

    private var isOperator = false

    private var isAnchor = false

    @Bind(R.id.llBanSpeak)
    lateinit var llBanSpeak: LinearLayout

    @Bind(R.id.llBanAnchor)
    lateinit var llBanAnchor: LinearLayout

    @Bind(R.id.llKickOutRoom)
    lateinit var llKickOutRoom: LinearLayout

    @Bind(R.id.llAddBlacklist)
    lateinit var llAddBlacklist: LinearLayout

    @Bind(R.id.llSendWarn)
    lateinit var llSendWarn: LinearLayout

    /**
     * Defaults to true, so a caller that omits the speak flag gets the "can speak" rendering.
     */
    private var enableSpeak : Boolean = true

    override fun bindLayout(): Int {
        return R.layout.dialog_live_user_manage_layout
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val httpClient by lazy {
        FollowService(this, null)
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        userId = getArgument(KEY_USER_ID,"")
        liveId = getArgument(KEY_LIVE_ID,"")
        isOperator = getArgument(KEY_IS_OPERATOR, false)
        isAnchor = getArgument(KEY_IS_ANCHOR, false)
        enableSpeak = getArgument(KEY_LIVE_ENABLE_SPEAK, true)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        gravity = Gravity.BOTTOM
        // Visibility by role: an operator viewing an anchor sees only ban-anchor and warn. An
        // operator viewing anyone else sees mute, kick, blacklist and warn. A non-operator sees
        // mute, kick and blacklist without ban-anchor or warn. For example, isOperator=false with
        // isAnchor=true still takes the last branch, because isAnchor is only checked for
        // operators.
        if (isOperator){
            if (isAnchor){
                llBanSpeak.visibility = View.GONE
                llKickOutRoom.visibility = View.GONE
                llAddBlacklist.visibility = View.GONE

                llBanAnchor.visibility = View.VISIBLE
                llSendWarn.visibility = View.VISIBLE

            }else{
                llBanSpeak.visibility = View.VISIBLE
                llKickOutRoom.visibility = View.VISIBLE
                llAddBlacklist.visibility = View.VISIBLE

                llBanAnchor.visibility = View.GONE
                llSendWarn.visibility = View.VISIBLE
                updateSpeakState()
            }
        }else{
            llBanSpeak.visibility = View.VISIBLE
            llKickOutRoom.visibility = View.VISIBLE
            llAddBlacklist.visibility = View.VISIBLE

            llBanAnchor.visibility = View.GONE
            llSendWarn.visibility = View.GONE
            updateSpeakState()
        }
    }

    /**
     * Only the two non-anchor branches call this, so in the anchor case the speak label keeps
     * whatever the layout defines.
     */
    private fun updateSpeakState() {
        if (enableSpeak){
            tvSpeakState.text = getAppString(R.string.live_enable_speak)
            // The ARGB literal is a Long in Kotlin because it exceeds Int range, so toInt() turns
            // it into a fully opaque color int.
            tvSpeakState.setTextColor(0xff303030.toInt())
            // INVISIBLE rather than GONE keeps the tip's space, so the row height stays the same
            // in both states.
            tvSpeakTips.visibility = View.INVISIBLE
        }else{
            tvSpeakState.text = getAppString(R.string.live_disable_speak)
            tvSpeakState.setTextColor(getAppColor(R.color.red))
            tvSpeakTips.visibility = View.VISIBLE
        }
    }
}
