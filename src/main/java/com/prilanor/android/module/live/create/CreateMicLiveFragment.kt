/*
 * Builds the audio-live creation form: a title field, a cover image and two share check boxes,
 * prefilled from DraftStore drafts kept under separate keys for group and personal rooms. A picked
 * cover goes through DialogLiveCoverPicker and is uploaded, and showCover then stores it in
 * coverImg and draws it. MicStartLiveAction later reads coverImg, the title field and the boxes to
 * create the room. RealCreateLiveRoomCallback saves the drafts and joins the room through the
 * companion's joinLiveRoom. isGroupChat is derived from groupChatId in onPreLoad and stays false
 * until then, so the group and personal branches in later callbacks depend on that call having
 * run.
 */
package com.prilanor.android.module.live.create

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.common.widget.AnimationTextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.CoverImgBean
import com.prilanor.android.module.entity.LiveVerifyStatusBean
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.manager.JoinLiveRoomManager
import com.prilanor.android.module.live.widget.dialog.DialogLiveCoverPicker
import com.prilanor.android.module.live.widget.dialog.DialogLiveRequestPermission
import com.prilanor.android.module.manager.OnJoinLiveRoomIntercept
import com.prilanor.android.module.micchat.R
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.provider.CameraProvider
import com.noober.background.view.BLTextView

import widget.click.ClickAction
import com.prilanor.android.module.school.dialog.CoverPicker
import com.prilanor.android.module.upload.multiple.uploadMultiSuspend
import app.coroutine.launch
import app.util.onError
import app.draft.DraftStore
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.track.AnchorTracker
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.common.widget.anim.ObjectAnimatorWrapper
import com.prilanor.android.utils.ViewUtils

class CreateMicLiveFragment : LocalPagerStaticBase(), LiveRoomCallback, DialogLiveRequestPermission.PermissionRequestCallback {

    /**
     * Created on the first showCoverPicker call and reused afterwards, so its listener and image
     * picker are set only once.
     */
    private var coverPicker: DialogLiveCoverPicker? = null

    companion object {

        /**
         * Exposes the private onJoinIntercept, filled from the KEY_JOIN_INTERCEPT navigation
         * parameter, to code outside the instance.
         */
        fun getOnJoinIntercept(fragment: CreateMicLiveFragment): OnJoinLiveRoomIntercept? =
            fragment.onJoinIntercept

        /**
         * Passes true and a LiveJoinCallback bound to this fragment to JoinLiveRoomManager; both
         * share-box paths and the plain path of RealCreateLiveRoomCallback end here.
         */
        fun joinLiveRoom(fragment: CreateMicLiveFragment, chatRoomDetailInfo: MicRoomDetailInfo) {
            JoinLiveRoomManager.joinLiveRoom(
                fragment, true, chatRoomDetailInfo, LiveJoinCallback(fragment)
            )
        }
    }

    /**
     * Reached from AddOrChangeCoverCallback when its result is true.
     */
    fun showCoverPicker() {
        if (coverPicker == null) {
            coverPicker = DialogLiveCoverPicker(this)
                .also {
                    it.coverListener = object : DialogLiveCoverPicker.CoverListener {
                        override fun onResult(path: String?) {
                            // Null or invalid paths are dropped, so no upload starts and the
                            // current cover stays.
                            if (StringUtils.isValid(path)) {
                                uploadCover(path)
                            }
                        }
                    }
                    it.imagePicker = CoverPicker(it.getComponent(), null)
                }
        }
        coverPicker?.show()
    }

    /**
     * 上传封面
     * @param path 图片地址
     */
    private fun uploadCover(path: String?) {
        // The uploaded file's url and key become the cover; loading is shown until it is done.
        val file = path ?: return
        showLoading("")
        // Loading is hidden on both the success branch and the error branch.
        launch {
            val uploaded = uploadMultiSuspend(listOf(file), "image", "live")
            hideLoading()
            // Only the first upload result is used; an empty result list leaves coverImg as it
            // was.
            uploaded.firstOrNull()?.let { showCover(CoverImgBean(it.url, it.key)) }
        }.onError {
            hideLoading()
            showToast(getAppString(R.string.live_create_upload_cover_failed))
        }
    }

    /**
     * A null bean is ignored. Otherwise it replaces coverImg, hides the iv_cover_bg image,
     * relabels the button as a change action and loads the url center-cropped into the cover view,
     * clearing that view's background first so it does not show behind the image.
     */
    fun showCover(coverImgBean: CoverImgBean?) {
        if (coverImgBean != null) {
            coverImg = coverImgBean
            requireView().findViewById<ImageView>(R.id.iv_cover_bg).visibility = View.GONE
            requireView().findViewById<BLTextView>(R.id.tv_change_mic_cover).text =
                getAppString(R.string.live_create_change_cover_img)
            requireView().findViewById<ImageView>(R.id.iv_mic_cover).background = null
            glideLoader.load(
                requireView().findViewById<ImageView>(R.id.iv_mic_cover),
                coverImgBean.imgUrl
            ).centerCrop()
        }
    }

