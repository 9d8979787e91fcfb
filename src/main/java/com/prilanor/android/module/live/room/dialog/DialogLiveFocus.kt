/*
 * Shows a bottom sheet with the anchor's name and avatar and a follow button. A click on the
 * button reports an event and disables the button. It then leaves the follow itself to the
 * caller's LiveFocusListener and closes the sheet. An event is also posted each time the sheet is
 * shown.
 */
package com.prilanor.android.module.live.room.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.glide.ImageLoader2

class DialogLiveFocus(
    component: ViewComponent,
    private val anchorUserId: String,
    private val anchorName: String?,
    private val avatarUrl: String?,
    private val liveFocusListener: LiveFocusListener
) : LocalDialogBase(component) {

    interface LiveFocusListener {
        fun onFocusClick()
    }

    @BindView(4323)
    lateinit var ivAvatar: ImageView

    @BindView(5285)
    lateinit var tvName: TextView

    @BindView(5259)
    lateinit var tvFocus: TextView

    private val httpClient by lazy { FollowService(component) }

    init {
        setContentView(R.layout.dialog_live_focus)
        setGravity(Gravity.BOTTOM)
        // Unlike the success dialog, this sheet slides from the bottom and passes a 0.3f value
        // where that dialog passes 0.0f.
        requestFeatures(false, true, true, 0.3f, R.style.PopAnim)
    }

    /** The follow button: disabled at once, the host follows the anchor, and the sheet closes. */
    fun onFocusClicked() {
        postEvent("Live_Room_followalert_follow", null)
        // The button is disabled before the callback, so a repeated tap cannot fire onFocusClick
        // again before the sheet is gone.
        tvFocus.isEnabled = false
        liveFocusListener.onFocusClick()
        dismiss()
    }

    override fun onShow() {
        super.onShow()

        postEvent("Live_Room_followalert_close", null)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // A null anchorName leaves the name field empty.
        tvName.text = anchorName
        // The same drawable is passed for both fallback image arguments.
        val pholder = R.drawable.ic_mic_avatar_gifts_def
        ImageLoader2.with(component)
            .load(ivAvatar, avatarUrl, pholder, pholder)
            .submit()
    }
}
