/*
 * Lets the user publish an edited template: the screen receives a packager plus cover and video
 * paths, shows the cover, and collects a title and a description. Setup copies the entry params
 * into TemplatePublishViewModel. Publishing then packages the project, uploads it with the cover
 * and video, and sends the returned URLs to publishClipTpl along with the size, hash and
 * encryption fields. Text watchers keep the character counters and the button alpha in step with
 * both fields, and picking a new cover frame rewrites coverPath and reloads the image. On success
 * a success layout appears and the caller's onPublishSuccess callback runs.
 */
package com.selvinor.module.editing.template.export

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.coroutine.ComponentCoroutines
import app.spannable.SpannableBuilder
import app.glide.target.GlideRequestFactory
import app.dialog.ActivityKit
import h.d.a.d.binding.ViewBindingLazy
import app.toast.ToastManager
import butterknife.OnClick
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.module.editing.R
import com.selvinor.module.editing.template.data.v1.converter.EditTplConverter
import com.selvinor.module.editing.template.data.v1.converter.TplExportHelper
import app.util.AppUtils
import selnelio.medialib.databinding.MediaActivityTemplatePublishBinding
import selnelio.medialib.http.MediaApi
import selnelio.medialib.media.widget.MediaProgressDialog
import selnelio.medialib.service.MediaEntryService
import app.media.ui.overlay.ProgressUpdateRunnable
import app.media.ui.overlay.SetMessageRunnable
import java.io.File
import java.io.Serializable
import java.math.BigDecimal
import selnelio.medialib.module.clip.ClipConfig
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.editing.ComponentApi

/**
 *
 * 模版发布
 */
class TemplatePublishActivity : LocalActivityBase() {

