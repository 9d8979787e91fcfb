/*
 * Shows a non-cancelable progress dialog while a media effect (matting, face fusion or video face
 * swap) runs, with rotating hint text, a cover image and an optional promotion banner. showDialog
 * first fetches a goods item for non-VIP users, then ShowRunnable shows the dialog and posts
 * ShowFinishRunnable to wire the cancel button, callback and banner once the dialog is up. Cover
 * paths are stored in mediaPath and loaded later by a posted CoverLoader. A purchase started from
 * the banner sets running, and cancelWhenIdle or dismissWhenIdle calls made meanwhile are queued
 * in pendingActions and drained in order when the purchase callback returns.
 */
package selnelio.medialib.common.matting

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.text.PagedTextView
import com.selvinor.SelneLio.model.MVipGood
import selnelio.medialib.R
import selnelio.medialib.R2
import selnelio.medialib.common.matting.MattingDialog.Action.EFFECT_SEGMENT_TOP
import selnelio.medialib.common.matting.MattingDialog.EffectType.FACE
import selnelio.medialib.common.matting.MattingDialog.EffectType.MATTE
import selnelio.medialib.common.matting.MattingDialog.EffectType.SWAP
import com.prilanor.android.glide.ImageLoader2
import framework.core.lib.media.storage.EffectStorage
import app.image.BitmapUtils
import app.util.AppUtils
import network.api.http.callback.SegmentCallback
import network.api.matting.MattingClient

/**
 * @description 抠像进行时弹窗
 */
