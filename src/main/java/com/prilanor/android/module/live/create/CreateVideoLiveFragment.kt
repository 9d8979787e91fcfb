/*
 * Sets up the screen that prepares a video live room: a 9:16 camera preview, title and cover
 * inputs, two share checkboxes, and panel dialogs that temporarily hide the parent's controls.
 * Camera work is held back behind withPermissions. Once access is granted, injectProvider attaches
 * cameraProvider as a fragment, and the preview is then bound and resumed each time the page
 * becomes visible. Title, cover and share choice are restored from DraftStore under separate keys
 * for group-chat and ordinary rooms. CreateVideoLiveStartAction later saves these same keys and
 * reads coverImg, isGroupChat and canStart from this fragment.
 */
package com.prilanor.android.module.live.create

import app.coroutine.onFailure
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
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.camera.ui.beautify.CameraBeautifyControlDialog
import com.prilanor.android.camera.ui.item.PropsSelectDialog
import com.prilanor.android.common.mic.LiveVideoManager
import com.prilanor.android.common.widget.AnimationTextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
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
import com.prilanor.android.module.micchat.room.LiveAnimHelper
import com.prilanor.android.module.permission.MediaPermissionDialog
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.view.core.container.AspectRatio
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.SelneLio.module.media.MediaCommonProvider
import com.faceunity.utils.ScreenRatioHelper
import com.noober.background.view.BLTextView
import widget.click.ClickAction
import app.draft.DraftStore
import app.pager.DialogPage as ActionDispatcher
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.track.AnchorTracker
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.image.ImageLoader
import com.prilanor.android.common.widget.anim.ObjectAnimatorWrapper

/**
 * 创建视频直播fragment
 */