    /**
     * 进入参数
     */
    class OpenParams(
        val packager: EditTplConverter.Packager,

        /*
        * 封面
        * */
        var coverPath: String,

        /*
       * 视频路径
       * */
        val videoPath: String,

        var onPublishSuccess: (() -> Unit)? = null

    ) : Serializable {
        /**
         * Stores the callback and returns this same OpenParams, so it can be chained after
         * construction.
         */
        fun doOnPublishSuccess(onPublishSuccess: (() -> Unit)?) =
            apply { this.onPublishSuccess = onPublishSuccess }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * 进入参数
     */
    @ActivityKit.BindKey
    private lateinit var param: OpenParams

    /**
     * These four service fields are set to fixed service objects in the init block below, so they
     * are ready before performSetupView and the click handlers use them.
     */
    @AutoWired
    lateinit var mediaEntryApi: MediaEntryAPI

    @AutoWired
    lateinit var accountApi: AccountAPI

    @AutoWired
    lateinit var configApi: ConfigAPI

    @AutoWired
    lateinit var commonApi: CommonAPI

    /**
     * 视图
     */
    private val binding by ViewBindingLazy(MediaActivityTemplatePublishBinding::class.java).also { setViewProvider(it) }

    /**
     * 视图模型
     */
    private val viewModel by viewModels<TemplatePublishViewModel>()

    /**
     * 加载进度对话框
     */
    private val progressDialog by lazy(LazyThreadSafetyMode.NONE) { MediaProgressDialog(this) }

    /**
     * glide
     */
    private val glide by lazy(LazyThreadSafetyMode.NONE) { GlideRequestFactory.from(this) }

    /**
     * 发布
     */
    @OnClick
    fun onPublishClicked(view: View) {
        // Both values are turned into strings only inside the coroutine, after packaging and
        // upload have finished.
        val title = binding.edtTitle.text
        val desc = binding.edtDesc.text
        // An empty title or description stops here with a toast; the dimmed publish button does
        // not block the click by itself.
        if (title.isNullOrEmpty()) {
            ToastManager.showDefault(appContext, Gravity.CENTER, "请输入标题")
            return
        }
        if (desc.isNullOrEmpty()) {
            ToastManager.showDefault(appContext, Gravity.CENTER, "请输入描述")
            return
        }
        // The dialog is shown before the job starts and dismissed in invokeOnCompletion, so it
        // closes on success, failure or cancellation alike.
        progressDialog.show()
        progressDialog.post(SetMessageRunnable(progressDialog, "模版发布中"))
        // Packaging, upload and publish run in order, and each step needs the one before it:
        // upload takes the packaged file path, and publish takes the three upload URLs.
        val job = ComponentCoroutines.launchOnComponent(this) {
            val project = viewModel.packager.packaging()
            // Each upload progress value arrives through the Float observer and is posted to the
            // dialog as a ProgressUpdateRunnable.
            val uploadResult = viewModel.upload(
                project = project,
                lifecycleOwner = this@TemplatePublishActivity,
                fraction = Observer<Float> { progress -> progressDialog.post(ProgressUpdateRunnable(progressDialog, progress)) }
            )
            // footageSize is the packaged file's length in MiB, rounded half up to two places, so
            // 3,000,000 bytes / 1,048,576 = 2.861… gives 2.86. internalVersion joins
            // TplExportHelper.version with dots.
            viewModel.mediaApi.publishClipTpl(
                MediaApi.PublishParams(
                    name = title.toString(),
                    brief = desc.toString(),
                    imageUrl = uploadResult.coverResult.url,
                    videoUrl = uploadResult.videoResult.url,
                    footageUrl = uploadResult.zipResult.url,
                    footageHash = viewModel.packager.packageHash,
                    footageSize = BigDecimal.valueOf(File(project).length()).divide(BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP).toFloat(),
                    encryptType = viewModel.packager.encryptType,
                    encryptCipher = viewModel.packager.encryptCipher,
                    internalVersion = TplExportHelper.version.joinToString("."),
                    minVersionRequire = 0,
                    width = viewModel.packager.project.configure.width,
                    height = viewModel.packager.project.configure.height
                )
            )

            // This line runs only if publishClipTpl returned without throwing; the callback is
            // skipped when it is null.
            binding.layoutPublishSuccess.visibility = View.VISIBLE
            param.onPublishSuccess?.invoke()
        }
        // Any exception from the job becomes a toast carrying its message, and the completion
        // handler below still dismisses the dialog.
        AppUtils.invokeOnException(job) { showToast("发布失败：${it.message}") }
        job.invokeOnCompletion { progressDialog.dismiss() }
    }

    /**
     * Assigns the service objects at construction, before any lifecycle method reads the fields.
     */
    init {
        mediaEntryApi = MediaEntryService
        accountApi = AccountService
        configApi = ConfigService
        commonApi = CommonService
    }

    override fun performSetupView(view: View, savedInstanceState: Bundle?) {
        super.performSetupView(view, savedInstanceState)
        // The view model has to be filled before anything else, because publish reads the packager
        // and loadCover reads tplId. Here tplId holds the cover path and tplKey holds the video
        // path.
        viewModel.packager = param.packager
        viewModel.tplId = param.coverPath
        viewModel.tplKey = param.videoPath

        // The "param" argument is removed once its values have been copied into the view model.
        arguments.removeArgument<OpenParams>("param")

        AppUtils.setCompoundDrawablesWithIcons(binding.title.leftBack, R.mipmap.view_back_dark)
        loadCover()

        // One action serves both fields: whichever field changed, it rewrites the "n/10" and
        // "n/55" counters from the current lengths and refreshes the button alpha. For example,
        // typing a fifth title character shows "5/10".
        val textChangedAction: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ ->
            binding.tvTitleCharNum.text = "${binding.edtTitle.text.length}/10"
            binding.tvDescCharNum.text = "${binding.edtDesc.text.length}/55"
            updatePublishButton()
        }
        binding.edtTitle.addTextChangedListener(TitleTextWatcher(textChangedAction))
        binding.edtDesc.addTextChangedListener(DescTextWatcher(textChangedAction))

        // The agreement line is a grey "已签署" span followed by a larger clickable span that opens
        // the configured creator protocol in a web view.
        val tvAgreement = binding.tvAgreement
        val agreementContext = tvAgreement.context
        val agreementText = SpannableStringBuilder()
        val agreementSpans = ArrayList<SpannableBuilder>()
        val signedSpan = SpannableBuilder(agreementContext)
        signedSpan.text = "已签署"
        signedSpan.textSize = 13F
        signedSpan.foregroundColor = getAppColor(R.color.gray_9999)
        signedSpan.build()
        agreementText.append(signedSpan)
        agreementSpans.add(signedSpan)
        val protocolSpan = SpannableBuilder(agreementContext)
        protocolSpan.text = "《示例创作者协议》"
        protocolSpan.textSize = 14F
        protocolSpan.foregroundColor = getAppColor(R.color.black_0303)
        protocolSpan.onClick = {
            AppUtils.openWebView(
                commonApi,
                this@TemplatePublishActivity,
                configApi.config.templatePublish.createrProtocol
            )
        }
        protocolSpan.build()
        agreementText.append(protocolSpan)
        agreementSpans.add(protocolSpan)
        // 含可点击片段时启用点击
        if (agreementSpans.any { it.onClick != null }) {
            AppUtils.enableLinkClick(tvAgreement)
        }
        // The span list is needed only for the clickable check above.
        agreementSpans.clear()
        tvAgreement.text = agreementText
        agreementText.clear()

        // The success text follows the same pattern; its second span opens the current user's
        // personal page and finishes this screen.
        val tvSee = binding.tvSee
        val seeContext = tvSee.context
        val seeText = SpannableStringBuilder()
        val seeSpans = ArrayList<SpannableBuilder>()
        val publishedSpan = SpannableBuilder(seeContext)
        publishedSpan.text = "模版已发布，"
        publishedSpan.textSize = 14F
        publishedSpan.foregroundColor = getAppColor(R.color.gray_9999)
        publishedSpan.build()
        seeText.append(publishedSpan)
        seeSpans.add(publishedSpan)
        val homePageSpan = SpannableBuilder(seeContext)
        homePageSpan.text = "去个人主页看看>"
        homePageSpan.textSize = 14F
        homePageSpan.foregroundColor = 0xFF38AEFB.toInt()
        homePageSpan.onClick = {
            commonApi.forwardPersonalPage(this@TemplatePublishActivity, accountApi.user.id)
            finishSelf(null)
        }
        homePageSpan.build()
        seeText.append(homePageSpan)
        seeSpans.add(homePageSpan)
        // 含可点击片段时启用点击
        if (seeSpans.any { it.onClick != null }) {
            AppUtils.enableLinkClick(tvSee)
        }
        seeSpans.clear()
        tvSee.text = seeText
        seeText.clear()

        // The initial call gives alpha 0.5, since both fields start empty.
        updatePublishButton()
    }

