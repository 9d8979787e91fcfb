/*
 * Keeps the privacy-consent check and the consent dialog in one object. Consent is read from
 * initializerAPI, which the init block sets to AppInitializer. showPrivacyDialog opens
 * PrivacyDialog on a ViewComponent and feeds its outcome into a new future.
 * showPrivacyDialogIfNeed either runs the action at once or shows that dialog first.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import android.os.Handler
import android.os.Looper
import app.dialog.CallbackFuture
import app.log2.Logger
import app.mainframe.callback.BranchCallback
import app.mainframe.callback.ErrorCallback
import app.mainframe.callback.Function0Task
import app.mainframe.callback.PrivacyConsentCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.InitializerAPI
import com.selvinor.SelneLio.AppInitializer
import com.selvinor.SelneLio.module.mainframe.widget.PrivacyDialog

/**
 * 显示隐私弹窗
 *
 */
object PrivacyHelper {

    @JvmStatic
    fun isAgreePrivacy() = initializerAPI.isAgreePrivacyDialog()

    @JvmStatic
    fun isAgreed() = isAgreePrivacy()

    /** Shows the privacy dialog; the future gives true once it is accepted. */
    @JvmStatic
    fun requestAgreement(component: ViewComponent?): CallbackFuture<Boolean> = showPrivacyDialog(component)

    @JvmStatic
    fun showPrivacyDialog(component: ViewComponent?): CallbackFuture<Boolean> {
        // A new future for each call, so separate dialogs never share a result.
        val future = CallbackFuture.SimpleCallbackFuture<Boolean>()
        // Without a component no dialog can be shown, so the returned future is cancelled at once.
        if (component == null) {
            future.cancel()
        } else {
            component.showDialog<Boolean>(PrivacyDialog::class.java, null)
                .then(PrivacyConsentCallback(component, future))
                .exception(future::onException)
        }
        return future.future()
    }

    @JvmStatic
    fun showPrivacyDialogIfNeed(component: ViewComponent, action: () -> Unit, cancelAction: (() -> Unit)? = null) {
        // When consent is already given, the action runs at once on the caller's thread and no
        // dialog is shown.
        if (isAgreePrivacy()) {
            action()
        } else {
            // The dialog's result goes to BranchCallback with both lambdas; an exception or a
            // cancel hands on cancelAction, which may be null.
            showPrivacyDialog(component)
                .then(BranchCallback(action, cancelAction))
                .exception(ErrorCallback(cancelAction))
                .cancel(Function0Task(cancelAction))
        }
    }

    /** The Java form of showPrivacyDialogIfNeed (mask: the defaulted arguments). */
    @JvmStatic
    fun runAfterPrivacyAgreed(component: ViewComponent, action: () -> Unit, cancelAction: (() -> Unit)?, mask: Int) =
        showPrivacyDialogIfNeed(component, action, cancelAction)

    @JvmField
    val logger = Logger(javaClass.simpleName, null)

    @JvmStatic
    val mainHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Handler(Looper.getMainLooper()) }

    @AutoWired
    lateinit var initializerAPI: InitializerAPI

    init {
        initializerAPI = AppInitializer
    }
}