    /**
     * MicStartLiveAction refuses to create a room unless this holds a key or a url.
     */
    var coverImg: CoverImgBean? = null
    /**
     * Read from the entity argument in onPreLoad.
     */
    @JvmField
    var verifyStatus: LiveVerifyStatusBean? = null
    /**
     * True when a non-empty groupId was given; it selects the group draft keys, disables sharing
     * and is read by MicStartLiveAction and RealCreateLiveRoomCallback.
     */
    var isGroupChat = false

    @Navigation.Params(
        "groupId"
    )
    /**
     * Only its emptiness is used here, while MicStartLiveAction reads groupId from the arguments
     * again.
     */
    private var groupChatId: String? = null

    @Navigation.Params("KEY_JOIN_INTERCEPT")
    private var onJoinIntercept: OnJoinLiveRoomIntercept? = null

    @Transient
    @AutoWired
    @JvmField
    var commonApi = Componentization.get(CommonAPI::class.java)
    /**
     * Created on first use; MicStartLiveAction calls createLiveRoom on it.
     */
    val micChatHttpClient by lazy { FollowService(this) }
    private val glideLoader by lazy { ImageLoader2.from(this) }
    /**
     * Set to true in the completion lambda that RealCreateLiveRoomCallback passes to
     * LiveCreateHelper.shareLiveRoom.
     */
    var canCreateLive = true

    override fun bindLayout(): Int = R.layout.frag_create_mic_live_tab

    override fun onPermissionAction() {

    }

    /**
     * Ready only when the record-audio permission is granted; the click session itself is not
     * consulted.
     */
    override fun checkReady(session: ClickAction?): Boolean {
        return LocalPermissionManager.hasAllPermissions(
            appContext,
            LocalPermissionManager.Permission.RecordAudio
        )
    }

    /**
     * A touch anywhere outside the title field hides the soft keyboard; the event is then passed
     * on unchanged, so taps still reach their targets.
     */
    override fun dispatchEvent(event: MotionEvent): Boolean {
        val x = event!!.x
        val y = event!!.y
        if (!DensityUtils.isInViews(
                x,
                y,
                requireView().findViewById<EditText>(R.id.et_mic_live_title)
            )
        ) {
            KeyboardUtil.hideSoftInput(theActivity, requireView().findViewById(R.id.et_mic_live_title))
        }
        return super.dispatchEvent(event)
    }