    /**
     * A frame of the exported video, picked on the cover page, becomes the cover.
     */
    fun onCoverClicked() {
        // The video at param.videoPath is opened on the cover page with a fixed ClipConfig, and
        // the chosen frame path comes back through then into updateCover.
        val video = MediaFile(param.videoPath)
        ComponentApi.forwardCover(this, video, ClipConfig(false, null, false, 2, 0L, Long.MAX_VALUE, 1))
            .then { updateCover(it) }
    }

    /**
     * 更换封面
     */
    fun updateCover(coverPath: String?) {
        // A null result keeps the current cover unchanged.
        if (coverPath != null) {
            param.coverPath = coverPath
            // All three view-model values are copied again so that tplId picks up the new cover
            // path, which loadCover reads.
            viewModel.packager = param.packager
            viewModel.tplId = param.coverPath
            viewModel.tplKey = param.videoPath
            loadCover()
        }
    }

    /**
     * 更新提交按钮状态
     */
    private fun updatePublishButton() {
        val titleEmpty = binding.edtTitle.text.isNullOrEmpty()
        val descEmpty = binding.edtDesc.text.isNullOrEmpty()
        // Alpha only signals state: 0.5 when either field is empty, and 1 when both have text.
        binding.btnPublish.alpha = if (titleEmpty || descEmpty) {
            0.5F
        } else {
            1F
        }
    }

    /**
     * 封面
     */
    private fun loadCover() {
        // Loads viewModel.tplId, the cover path, into the cover image with a cross-fade, centre
        // crop and 4dp rounded corners.
        val request = glide.loadWithUrl(binding.imgCover, viewModel.tplId)
        request.crossFade()
        request.centerCrop()
        request.roundCorners(AppUtils.dpToPx(4))
        request.submit()
    }

    /**
     * 标题文本监听
     */
    private class TitleTextWatcher(
        private val action: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit
    ) : TextWatcher {
        /**
         * Only onTextChanged forwards to the action; the before and after hooks are empty, so the
         * counters read the field after its characters have been replaced.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            action.invoke(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * 描述文本监听
     */
    private class DescTextWatcher(
        private val action: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit
    ) : TextWatcher {
        /**
         * Forwards to the action in the same way as TitleTextWatcher, here for the description
         * field.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            action.invoke(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
