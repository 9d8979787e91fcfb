/*
 * Tracks three setup steps, which are real-name auth, phone binding and the intro video, and
 * enables the commit button only when all three are done. onPreLoad reads a LiveVerifyStatusBean
 * from the "entity" argument, and onSetupView applies it. commitApply, onUploaded and
 * OnClickAuthCallback each fetch the status again from live/verifyStatus and apply the new result.
 * applyVerifyStatus turns the audit status and the real-name status into three flags for
 * updateButtons, or it calls callback.onVerifyPending instead. updateButtons stores the
 * combination in state and styles each row.
 */
package com.prilanor.android.module.live.create

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.widget.AnimationTextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.entity.LiveVerifyStatusBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.utils.ViewUtils
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.utils.DensityUtils
import app.http.core.CacheConfig as CacheStrategies

class LiveAnchorPermissionFragment : LocalPagerStaticBase(),
    UploadIntroduceVideoFragment.UploadCallback {

    companion object {
        const val REQUEST_CODE = 0

        // Which of real-name auth, phone binding and intro video upload are done
        private const val STATE_AUTH = 0
        private const val STATE_PHONE = 1
        private const val STATE_UPLOAD = 2
        private const val STATE_AUTH_PHONE = 3
        private const val STATE_AUTH_UPLOAD = 4
        private const val STATE_PHONE_UPLOAD = 5
        private const val STATE_ALL = 6
        private const val STATE_NONE = 7

        /**
         * These are compared with both getRealVerifyStatus and getAuditStatus. Any other audit
         * value falls into the else branch of applyVerifyStatus, which treats the upload as not
         * done.
         */
        private const val VERIFY_STATUS_PENDING = "pending"
        private const val VERIFY_STATUS_PASSED = "passed"
        private const val VERIFY_STATUS_UNSUBMITTED = "unsubmited"
    }

    @AutoWired
    @Transient
    var configAPI: ConfigAPI = Componentization.get(ConfigAPI::class.java)
    @AutoWired
    @Transient
    var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)

    /**
     * Holds the last combination computed by updateButtons. It stays STATE_NONE until a status has
     * been applied.
     */
    var state = STATE_NONE

    /**
     * These views are lateinit, so calling a set*State method before they are bound throws
     * UninitializedPropertyAccessException.
     */
    @BindView(4360)
    lateinit var ivPhoneMore: ImageView
    @BindView(4384)
    lateinit var ivUploadMore: ImageView
    @BindView(5298)
    lateinit var tvPhone: TextView
    @BindView(5344)
    lateinit var tvUpload: TextView
    @BindView(5206)
    lateinit var tvAnchorAuth: TextView
    @BindView(5236)
    lateinit var tvCommit: AnimationTextView
    @BindView(4034)
    lateinit var cvPhone: ConstraintLayout
    @BindView(4036)
    lateinit var cvUpload: ConstraintLayout

    /**
     * This is read only when introduceFragment is first created, so later changes are not passed
     * to that fragment.
     */
    var videoUrl: String? = null

    /**
     * Created on first access and then reused, so onFinish and onUploaded remove the same
     * instance. If it was never accessed, the remove call in onFinish creates it first.
     */
    val introduceFragment by lazy {
        UploadIntroduceVideoFragment().apply {
            putArgument("URL_KEY", this@LiveAnchorPermissionFragment.videoUrl)
            setUploadCallback(this@LiveAnchorPermissionFragment)
        }
    }

    /**
     * Starts as the "entity" argument and is replaced by each successful loadVerifyStatus.
     */
    var verifyStatus: LiveVerifyStatusBean? = null

    /**
     * Created on the first request. It supplies both the engine and generateAPIUrl for every call
     * in this class.
     */
    val httpClient by lazy { FollowService(this) }

    @JvmField
    var callback:VerifyCallback? = null

    /**
     * Maps view ids to views. It is created by findCachedViewById and emptied in onDestroyView.
     */
    var viewCache : HashMap<Int,View?>? = null

    /**
     * If "entity" is missing, verifyStatus and videoUrl stay null and onSetupView only runs super.
     */
    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        verifyStatus = getArgument("entity")
        videoUrl = verifyStatus?.getReferenceVideoUrl()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        verifyStatus?.run {
            officialWeChat?.run {
                (findCachedViewById(R.id.tvOfficialWeChatTip) as TextView).apply {
                    visibility = if (isIsShow) View.VISIBLE else View.GONE
                    if (isIsShow) {
                        // Both parts copy the WeChat id on tap.
                        fun copyWeChat() {
                            KeyboardUtil.copyText(this@LiveAnchorPermissionFragment.requireContext(), wechat)
                            showToast("微信号已复制，请前往微信搜索")
                        }
                        // Builds two clickable runs that both copy the id. For example, if text
                        // has length 8 and wechat is "abc", the spans cover 0–8 in gray and 8–11
                        // in blue.
                        val span = SpannableStringBuilder()
                        fun appendClickable(part: String?, partColor: Int) {
                            val start = span.length
                            span.append(part ?: "")
                            span.setSpan(object : android.text.style.ClickableSpan() {
                                override fun onClick(widget: View) = copyWeChat()

                                // Replaces the default link color and underline with this run's
                                // own color.
                                override fun updateDrawState(ds: android.text.TextPaint) {
                                    ds.color = partColor
                                    ds.isUnderlineText = false
                                }
                            }, start, span.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        appendClickable(officialWeChat.text, 0xFF999999.toInt())
                        appendClickable(officialWeChat.wechat, 0xFF1FA4F6.toInt())
                        // ClickableSpan receives taps only when a LinkMovementMethod is set. The
                        // transparent highlight hides the pressed background.
                        movementMethod = android.text.method.LinkMovementMethod.getInstance()
                        highlightColor = Color.TRANSPARENT
                        isFocusable = true
                        isFocusableInTouchMode = true
                        text = span
                    }
                }
            }

            // Inside this run, "this" is the bean, so the buttons reflect the argument state.
            applyVerifyStatus(this)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    /**
     * Implemented by the host. In this class, applyVerifyStatus calls only onVerifyPending.
     */
    interface VerifyCallback {
        fun onVerifyPending()
        fun onVerifyAbort()
    }

    override fun bindLayout(): Int = R.layout.frag_live_anchor_permission

    /**
     * commitAllowingStateLoss lets the removal go through even after the host has saved its state.
     */
    override fun onFinish() {
        theFragmentManager.beginTransaction().run {
            remove(introduceFragment)
            commitAllowingStateLoss()
        }
    }

    /** Submits the anchor application (POST 1.0/live/apply); the status is then read again. */
    fun commitApply() {
        // The request has no body. Only success triggers a reload, so a failure leaves the screen
        // as it was.
        httpClient.engine.post(httpClient.generateAPIUrl("live/apply"), null, object : HttpClientBase.VoidCallback() {
            override fun onSuccess() {
                loadVerifyStatus()
            }
        })
    }

    /**
     * The cache is disabled so that each call fetches the server's current status. On error, the
     * loading view is hidden, the previous verifyStatus and buttons stay as they were, and
     * handling passes to the base callback.
     */
    fun loadVerifyStatus() {
        showLoading("")
        httpClient.engine.get(
            CacheStrategies.of(CacheStrategy.Disable),
            httpClient.generateAPIUrl("live/verifyStatus"),
            null,
            object : HttpClientBase.PojoCallback<LiveVerifyStatusBean>() {
                override fun onSuccess(data: LiveVerifyStatusBean) {
                    hideLoading()
                    this@LiveAnchorPermissionFragment.verifyStatus = data
                    applyVerifyStatus(data)
                }

                override fun onError(e: ClientError?): Boolean {
                    hideLoading()
                    return super.onError(e)
                }
            }
        )
    }

    /**
     * When the audit has passed and the phone is not bound, the upload counts as done. For
     * example, with audit "passed", no phone and real status "passed", the call is
     * updateButtons(true, false, true), which gives STATE_AUTH_UPLOAD with commit disabled. The
     * branches that call onVerifyPending leave the buttons untouched.
     */
    fun applyVerifyStatus(data: LiveVerifyStatusBean) {
        // This is true when the real-name status is pending or passed.
        val appealingOrAppealed =
            data.getRealVerifyStatus() == VERIFY_STATUS_PENDING || data.getRealVerifyStatus() == VERIFY_STATUS_PASSED
        when (data.getAuditStatus()) {
            VERIFY_STATUS_PASSED -> {
                if (data.isIsBindPhone()) {
                    when (data.getRealVerifyStatus()) {
                        VERIFY_STATUS_PASSED -> {
                            updateButtons(true, data.isIsBindPhone(), data.isIsUploadIntroduceVideoUrl())
                        }
                        // A bound phone with a pending real-name check is handed to the host
                        // instead of updating the rows.
                        VERIFY_STATUS_PENDING -> {
                            callback?.onVerifyPending()
                        }
                        else -> {
                            updateButtons(false,
                                data.isIsBindPhone(),
                                data.isIsUploadIntroduceVideoUrl())
                        }
                    }

                } else {
                    updateButtons(appealingOrAppealed, data.isIsBindPhone(), true)
                }
            }
            VERIFY_STATUS_PENDING -> {
                // This calls the host only when the phone is bound and the real-name check is
                // pending or passed.
                if (data.isIsBindPhone() && appealingOrAppealed) {
                    callback?.onVerifyPending()
                } else {
                    updateButtons(appealingOrAppealed,
                        data.isIsBindPhone(),
                        data.isIsUploadIntroduceVideoUrl())
                }

            }
            VERIFY_STATUS_UNSUBMITTED -> {
                updateButtons(appealingOrAppealed, data.isIsBindPhone(), data.isIsUploadIntroduceVideoUrl())
            }
            else -> {
                // An unrecognized audit status never counts the upload as done.
                updateButtons(appealingOrAppealed, data.isIsBindPhone(), false)
            }
        }
    }

    /**
     * Commit is enabled only when all three flags are true. For example, (false, true, true) gives
     * STATE_PHONE_UPLOAD, which styles phone and upload as done and auth as not done. Each state
     * maps back to exactly its three flags.
     */
    fun updateButtons(isAuth: Boolean, isBindPhone: Boolean, isUpload: Boolean) {
        tvCommit.isEnabled = isAuth && isBindPhone && isUpload
        state = if (isAuth && isBindPhone && isUpload) STATE_ALL
        else if (isAuth) {
            if (isBindPhone) STATE_AUTH_PHONE
            else if (isUpload) STATE_AUTH_UPLOAD
            else STATE_AUTH
        } else if (isBindPhone) {
            if (isUpload) STATE_PHONE_UPLOAD
            else STATE_PHONE
        } else if (isUpload) STATE_UPLOAD
        else STATE_NONE

        when (state) {
            STATE_NONE -> {
                setAuthState(false)
                setPhoneState(false)
                setUploadState(false)
                // This repeats the disable from above, which is already false whenever state is
                // STATE_NONE.
                tvCommit.isEnabled = false
            }
            STATE_AUTH -> {
                setAuthState(true)
                setPhoneState(false)
                setUploadState(false)
            }
            STATE_PHONE -> {
                setAuthState(false)
                setPhoneState(true)
                setUploadState(false)
            }
            STATE_UPLOAD -> {
                setAuthState(false)
                setPhoneState(false)
                setUploadState(true)
            }
            STATE_AUTH_PHONE -> {
                setAuthState(true)
                setPhoneState(true)
                setUploadState(false)
            }
            STATE_AUTH_UPLOAD -> {
                setAuthState(true)
                setPhoneState(false)
                setUploadState(true)
            }
            STATE_PHONE_UPLOAD -> {
                setAuthState(false)
                setPhoneState(true)
                setUploadState(true)
            }
            STATE_ALL -> {
                setAuthState(true)
                setPhoneState(true)
                setUploadState(true)
            }
        }
    }

    /**
     * Done means the done color, 6dp right padding, the check icon and a disabled row that ignores
     * taps. Not done restores the default color, zero padding, the "more" icon and an enabled row.
     */
    fun setAuthState(isAuth: Boolean) {
        if (isAuth) {
            tvAnchorAuth.setTextColor(getAppColor(R.color.color_10C87A))
            tvAnchorAuth.setPadding(0, 0, DensityUtils.dp2px(getAppContext(), 6f), 0)
            ViewUtils.setDrawables(
                tvAnchorAuth,
                rightDrawable = getAppDrawable(R.drawable.ic_live_granted_pop_ok)
            )
            tvAnchorAuth.isEnabled = false
        } else {
            tvAnchorAuth.setTextColor(getAppColor(R.color.black_303030))
            tvAnchorAuth.setPadding(0, 0, 0, 0)
            ViewUtils.setDrawables(
                tvAnchorAuth,
                rightDrawable = getAppDrawable(R.drawable.ic_live_pop_more)
            )
            tvAnchorAuth.isEnabled = true
        }
    }

    /**
     * Unlike setAuthState, this pads the separate icon and enables or disables the container
     * rather than the text.
     */
    fun setPhoneState(isPhone: Boolean) {
        if (isPhone) {
            tvPhone.setTextColor(getAppColor(R.color.color_10C87A))
            ivPhoneMore.setPadding(0, 0, DensityUtils.dp2px(getAppContext(), 6f), 0)
            ivPhoneMore.setImageResource(R.drawable.ic_live_granted_pop_ok)
            cvPhone.isEnabled = false
        } else {
            tvPhone.setTextColor(getAppColor(R.color.black_303030))
            ivPhoneMore.setPadding(0, 0, 0, 0)
            ivPhoneMore.setImageResource(R.drawable.ic_live_pop_more)
            cvPhone.isEnabled = true

        }
    }

    fun setUploadState(isUpload: Boolean) {
        if (isUpload) {
            tvUpload.setTextColor(getAppColor(R.color.color_10C87A))
            ivUploadMore.setPadding(0, 0, DensityUtils.dp2px(getAppContext(), 6f), 0)
            ivUploadMore.setImageResource(R.drawable.ic_live_granted_pop_ok)
            cvUpload.isEnabled = false

        } else {
            tvUpload.setTextColor(getAppColor(R.color.black_303030))
            ivUploadMore.setPadding(0, 0, 0, 0)
            ivUploadMore.setImageResource(R.drawable.ic_live_pop_more)
            cvUpload.isEnabled = true
        }
    }

    /**
     * url and key are ignored. The upload flag is taken from the fresh server status instead.
     */
    override fun onUploaded(url: String, key: String) {
        theFragmentManager.beginTransaction().run {
            remove(introduceFragment)
            commitAllowingStateLoss()
        }
        loadVerifyStatus()
    }

    /**
     * With SOURCE retention, this is discarded at compile time and adds nothing to the class
     * files.
     */
    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.EXPRESSION
    )
    annotation class LiveAnchorPermissionType

    /**
     * Any completion, including a null result, reloads the status. It holds a strong reference to
     * the fragment.
     */
    class OnClickAuthCallback<Arg>(private val fragment: LiveAnchorPermissionFragment) :
        ValueCallback<Serializable> {
        override fun onComplete(result: Serializable?) {
            fragment.loadVerifyStatus()
        }
    }

    // Looks views up once and keeps them until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        // The map is created on the first call.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        // Null entries are looked up again, so a missing id calls findViewById every time.
        if (cached == null) {
            // Without a view, it returns null and caches nothing.
            val root = view ?: return null
            cached = root.findViewById(id)
            cache[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the map stops views from a destroyed hierarchy from being returned after the
        // view is recreated.
        viewCache?.clear()
    }
}