    /**
     * Created on first use and tagged with EffectConsumer.LIVE under KEY_EFFECT_CONSUMER.
     */
    val cameraProvider: CameraProvider by lazy {
        CameraProvider().also {
            it.putArgument("KEY_EFFECT_CONSUMER", EffectConsumer.LIVE)
        }
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        verifyStatus = getArgument("entity")
        // For example, a groupId of null or "" gives false, and any other string gives true.
        isGroupChat = groupChatId.isNullOrEmpty().not()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.icl_create_mic).visibility = View.VISIBLE
        val fragment = parentComponent
        if (fragment is CreateLiveFragment) {
            // When the parent CreateLiveFragment reports a non-zero bottomHeight, the create
            // button's bottom margin becomes 20 dp; otherwise the layout's own margin stays.
            if (fragment.bottomHeight != 0) {
                val btnCreate = requireView().findViewById<AnimationTextView>(R.id.tv_create_mic_live)
                val lp = btnCreate.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = DensityUtils.dp2px(appContext, 20f)
                btnCreate.layoutParams = lp
            }
        }
        // Personal rooms: each box calls onShareChecked with index 0 or 1, so ticking one unticks
        // the other.
        if (!isGroupChat) {
            requireView().findViewById<CheckBox>(R.id.cb_mic_wx)
                .setOnCheckedChangeListener { _, checked -> onShareChecked(0, checked) }
            requireView().findViewById<CheckBox>(R.id.cb_mic_pyq)
                .setOnCheckedChangeListener { _, checked -> onShareChecked(1, checked) }
        } else {
            // Group rooms: both boxes spring back to unticked and are drawn with default icons at
            // half opacity, where 255/2 = 127.5 is truncated to 127.
            val cbMicWx = requireView().findViewById<CheckBox>(R.id.cb_mic_wx)
            cbMicWx.setOnCheckedChangeListener { button, checked -> onGroupShareChecked(button, checked) }
            cbMicWx.setBackgroundResource(R.drawable.ic_add_live_share_weixin_def)
            cbMicWx.background.alpha = (255f / 2).toInt()
            val cbMicPyq = requireView().findViewById<CheckBox>(R.id.cb_mic_pyq)
            cbMicPyq.setOnCheckedChangeListener { button, checked -> onGroupShareChecked(button, checked) }
            cbMicPyq.setBackgroundResource(R.drawable.ic_add_live_share_pyq_def)
            cbMicPyq.background.alpha = (255f / 2).toInt()
        }
        // Titles are capped at 15 characters. dispatchEvent and MicStartLiveAction read the same
        // field.
        app.text.PhoneValidator.setupLengthLimit(
            requireView().findViewById(R.id.et_mic_live_title),
            null,
            15, object : app.text.TextChangeHelper.LimitListener {
            override fun onLengthChanged(length: Int) {}

            override fun onOverLimit() {
                showToast(getAppString(R.string.live_create_title_limit_tips))
            }
        })
        // Each draft defaults to empty, and the group and personal key sets never mix;
        // RealCreateLiveRoomCallback writes these same keys after a successful create.
        val coverUrl =
            if (isGroupChat) DraftStore.get(
                "GROUP_LIVE_MIC_CREATE_COVER_URL",
                String::class.java, ""
            )
            else DraftStore.get("LIVE_MIC_CREATE_COVER_URL", String::class.java, "")
        val coverKey =
            if (isGroupChat) DraftStore.get(
                "GROUP_LIVE_MIC_CREATE_COVER_KEY",
                String::class.java, ""
            )
            else DraftStore.get(
                "LIVE_MIC_CREATE_COVER_KEY", String::class.java, ""
            )
        val title = if (isGroupChat) DraftStore.get(
            "GROUP_LIVE_MIC_CREATE_TITLE",
            String::class.java, ""
        )
        else DraftStore.get(
            "LIVE_MIC_CREATE_TITLE", String::class.java, ""
        )
        requireView().findViewById<EditText>(R.id.et_mic_live_title).setText(title)
        // A draft cover is restored only when both url and key are present, so coverImg is never
        // filled from a half-saved draft.
        if (!coverUrl.isNullOrEmpty() && !coverKey.isNullOrEmpty()) {
            showCover(CoverImgBean(coverUrl, coverKey))
        }
    }

    /**
     * Runs each time the tab becomes visible, so the remembered share choice is reapplied every
     * time.
     */
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (!visible) {
            return
        }
        AnchorTracker.setLiving(false)
        if (!isGroupChat) {
            // The stored value is 1 or 2 as written by RealCreateLiveRoomCallback. Ticking a box
            // here fires onShareChecked, which unticks the other box and shows this box's tip. A
            // value of 0 or any other value leaves both boxes as they are.
            when (DraftStore.get("sp_key_create_live_share", Int::class.java, 0)) {
                1 -> requireView().findViewById<CheckBox>(R.id.cb_mic_wx).isChecked = true
                2 -> requireView().findViewById<CheckBox>(R.id.cb_mic_pyq).isChecked = true
                else -> {}
            }
        }
    }

    /**
     * Fades the first box's tip from opaque to transparent over 300 ms and then hides it; if the
     * fragment has no view, the animation is skipped.
     */
    private val hideWxTipAction = Runnable {
        val root = view ?: return@Runnable
        val animator = ObjectAnimatorWrapper()
        animator.target(root.findViewById<ImageView>(R.id.ivMicWxTips))
        animator.alpha(floatArrayOf(1F, 0F))
        animator.duration(300L)
        animator.onEnd {
            root.findViewById<ImageView>(R.id.ivMicWxTips).visibility = View.GONE
        }
        animator.start()
    }

    /**
     * Ticking one share box unticks the other and shows its tip for 3 s (then fades it out).
     */
    private fun onShareChecked(index: Int, checked: Boolean) {
        // An untick does nothing, so the untick this method causes on the other box stops here and
        // does not loop.
        if (!checked) return
        val other = requireView().findViewById<CheckBox>(if (index == 0) R.id.cb_mic_pyq else R.id.cb_mic_wx)
        if (other.isChecked) other.isChecked = false
        // Index 0 maps to the first box, its tip and hideWxTipAction; index 1 maps to the second
        // box, its tip and hidePyqTipAction.
        val tip = requireView().findViewById<ImageView>(if (index == 0) R.id.ivMicWxTips else R.id.ivMicPyqTips)
        val hide = if (index == 0) hideWxTipAction else hidePyqTipAction
        // The alpha is reset because an earlier fade leaves it at 0.
        tip.alpha = 1f
        tip.visibility = View.VISIBLE
        // Removing the pending hide restarts the 3000 ms timer, so repeated ticks keep the tip up
        // for 3 s after the last one.
        tip.removeCallbacks(hide)
        tip.postDelayed(hide, 3000)
    }

    /** A group live cannot be shared: the box is unticked again with a toast. */
    private fun onGroupShareChecked(button: android.widget.CompoundButton, checked: Boolean) {
        if (checked) {
            // Setting this to false calls the listener again with checked false, which does
            // nothing.
            button.isChecked = false
            showToast("群直播不支持分享哦～")
        }
    }

    /**
     * Same fade as hideWxTipAction, applied to the second box's tip.
     */
    private val hidePyqTipAction = Runnable {
        val root = view ?: return@Runnable
        val animator = ObjectAnimatorWrapper()
        animator.target(root.findViewById<ImageView>(R.id.ivMicPyqTips))
        animator.alpha(floatArrayOf(1F, 0F))
        animator.duration(300L)
        animator.onEnd {
            root.findViewById<ImageView>(R.id.ivMicPyqTips).visibility = View.GONE
        }
        animator.start()
    }
}
