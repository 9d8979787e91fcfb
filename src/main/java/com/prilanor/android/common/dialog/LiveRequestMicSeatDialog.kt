/*
 * Shows the current user's name and avatar in a bottom sheet and queries the mic application
 * status for the live room. onPreLoad stores the mike number and live id arguments that
 * onSetupView and BanOneWeekAction later read. The status response goes to MicApplyStatusCallback
 * with this dialog. The lazily created FollowService is the HTTP client for both the status
 * request and BanOneWeekAction.
 */
package com.prilanor.android.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.common.mic.CurrentUserHolder
import app.http.core.CacheConfig as CacheStrategies

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveRequestMicSeatDialog : LocalPagerDialogBase() {
    @Transient
    @AutoWired
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java) as AccountAPI

    /**
     * Created on first use and then reused by each request built from this dialog.
     */
    val httpClient by lazy { FollowService(this, null) }

    override fun bindLayout(): Int {
        return R.layout.dialog_live_request_seat_mic
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var micApplied = false
    /**
     * May stay null, and BanOneWeekAction then leaves it out of its request.
     */
    var mikeNumber: String? = null
    var liveId: String? = ""

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        mikeNumber = getArgument("KEY_MIKE_NUM", null)
        liveId = getArgument("KEY_LIVE_ID", "")
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        setDimAlpha(0.4f)
        setGravity(Gravity.BOTTOM)

        view.apply {
            findViewById<TextView>(R.id.tvName).text = CurrentUserHolder.getUser().userName
            // The placeholder and error images are the same default avatar; the request is built
            // and then submitted.
            val avatarRequest = ImageLoader2.with(this@LiveRequestMicSeatDialog).load(findViewById<ImageView>(R.id.ivAvatar), accountAPI.user.avatar, R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def)
            avatarRequest.build()
            avatarRequest.submit()

            // 查询上麦申请状态
            val client: HttpClientBase = httpClient
            val callback = MicApplyStatusCallback(this@LiveRequestMicSeatDialog)
            val params = HashMap<String, String?>()
            params["liveId"] = liveId
            // Caching is disabled, so each setup fetches the current status rather than a stored
            // response.
            client.engine.get(CacheStrategies.of(CacheStrategy.Disable), client.generateAPIUrl("mike/apply/status"), params, callback)
        }
    }

    /**
     * findComponentByType runs only on the first access.
     */
    val providerFragment: Lazy<LiveProviderFragment> = lazy { findComponentByType(LiveProviderFragment::class.java, true) }

    /** The close icon (ivClose) closes the dialog. */
    fun onClickClose() {
        finish()
    }
}
