/*
 * Implements CommonAPI as a singleton: most methods forward to account, webview or activity
 * launchers, while two carry real logic. installSelnelio downloads a package into a temp directory
 * behind a progress dialog and hands a finished file to the system installer. forwardUri makes
 * every link wait for privacy consent. performParseUriScheme then sends selnelio links to
 * UrlSchemeRouter and other valid URLs to the webview activity. Each result is chained into the
 * returned CallbackFuture, so callers see completion, cancellation or an error.
 */
package com.selvinor.SelneLio.service

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.base.dialog.action.ProgressMessageUpdater
import app.dialog.CallbackFuture
import download.listener.TaskListener
import app.download.DownloadManager
import app.log2.Logger
import app.questionnaire.route.UrlSchemeRouter
import app.text.PhoneValidator
import app.handler.KeyboardUtils
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.PaymentFrom
import com.prilanor.android.module.api.WebviewAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.module.personal.PersonalActivity
import com.prilanor.android.module.webview.WebviewService
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper
import com.selvinor.SelneLio.module.userinfo.ui.AvatarPreviewActivity
import com.selvinor.SelneLio.module.userinfo.ui.FollowActivity
import com.selvinor.SelneLio.module.userinfo.ui.VipCoinRechargeActivity
import java.io.File
import java.io.Serializable
import kotlin.jvm.Transient
import okhttp3.Interceptor

@Service
object CommonService : CommonAPI {

    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = AccountService

    @AutoWired
    @Transient
    private var webviewAPI: WebviewAPI = WebviewService

    private val logcat = Logger.ofTag(CommonService::class.java.simpleName)

    /**
     * Starts empty; nothing in this object adds to it.
     */
    override val okHttpInterceptors = ArrayList<Interceptor>()

    override fun bindPhone(component: ViewComponent, next: Runnable) {
        accountAPI.bindPhone(component, next = next)
    }

    override fun installSelnelio(component: ViewComponent, downloadUrl: String) {
        // A null or empty URL returns before any dialog or download is created.
        if (TextUtils.isEmpty(downloadUrl)) {
            return
        }
        val downloadDir = AppFileProvider.get("temp")
        val dialog = DefaultProgressDialog.create(component)
        DownloadManager.create(component.appContext)
            .enqueueAllDefault(downloadDir, object : TaskListener {
                override fun onStart(state: CacheState) {
                    dialog.post(ProgressMessageUpdater(dialog, "正在下载"))
                    dialog.show()
                }

                override fun onTransfer(state: CacheState) {
                    dialog.setProgress(state.progress)
                }

                override fun onEnd(state: CacheState) {
                    if (state.isComplete) {
                        // Hand the downloaded package to the system installer
                        val appContext = component.appContext
                        val fullAbsolutePath = state.fullAbsolutePath
                        val intent = Intent(Intent.ACTION_VIEW)
                        // NEW_TASK is required because the installer is started from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val uriForFile: Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            uriForFile = FileProvider.getUriForFile(
                                appContext, appContext.packageName + ".provider",
                                File(fullAbsolutePath)
                            )
                        } else {
                            uriForFile = Uri.fromFile(File(fullAbsolutePath))
                        }
                        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                        // A failed launch, such as no activity able to handle the package, is only
                        // printed, and the dialog is still dismissed below.
                        try {
                            appContext.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (state.code == -2) {
                        component.showToast("网络异常，下载失败")
                    } else {
                        component.showToast("下载失败")
                    }
                    dialog.dismiss()
                }
            }, downloadUrl)
    }

    override fun forwardPersonalPage(component: ViewComponent, uid: String): CallbackFuture<Serializable?> {
        return PersonalActivity.start(component, uid)
    }

    override fun forwardFollow(component: ViewComponent, userId: String, isDesigner: Boolean, type: String, title: String, concernCount: Int, fansCount: Int
    ) {
        FollowActivity.start(component, userId, type, isDesigner, title, concernCount, fansCount)
    }

    override fun forwardAvatarPreview(component: ViewComponent, userId: String, avatarUrl: String) {
        component.dispatchActivityWithArgs<java.io.Serializable>(
            AvatarPreviewActivity::class.java, null,
            KeyValuePair("id", userId), KeyValuePair("key_avatar_url", avatarUrl)
        )
    }

    override fun forwardVipRecharge(component: ViewComponent, paymentFrom: PaymentFrom) {
        VipCoinRechargeActivity.start(component, paymentFrom, 0)
    }

    override fun forwardWebView(component: ViewComponent, url: String, title: String?) {
        webviewAPI.open(component, url, title)
    }

    override fun <T : Serializable?> forwardUri(component: ViewComponent, uri: String?): CallbackFuture<T?> {
        // The outer future is returned at once and later follows the inner parse result through
        // watch, even when the privacy dialog answers asynchronously.
        val callback = CallbackFuture.SimpleCallbackFuture<T?>()
        // Consent already given routes immediately. Otherwise routing waits for the privacy
        // dialog, and a refusal cancels the returned future without parsing the URI.
        if (PrivacyHelper.isAgreePrivacy()) {
            callback.watch(performParseUriScheme<T>(component, uri))
        } else {
            PrivacyHelper.showPrivacyDialog(component).then {
                // 同意
                if (it) {
                    callback.watch(performParseUriScheme<T>(component, uri))
                } else {
                    callback.cancel()
                }
            }
        }
        return callback.future()
    }

    private fun <T : Serializable?> performParseUriScheme(component: ViewComponent, uri: String?): CallbackFuture<T?> {
        val callback = CallbackFuture.SimpleCallbackFuture<T?>()
        // A component that is no longer available cancels the future instead of opening any
        // screen.
        if (!component.isAvailable()) {
            callback.cancel()
            return callback.future()
        }
        // The raw URI is logged at error level, and only in debug mode.
        if (KeyboardUtils.isDebugMode(component.appContext)) {
            logcat.error("url scheme--->$uri")
        }
        // TextUtils.isEmpty treats null as empty too, which is what makes the !! below hold.
        if (TextUtils.isEmpty(uri)) {
            callback.onException(IllegalArgumentException("uri为空"))
            return callback.future()
        }
        val schemeUri = uri!!.trim()
        if ("selnelio".equals(Uri.parse(schemeUri).scheme)) {
            // url_scheme路由
            callback.watch(UrlSchemeRouter.route<T?>(component, schemeUri))
            return callback.future()
        }
        // 判断是否是其他合法链接
        if (PhoneValidator.isValidUrl(schemeUri)) {
            // The browser is dispatched here (as WebviewService.open does) so its close completes the future.
            val intent = Intent(component.appContext, webviewAPI.activity()).putExtra("key_url", schemeUri).putExtra("key_title", null as String?)
            callback.watch(component.dispatchActivity<T?>(intent, null))
            return callback.future();
        } else {
            // Anything that is neither selnelio nor accepted by PhoneValidator.isValidUrl fails
            // the future with an IllegalArgumentException.
            callback.onException(IllegalArgumentException("不合法链接"))
        }
        return callback.future()
    }

    override fun forwardLiveRoom(component: ViewComponent, liveId: String, bgUrl: String?) {
    }

    override fun identify(component: ViewComponent): Boolean {
        // The result comes straight from accountAPI.checkVerifyId.
        return accountAPI.checkVerifyId(component)
    }

    override fun showPrivacyDialogIfNeed(component: ViewComponent, action: () -> Unit, cancelAction: (() -> Unit)?) {
        PrivacyHelper.showPrivacyDialogIfNeed(component, action, cancelAction)
    }
}
