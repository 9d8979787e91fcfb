/*
 * Edits the current user's profile for a view component. Text fields go straight to a profile
 * update request. Avatar and background images are first picked in a photo-picker dialog, then
 * reviewed, or uploaded directly when review returns no attachment, and the resulting url is saved
 * through the same update path. Each update is compared against the cached user, and the response
 * is passed to bindUser, which notifies userCallback. Both launch paths share one loading handle,
 * created at most once and cleared when their coroutine completes.
 */
package com.prilanor.android.module.account.edit

import app.account.edit.RefreshUserCallback
import app.account.edit.UserInfoFetchCallback
import com.prilanor.android.httpcommon.plank.await
import app.common.ext.isNotEqualIfPresent
import app.coroutine.ComponentCoroutines
import app.file.util.FileUtils
import app.http.banner.UserClient
import app.media.api.MuserPanel
import app.review.ReviewService
import app.view.common.helper.hideLoading
import app.view.common.helper.showLoadingDelayedDefault
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.upload.multiple.uploadSuspend
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker
import com.selvinor.SelneLio.model.ModifyInfo
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.model.upload.SuccessEntity
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class UserInfoController(component: ViewComponent) : MuserPanel(component) {
    private var user: Muser? = null
    var userCallback: ((Muser) -> Unit)? = null
    private val httpClient by lazy { UserClient(component) }
    @AutoWired @Transient @JvmField var accountAPI: AccountAPI = AccountService


    override fun bindUser(muser: Muser?) {
        this.user = muser
        // The user is stored even when no callback is registered; the early return only skips
        // notification, and a null user notifies nobody.
        muser?.let(userCallback ?: return)
    }

    override fun onUserChanged(block: ((Muser) -> Unit)?) {
        userCallback = block
    }

    override fun onLogin(onDone: () -> Unit) {
        accountAPI.getUser(component, RefreshUserCallback(this, onDone))
    }

    /**修改头像*/
    fun modifyAvatar() = pickerAndUpload(fileScene = "avatar") { modifyInfoInternal(ModifyInfo(avatar = it)) }

    /** The panel's avatar action: an avatar tap (ModifyAvatarAction) picks and uploads a new one. */
    override fun dismiss() = modifyAvatar()

    /** Picks, crops to cropSize, reviews and uploads a profile background, then saves it. */
    fun modifyBackground(cropSize: Size2D, titleText: String) =
        pickerAndUpload(cropSize, titleText, fileScene = "profile") { modifyInfoInternal(ModifyInfo(backgroundUrl = it)) }

    /**修改个人信息*/
    fun modifyInfo(data: ModifyInfo) {
        // Image fields are rejected before any loading indicator appears, so images can only
        // arrive through the picker paths, which pass through review first.
        require(data.avatar == null) { "不能通过该函数来修改头像，调用modifyAvatar()修改头像才会走审核流程。" }
        require(data.backgroundUrl == null) { "不能通过该函数来修改背景，调用modifyBackground()修改背景才会走审核流程。" }
        // Reusing an existing handle keeps overlapping calls from stacking loading indicators.
        if (loadingHandle == null) {
            loadingHandle = component.showLoadingDelayedDefault()
        }
        ComponentCoroutines.launchOnComponent(component) {
            modifyInfoInternal(data)
        }.invokeOnCompletion {
            // This runs on success, failure and cancellation alike, so the indicator never
            // outlives the coroutine.
            loadingHandle?.let { component.hideLoading(it); loadingHandle = null }
        }
    }

    private suspend fun modifyInfoInternal(data: ModifyInfo) {
        // With no cached user, nothing is compared and no request is sent.
        user?.let {
            if (it.avatar.isNotEqualIfPresent(data.avatar) ||
                it.name.isNotEqualIfPresent(data.name) ||
                it.gender.isNotEqualIfPresent(data.gender) ||
                it.birth.isNotEqualIfPresent(data.birth) ||
                it.region.isNotEqualIfPresent(data.region) ||
                it.sign.isNotEqualIfPresent(data.sign) ||
                it.backgroundUrl.isNotEqualIfPresent(data.backgroundUrl)
            ) {
                // Suspends until UserInfoFetchCallback resumes cont. A null result is still stored
                // as the user, but no callback fires.
                bindUser(suspendCancellableCoroutine<Muser?> { cont ->
                    httpClient.updateUserProfile(
                        data.name,
                        data.avatar,
                        data.gender?.toString(),
                        data.birth,
                        data.region,
                        data.sign,
                        data.backgroundUrl,
                        UserInfoFetchCallback(
                            cont,
                            this
                        )
                    )
                })
            }
        }
    }


    private suspend fun pickPhoto(cropSize: Size2D?, titleText: String?): String {
        val dialog = component.showDialog<java.io.Serializable>(
            DialogPhotoPicker::class.java,
            mapOf(
                "KEY_CROP_SIZE" to cropSize,
                "KEY_TITLE_TEXT" to titleText
            )
        ).await() as String
        // An unusable path shows a toast, then ends the launched coroutine as a cancellation
        // rather than as an error. The completion handler still clears loading.
        if (!FileUtils.isValidPath(dialog)) {
            component.showToast("图片不存在")
            throw CancellationException()
        }
        return dialog
    }

    private suspend fun reviewImage(path: String, fileScene: String): SuccessEntity? {
        // Map the upload scene to the review scene; other scenes skip the review
        val scene = when (fileScene) {
            "profile" -> "bgImage"
            "avatar" -> "avatar"
            else -> return null
        }
        // Bridges the callback-based review service into a suspend result that pickerAndUpload can
        // await.
        return suspendCancellableCoroutine<SuccessEntity?> { cont ->
            ReviewService.ServiceHolder.instance.startReview(
                component,
                listOf(path),
                null,
                scene,
                object : ValueCallback<ReviewService.ReviewResult2> {
                    override fun onComplete(result: ReviewService.ReviewResult2) {
                        if (result.success) {
                            // A successful review yields the first attachment whose key and url
                            // are both non-empty. If none qualifies, the result is null, which
                            // makes the caller upload the file itself.
                            return cont.resume(result.attachments?.firstOrNull { it.key.isNotEmpty() && it.url.isNotEmpty() })
                        }
                        component.showToast(result.message)
                        // A failed review shows the service's message and cancels the flow, so
                        // nothing is uploaded or saved.
                        cont.resumeWithException(CancellationException())
                    }
                }
            )
        }
    }


    /**
     * block is crossinline because it runs inside the launched coroutine rather than in this
     * function's own frame.
     */
    private inline fun pickerAndUpload(cropSize: Size2D? = null, titleText: String? = null, fileScene: String, crossinline block: suspend (url: String) -> Unit) {
        ComponentCoroutines.launchOnComponent(component) {
            val path = pickPhoto(cropSize, titleText)
            // Loading starts only after the picker returns, so it never covers the dialog.
            showLoading()
            // For example, "profile" is reviewed under "bgImage". A null review result falls back
            // to uploading path as "image" under the same fileScene.
            val attachment: SuccessEntity = reviewImage(path, fileScene = fileScene)
                ?: (null as ViewComponent?).uploadSuspend(path, "image", fileScene)
            block(attachment.url)
        }.invokeOnCompletion {
            loadingHandle?.let { component.hideLoading(it); loadingHandle = null }
        }
    }

    /**
     * Shared by modifyInfo and pickerAndUpload. Whichever completion runs first hides the
     * indicator and resets the handle to null.
     */
    private var loadingHandle: Runnable? = null

    private fun showLoading(){
        loadingHandle = loadingHandle ?: component.showLoadingDelayedDefault()
    }
}