class CreateVideoLiveFragment : LocalPagerStaticBase(), LiveRoomCallback,
    DialogLiveRequestPermission.PermissionRequestCallback {
    private val glideLoader by lazy { ImageLoader.with(this) }
    private val videoManager by lazy { LiveVideoManager() }
    /**
     * Public because CreateVideoLiveStartAction calls createLiveRoom through it.
     */
    val micChatHttpClient by lazy { FollowService(this) }
    /**
     * The chosen cover, set only by applyCover. The start action refuses to create a room while
     * both its key and URL are empty.
     */
    var coverImg: CoverImgBean? = null
    private val mediaCommonProvider by lazy {
        pager.findComponentByType(MediaCommonProvider::class.java, true)
    }
    private var verifyStatus: LiveVerifyStatusBean? = null
    /**
     * Derived in onPreLoad from groupChatId. It picks the draft keys, the share-checkbox behaviour
     * and whether the float ball is shown again.
     */
    var isGroupChat: Boolean = false
    private var coverPicker: DialogLiveCoverPicker? = null

    @Transient
    @AutoWired
    var commonApi = Componentization.get(CommonAPI::class.java)

    @Navigation.Params("KEY_JOIN_INTERCEPT")
    internal var onJoinIntercept: OnJoinLiveRoomIntercept? = null

    @Navigation.Params("groupId")
    private var groupChatId: String? = null

    /**
     * Set back to true by the share-completion callbacks in CreateVideoLiveStartAction.
     */
    var canStart: Boolean = true
    private val hideWxTipAction = Runnable {
        // The runnable is posted with a 3000 ms delay, so the view may already be destroyed when
        // it runs. In that case it does nothing.
        val root = view ?: return@Runnable
        ObjectAnimatorWrapper().also {
            it.target(root.findViewById<ImageView>(R.id.ivVideoWxTips))
            it.alpha(floatArrayOf(1.0f, 0.0f))
            it.duration(300)
            it.onEnd {
                // Hidden only once the 300 ms fade ends, so the image fades out instead of
                // vanishing.
                root.findViewById<ImageView>(R.id.ivVideoWxTips).visibility = View.GONE
            }
        }.start()
    }

    private val hidePyqTipAction = Runnable {
        // Same delayed fade-out as hideWxTipAction, but for the ivVideoPyqTips image.
        val root = view ?: return@Runnable
        ObjectAnimatorWrapper().also {
            it.target(root.findViewById<ImageView>(R.id.ivVideoPyqTips))
            it.alpha(floatArrayOf(1.0f, 0.0f))
            it.duration(300)
            it.onEnd {
                root.findViewById<ImageView>(R.id.ivVideoPyqTips).visibility = View.GONE
            }
        }.start()
    }

    /**
     * 关闭当前界面并缓存相机实例
     */
    internal fun closeWithKeepCache() {
        (parentComponent as? CreateLiveFragment)?.also {
            // Set before performFinish so the parent already sees the live as started while it
            // finishes.
            it.isLiveStarted = true
        }
        // Keeping the cache lets the camera instance outlive this screen.
        cameraProvider.setKeepCache(true)
        parentComponent?.performFinish()
    }

    /**
     * 进入直播间
     */
    fun joinRoom(mi: MicRoomDetailInfo?) {
        // A null room returns without joining.
        JoinLiveRoomManager.joinLiveRoom(this, true, mi ?: return, LiveShareListener(this))
    }


    ////////////////////////////////权限申请////////////////////////////////////

    override fun withPermissions(
        permissions: Array<LocalPermissionManager.Permission>,
        resultAction: () -> Unit
    ) {
        // Runs when the permission dialog reports back. The provider is injected and the action
        // run only on a true result, so a denial leaves the camera detached.
        val onPermissionReqCallback = object : ValueCallback<Boolean> {
            override fun onComplete(p: Boolean) {
                if (p) {
                    injectProvider()
                    resultAction()
                }
            }
        }
        // If the fragment is not available, nothing runs and no dialog is shown.
        val granted = if (isAvailable) {
            if (LocalPermissionManager.hasAllPermissions(appContext, *permissions)) {
                true
            } else {
                ((getDialog("MediaPermissionDialog") as MediaPermissionDialog?)
                    ?.apply {
                        // An existing dialog under the tag "MediaPermissionDialog" is reused, with
                        // its permission list and callback replaced, rather than a second one
                        // being opened.
                        this.permissions = permissions
                    }
                    ?: MediaPermissionDialog(this, onPermissionReqCallback, *permissions)).also {
                        it.callback = onPermissionReqCallback
                    }.show()
                // False here means the caller's action is deferred to the dialog callback.
                false
            }
        } else false

        if (granted) {
            // Injection must come before resultAction, because the action calls into
            // cameraProvider once it is attached.
            injectProvider()
            resultAction()
        }
    }

    //////////////////////////////////////CameraProvider/////////////////////////////////////
    override fun bindLayout(): Int = R.layout.frag_create_video_live_tab
    val cameraProvider by lazy {
        CameraProvider().also {
            it.putArgument("KEY_EFFECT_CONSUMER", EffectConsumer.LIVE)
        }
    }

    val beautifyDialog by lazy { CameraBeautifyControlDialog() }
    val propDialog by lazy { PropsSelectDialog() }
    /**
     * 添加相机组件
     */
    fun injectProvider() {
        // The tag is this class's simple name followed by CameraProvider's fully qualified name.
        // Finding it means the provider is already attached, and adding the same fragment instance
        // twice would throw.
        val tag = CreateVideoLiveFragment::class.java.simpleName + CameraProvider::class.java.name
        if (theFragmentManager.findFragmentByTag(tag) != null) return
        theFragmentManager.beginTransaction().apply {
            // commitNow attaches the provider synchronously, so callers can use it right after
            // this returns.
            add(cameraProvider, tag)
        }.commitNow()
    }

    override fun checkReady(session: ClickAction?): Boolean {
        // Only the camera permission is checked here. Audio is not required to be ready.
        return LocalPermissionManager.hasAllPermissions(
            appContext,
            LocalPermissionManager.Permission.Camera
        )
    }

    /////////////////////////////////弹出框//////////////////////////////////////

    val permissions by lazy {
        arrayOf(
            LocalPermissionManager.Permission.Camera,
            LocalPermissionManager.Permission.RecordAudio
        )
    }
    private val liveAnimHelper = LiveAnimHelper()

    /**
     * 恢复显示界面
     */
    private fun restoreCameraPreview() {
        // In group chat the float ball is left hidden.
        if (!isGroupChat) {
            mediaCommonProvider?.setFloatBallVisible(true, true)
        }
        // The parent's close button and tab strip are passed only while the parent is available.
        // Otherwise null goes in their place.
        val fragment = parentComponent as? CreateLiveFragment
        liveAnimHelper.showViews(
            if (fragment != null && fragment.isAvailable) fragment.requireView()
                .findViewById<ImageView>(R.id.iv_close) else null,
            if (fragment != null && fragment.isAvailable) fragment.requireView()
                .findViewById<PagerSlidingTabStrip>(R.id.tab_live_type) else null,
            requireView().findViewById<ConstraintLayout>(R.id.icl_create_video)
        )
    }


    /**
     * 打开弹窗，同时关闭球球
     */
    fun showPanelDialog(dialog: ActionDispatcher) {
        // The float ball is hidden in every mode. restoreCameraPreview brings it back only outside
        // group chat.
        mediaCommonProvider?.setFloatBallVisible(false, true)
        val fragment = parentComponent as? CreateLiveFragment
        liveAnimHelper.hideViews(
            if (fragment != null && fragment.isAvailable) fragment.requireView()
                .findViewById<ImageView>(R.id.iv_close) else null,
            if (fragment != null && fragment.isAvailable) fragment.requireView()
                .findViewById<PagerSlidingTabStrip>(R.id.tab_live_type) else null,
            requireView().findViewById<ConstraintLayout>(R.id.icl_create_video)
        )
        // Success, cancel and exception all restore the preview, so the hidden views come back
        // however the dialog ends.
        this.showDialog<String>(dialog)
            .then {
                restoreCameraPreview()
            }.cancel {
                restoreCameraPreview()
            }.exception {
                restoreCameraPreview()
            }
    }

    /////////////////////////////下面是点击事件///////////////////////////////
    override fun dispatchEvent(event: MotionEvent): Boolean {
        val xx = event.x
        val yy = event.y
        // A touch anywhere outside the title field closes the soft keyboard. The event is still
        // passed on to super in either case.
        if (!DensityUtils.isTouchInViews(
                xx,
                yy,
                requireView().findViewById<EditText>(R.id.et_video_live_title)
            )
        ) {
            KeyboardUtil.hideSoftInput(theActivity, requireView().findViewById<EditText>(R.id.et_video_live_title));
        }
        return super.dispatchEvent(event)
    }


    ///////////////////////////////////////////////////////////////////////////////
    ////// 生命周期 ///////////
    ///////////////////////////////////////////////////////////////////////////////
    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // verifyStatus stays null without an "entity" argument. openLiveHelp then does nothing.
        verifyStatus = getArgument<LiveVerifyStatusBean>("entity")
        // A null or empty groupId means an ordinary, non-group room.
        isGroupChat = !groupChatId.isNullOrEmpty()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val fragment = parentComponent as? CreateLiveFragment
        val bottomheight = fragment?.bottomHeight
        //preview  容器
        view.findViewById<SurfaceContainer>(R.id.texture_pre_view).also {
            // A 9:16 preview (surface and panel alike), filled by fit mode 2.
            it.ratio = AspectRatio.Ratio_9x16.ratio
            // Surface, panel and container all share the 9:16 ratio.
            it.surfaceRatio = it.ratio
            it.panelRatio = it.ratio
            it.fitMode = 2
            it.requestChildLayout()
            if (fragment != null) {
                // Sizing depends on the parent's bottomHeight. At 0 the preview is resized by
                // ScreenRatioHelper; at any other value the preview is left alone and only the
                // start button's bottom margin is set to 20 dp. Without a CreateLiveFragment
                // parent, neither happens.
                if (bottomheight == 0) {
                    ScreenRatioHelper.changePreviewSize(appContext, it)
                } else {
                    //按钮自适应
                    val tvCreateVideoLive = view.findViewById<AnimationTextView>(R.id.tv_create_video_live)
                    val mlayoutParamsTvCreateVideoLive = tvCreateVideoLive.layoutParams as ViewGroup.MarginLayoutParams
                    mlayoutParamsTvCreateVideoLive.bottomMargin = DensityUtils.dp2px(appContext, 20f)
                    tvCreateVideoLive.layoutParams = mlayoutParamsTvCreateVideoLive
                }
            }
        }
        //分享的按钮
        if (!isGroupChat) {
            view.findViewById<CheckBox>(R.id.cb_video_wx).setOnCheckedChangeListener { buttonView, ischecked ->
                if (ischecked) {
                    // The two share boxes exclude each other: checking cb_video_wx clears
                    // cb_video_pyq, which runs that box's listener and hides its tip.
                    view.findViewById<CheckBox>(R.id.cb_video_pyq).isChecked = false
                    requireView().findViewById<ImageView>(R.id.ivVideoWxTips).visibility = View.VISIBLE
                    ObjectAnimatorWrapper().also {
                        it.target(requireView().findViewById<ImageView>(R.id.ivVideoWxTips))
                        it.alpha(floatArrayOf(0.0f, 1.0f))
                        it.duration(300)
                    }.start()
                    // Any pending hide is cancelled first, so re-checking restarts the 3000 ms
                    // timer instead of stacking hides.
                    requireView().findViewById<ImageView>(R.id.ivVideoWxTips).removeCallbacks(hideWxTipAction)
                    requireView().findViewById<ImageView>(R.id.ivVideoWxTips).postDelayed(hideWxTipAction, 3000)
                } else {
                    requireView().findViewById<ImageView>(R.id.ivVideoWxTips).visibility = View.GONE
                }
            }
            view.findViewById<CheckBox>(R.id.cb_video_pyq).setOnCheckedChangeListener { buttonView, ischecked ->
                if (ischecked) {
                    // Mirror of the cb_video_wx listener, with cb_video_wx cleared.
                    view.findViewById<CheckBox>(R.id.cb_video_wx).isChecked = false
                    requireView().findViewById<ImageView>(R.id.ivVideoPyqTips).visibility = View.VISIBLE
                    ObjectAnimatorWrapper().also {
                        it.target(requireView().findViewById<ImageView>(R.id.ivVideoPyqTips))
                        it.alpha(floatArrayOf(0.0f, 1.0f))
                        it.duration(300)
                    }.start()
                    requireView().findViewById<ImageView>(R.id.ivVideoPyqTips).removeCallbacks(hidePyqTipAction)
                    requireView().findViewById<ImageView>(R.id.ivVideoPyqTips).postDelayed(hidePyqTipAction, 3000)
                } else {
                    requireView().findViewById<ImageView>(R.id.ivVideoPyqTips).visibility = View.GONE
                }
            }
        } else {
            // In group chat there are no tips or mutual exclusion. Each box only swaps its
            // background drawable.
            view.findViewById<CheckBox>(R.id.cb_video_wx).also {
                it.setOnCheckedChangeListener { buttonView, ischecked ->
                    view.findViewById<CheckBox>(R.id.cb_video_wx)?.apply {
                        if (ischecked) {
                            setBackgroundResource(R.drawable.ic_add_live_share_weixin_slt)
                        } else {
                            setBackgroundResource(R.drawable.ic_add_live_share_weixin_def)
                            // 127.5f.toInt() truncates to 127, which dims the unchecked drawable
                            // to about half of the 0–255 alpha range.
                            background.alpha = 127.5f.toInt()
                        }
                    }
                }
                // The default look is applied at once, because the listener fires only on later
                // changes.
                it.setBackgroundResource(R.drawable.ic_add_live_share_weixin_def)
                it.background.alpha = 127.5f.toInt()
            }
            view.findViewById<CheckBox>(R.id.cb_video_pyq).also {
                it.setOnCheckedChangeListener { buttonView, ischecked ->
                    view.findViewById<CheckBox>(R.id.cb_video_pyq)?.apply {
                        if (ischecked) {
                            setBackgroundResource(R.drawable.ic_add_live_share_pyq_slt)
                        } else {
                            setBackgroundResource(R.drawable.ic_add_live_share_pyq_def)
                            background.alpha = 127.5f.toInt()
                        }
                    }
                }
                it.setBackgroundResource(R.drawable.ic_add_live_share_pyq_def)
                it.background.alpha = 127.5f.toInt()
            }
        }
        //输入的title
        app.text.PhoneValidator.setupLengthLimit(requireView().findViewById<EditText>(R.id.et_video_live_title), null, 15, object : app.text.TextChangeHelper.LimitListener {
            override fun onLengthChanged(length: Int) {}

            override fun onOverLimit() {
                showToast(getAppString(R.string.live_create_title_limit_tips))
            }
        })

        var coverUrl: String? = null
        var coverKey: String? = null
        if (isGroupChat) {
            // Group and ordinary rooms keep separate drafts. The start action writes the same keys
            // after a room is created.
            coverUrl = DraftStore.get<String>("GROUP_LIVE_VIDEO_CREATE_COVER_URL", String::class.java, "")
            coverKey = DraftStore.get<String>("GROUP_LIVE_VIDEO_CREATE_COVER_KEY", String::class.java, "")
        } else {
            coverUrl = DraftStore.get<String>("LIVE_VIDEO_CREATE_COVER_URL", String::class.java, "")
            coverKey = DraftStore.get<String>("LIVE_VIDEO_CREATE_COVER_KEY", String::class.java, "")
        }
        val title = if (isGroupChat) {
            DraftStore.get<String>("GROUP_LIVE_VIDEO_CREATE_TITLE", String::class.java, "")
        } else {
            DraftStore.get<String>("LIVE_VIDEO_CREATE_TITLE", String::class.java, "")
        }
        view.findViewById<EditText>(R.id.et_video_live_title).setText(title)

        // A cover is restored only when both URL and key were saved.
        if (!coverKey.isNullOrEmpty() && !coverUrl.isNullOrEmpty()) {
            applyCover(CoverImgBean(coverUrl, coverKey))
        }
        // Made visible only after the drafts are applied.
        view.findViewById<ConstraintLayout>(R.id.icl_create_video).visibility = View.VISIBLE
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            AnchorTracker.setCreating(true)
            if (!isGroupChat) {
                // The stored share choice is 1 for cb_video_wx and 2 for cb_video_pyq; any other
                // value checks neither. Checking a box fires its listener, so the tip also shows.
                val shareType = DraftStore.get<Int>("sp_key_create_live_share", Int::class.java, 0)
                if (shareType == 1) {
                    requireView().findViewById<CheckBox>(R.id.cb_video_wx).isChecked = true
                } else if (shareType == 2) {
                    requireView().findViewById<CheckBox>(R.id.cb_video_pyq).isChecked = true
                }
            }
            // The preview is bound and resumed on every show, but only after camera permission is
            // held, which also injects the provider.
            withPermissions(arrayOf(LocalPermissionManager.Permission.Camera)) {
                cameraProvider.setSurfaceContainer2(requireView().findViewById<SurfaceContainer>(R.id.texture_pre_view))
                cameraProvider.onResume(fromParent, false)
            }
        } else {
            // Records when the page was hidden as the activity argument "liveCamera".
            theActivity.putArgument("liveCamera", System.currentTimeMillis())
            //相机授权才可以执行
            if (LocalPermissionManager.hasAllPermissions(appContext, LocalPermissionManager.Permission.Camera)) {
                // Without camera permission the provider was never injected, so there is nothing
                // to pause.
                cameraProvider.pauseEffects(fromParent)
            }
        }
    }

    override fun onPermissionAction() {
    }
    /////////////////////////////下面是页面事件///////////////////////////////
    /**
     * The cover picker (camera or album, cropped); the picked image is uploaded and becomes the
     * cover. The dialog is made once and shown again on later calls.
     */
    /** The live help page (the verification status's help URL); nothing without one. */
    fun openLiveHelp() {
        val url = verifyStatus?.getLiveHelpUrl()
        if (!url.isNullOrEmpty()) commonApi.forwardUri<java.io.Serializable?>(this, url)
    }

    fun showCoverPicker() {
        // The picker is built once and kept, so later calls show the same dialog again.
        if (coverPicker == null) {
            coverPicker = DialogLiveCoverPicker(this).also {
                it.coverListener = DialogLiveCoverPicker.CoverListener { path ->
                    if (!path.isNullOrEmpty()) uploadCover(path)
                }
                // The picker gets its image source from a CoverPicker built on the dialog's own
                // component.
                it.imagePicker = com.prilanor.android.module.school.dialog.CoverPicker(it.getComponent(), null)
            }
        }
        coverPicker?.show()
    }

    private fun uploadCover(path: String) {
        // The loading indicator is hidden on both the success and failure paths.
        showLoading("")
        app.coroutine.CoroutineLauncher.launch(this) {
            val uploaded = com.prilanor.android.module.upload.multiple.uploadMultiSuspend(listOf(path), "image", "live")
            hideLoading()
            // Only the first uploaded item is used. An empty result hides loading and leaves the
            // cover unchanged.
            uploaded.firstOrNull()?.let { applyCover(CoverImgBean(it.url, it.key)) }
        }.onFailure {
            hideLoading()
            // Any failure hides the loading indicator and shows the upload-failed toast.
            showToast(getAppString(R.string.live_create_upload_cover_failed))
        }
    }

    fun applyCover(data: CoverImgBean?) {
        // A null cover is ignored, and any earlier cover stays.
        if (data != null) {
            coverImg = data
            //替换封面
            requireView().findViewById<ImageView>(R.id.iv_cover_bg).also {
                // The placeholder is hidden and the label switched to "change cover" once a cover
                // exists.
                it.visibility = View.GONE
            }
            requireView().findViewById<BLTextView>(R.id.tv_change_video_cover).also {
                it.text = getAppString(R.string.live_create_change_cover_img)
            }
            requireView().findViewById<ImageView>(R.id.iv_video_cover).also {
                it.background = null
                // The image is loaded by URL. The key is kept only in coverImg, for room creation.
                glideLoader.load(it, data.imgUrl).centerCrop()
            }
        }
    }
}