class MattingDialog constructor(
    component: ViewComponent,
    val effectType: EffectType = MATTE
) : LocalDialogBase(component) {

    /**
     * Assigned by ShowFinishRunnable from the callback passed to showDialog, so it stays null
     * until the dialog has finished showing; it receives EFFECT_SEGMENT_TOP after a successful
     * purchase.
     */
    var actionCallback: ActionCallback? = null

    /**
     * Closed together with this dialog in onDismiss.
     */
    var alertDialog: CommonAlertDialog? = null

    // 缓存待执行的操作
    private val pendingActions: MutableList<Runnable> = mutableListOf()

    // 操作状态
    private var running: Boolean = false

    @BindView(R2.id.tv_cancel)
    protected lateinit var tvCancel: View

    @BindView(R2.id.lv_matte)
    protected lateinit var lvMatte: View

    @BindView(R2.id.lv_face_container)
    protected lateinit var lvFaceContainer: View

    @BindView(R2.id.iv_matting_cover)
    protected lateinit var ivCover: ImageView

    @BindView(R2.id.tv_matting_hint)
    protected lateinit var tvHint: PagedTextView

    @BindView(R2.id.tv_matting_progress)
    protected lateinit var tvProgress: TextView

    @BindView(R2.id.pb_matting)
    protected lateinit var progressBar: ProgressBar

    @BindView(R2.id.iv_attention_topic)
    protected lateinit var ivAttention: ImageView

    @AutoWired
    lateinit var accountApi: AccountAPI

    var vipGood: MVipGood? = null

    private val mattingClient by lazy { MattingClient(component) }

    private var mediaPath: String? = null

    /**
     * Back presses and outside taps cannot close the dialog; closing goes through cancel or
     * dismiss, directly or via the *WhenIdle methods.
     */
    init {
        setClickOutsideHide(false)
        setCancelable(false)
        setWindowAnimator(R.style.FadeAnim)
        setContentView(R.layout.dialog_matting)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // 设置进度提示语
        tvHint.setSentences(*effectType.hints)

        // 特效差异处理
        if (effectType == MATTE || effectType == FACE) {
            // MATTE and FACE share the same progress layout; only SWAP shows the face container.
            lvMatte.visibility = View.VISIBLE
        } else if (effectType == SWAP) {
            lvFaceContainer.visibility = View.VISIBLE
        }
    }

    /**
     * 动态更新取消抠像banner
     */
    private fun updateAttention(canShow: Boolean) {
        // When canShow is false the banner is hidden whatever the VIP state.
        if (canShow) {
            // VIP users get a fixed local image with no click action.
            if (accountApi.user.isUserVip) {
                ivAttention.setImageResource(R.mipmap.banner_matting_vip_pre)
                ivAttention.visibility = View.VISIBLE
                ivAttention.setOnClickListener(null)
            } else {
                // For non-VIP users the banner appears only if showDialog loaded a goods item;
                // otherwise it is cleared and hidden.
                vipGood?.let {
                    ImageLoader2.with(component).load(ivAttention, it.imageUrl)
                    ivAttention.visibility = View.VISIBLE
                } ?: kotlin.run {
                    ivAttention.setImageDrawable(null)
                    ivAttention.visibility = View.GONE
                }

                ivAttention.setOnClickListener {
                    vipGood?.let {
                        // While running is true, cancel and dismiss requests are deferred instead
                        // of executed, so the dialog stays open until the purchase result arrives.
                        running = true
                        mattingClient.vipAPI.buyScenesGoods(mattingClient.component, it, ValueCallback<Boolean> { result ->
                            running = false
                            if (result) {
                                actionCallback?.onAction(EFFECT_SEGMENT_TOP)
                            }
                            // Re-checks the VIP state, so the banner can switch to the VIP image
                            // after the purchase.
                            updateAttention(true)

                            // 执行缓存的命令
                            while (pendingActions.isNotEmpty()) {
                                // Queued actions run in the order they were added; running is
                                // already false, so a queued action that calls a *WhenIdle method
                                // runs at once instead of re-queuing.
                                pendingActions.removeAt(0).run()
                            }
                        }, null)
                    }
                }
            }
        } else {
            ivAttention.visibility = View.GONE
        }
    }

    /**
     * 请求前排计数
     */
    fun requestSegmentTop(taskIds: ArrayList<String>, action: Action) {
        // Sends one PUT to effects/segment/top per task id, with scene "segment"; an empty list
        // sends nothing, and the callback result is not used here.
        if (action == EFFECT_SEGMENT_TOP) {
            taskIds.forEach {
                val client: HttpClientBase = mattingClient
                val url = client.generateAPIUrl("effects/segment/top")
                client.engine.put(url, hashMapOf("scene" to "segment", "taskId" to it), SegmentCallback())
            }
        }
    }

    /**
     * Routes ShowRunnable to the base class show() through superShow.
     */
    private fun callSuperShow(dialog: MattingDialog) {
        dialog.superShow()
    }

    private fun superShow() {
        super.show()
    }

    fun prepareCover(videoPath: String) {
        // 换脸先抽帧，再显示
        val frame = if (EffectType.SWAP == effectType) AppUtils.getVideoThumbnail(videoPath, 2340) else null
        if (frame != null) {
            // Scales the short side to one eighth of the frame height, e.g. a 1080-pixel-high
            // frame gives a 135-pixel short side.
            val thumbnail = BitmapUtils.scaleToShortSide(frame, frame.height / 8)
            // The millisecond timestamp gives each saved frame its own file name under the temp
            // folder.
            val file = EffectStorage.namedPath(
                "temp",
                "${System.currentTimeMillis()}.jpg"
            )

            // 抽帧保存成功则显示帧图，否则直接加载视频路径
            if (BitmapUtils.saveBitmap(
                    file,
                    thumbnail,
                    Bitmap.CompressFormat.JPEG
                )
            ) {
                setCoverPath(file)
            } else {
                // If saving fails, the cover falls back to the video path, as in the non-SWAP
                // case.
                mediaPath = videoPath
                post(CoverLoader(this))
            }
        } else {
            mediaPath = videoPath
            post(CoverLoader(this))
        }
    }

    fun setCoverPath(coverPath: String) {
        mediaPath = coverPath
        // CoverLoader reads mediaPath only when it runs, so if several paths are set before it
        // runs, each queued load uses the last one.
        post(CoverLoader(this))
    }

    /**
     * @param showAttention 是否需要显示推广引导
     */
    fun showDialog(cancelable: Boolean, showAttention: Boolean, callback: ActionCallback?) {
        // ShowRunnable captures the arguments so the same show path runs either at once or from
        // the goods callback.
        val showRunnable = ShowRunnable(this, cancelable, callback, showAttention)

        // 非会员先请求商品信息，再显示
        if (!accountApi.user.isUserVip) {
            // For non-VIP users nothing appears until this request calls back; vipGood may still
            // be null, and the banner is then hidden.
            mattingClient.vipAPI.getScenesGoods(mattingClient.component, "segment", ValueCallback<MVipGood?> {
                vipGood = it; showRunnable.run()
            })
        } else {
            showRunnable.run()
        }
    }

    /**
     * 操作进行中时缓存取消动作，结束后再执行
     */
    fun cancelWhenIdle(action: () -> Unit = {}): Boolean {
        val runnable = Runnable {
            cancel()

            action.invoke()
        }

        // Returns true when the cancel ran at once, false when it was queued behind a running
        // purchase.
        return if (running) {
            pendingActions.add(runnable)
            false
        } else {
            runnable.run()
            true
        }
    }

    /**
     * Same as cancelWhenIdle but calls dismiss(); the true/false result has the same meaning.
     */
    fun dismissWhenIdle(action: () -> Unit = {}): Boolean {
        val runnable = Runnable {
            dismiss()

            action.invoke()
        }

        return if (running) {
            pendingActions.add(runnable)
            false
        } else {
            runnable.run()
            true
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Closes any alert dialog still open so it does not outlive this dialog.
        alertDialog?.dismiss()
    }

    class ShowRunnable(
        private val dialog: MattingDialog,
        private val cancelable: Boolean,
        private val callback: ActionCallback?,
        private val showAttention: Boolean
    ) : Runnable {

        override fun run() {
            dialog.callSuperShow(dialog)
            // Posted so that the cancel button, callback and banner are set up after show()
            // returns.
            dialog.post(ShowFinishRunnable(this))
        }

        class ShowFinishRunnable(private val show: ShowRunnable) : Runnable {
            override fun run() {
                // Shows the cancel entry only when showDialog was called with cancelable true.
                show.dialog.tvCancel.visibility = if (show.cancelable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                show.dialog.actionCallback = show.callback

                show.dialog.updateAttention(show.showAttention)
            }

        }
    }

    class CoverLoader(private val dialog: MattingDialog) : Runnable {
        override fun run() {
            // Loads whatever path is in mediaPath at run time, either a saved frame file or the
            // video itself.
            ImageLoader2.with(dialog.component)
                .load(dialog.ivCover, dialog.mediaPath)
        }
    }

    enum class Action {
        EFFECT_SEGMENT_TOP
    }

    interface ActionCallback {
        fun onAction(action: Action)
    }

    /**
     * @param hints 进度弹窗文案提示
     * @param cancelMsg 取消确认提示
     */
    enum class EffectType(val hints: Array<String>, val cancelMsg: String) {
        /**
         * Each type supplies five hint sentences for PagedTextView and a cancel-confirmation
         * message.
         */
        MATTE(
            arrayOf(
                "正在抠像，请等候",
                "固定镜头，效果会更好哦",
                "马上快好了，请稍等",
                "正在加速抠像...",
                "背景干净的素材，会更快哦"
            ), "正在努力抠像中，取消抠像需要重新等待哦，确定取消吗？"
        ),
        FACE(
            arrayOf(
                "正在人脸融合，请等候",
                "固定镜头，效果会更好哦",
                "马上快好了，请稍等",
                "正在加速人脸融合...",
                "背景干净的素材，会更快哦"
            ), "正在努力人脸融合中，取消人脸融合需要重新等待哦，确定取消吗？"
        ),
        SWAP(
            arrayOf(
                "正在AI视频换脸，请等候",
                "固定镜头，效果会更好哦",
                "马上快好了，请稍等",
                "正在加速AI视频换脸...",
                "背景干净的素材，会更快哦"
            ), "正在努力AI视频换脸中，取消AI视频换脸需要重新等待哦，确定取消吗？"
        )
    }
}
