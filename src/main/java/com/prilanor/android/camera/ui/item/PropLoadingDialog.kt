/*
 * Deprecated page-based variant of the prop loading dialog, opened through navigation with the
 * prop id in parameter "id". On setup it asks a PropLoadController to load the prop and then
 * registers with the camera provider for item-load callbacks. Download callbacks drive the
 * progress ring and hint text, and an available prop is unlocked, marked pending and switched in.
 * Every closing path goes through closeDelayed, which finishes the page 300 ms later; only
 * templates close on availability, while other props close on the provider's load success or
 * error.
 */
package com.prilanor.android.camera.ui.item

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.camera.provider.findCameraProvider
import com.prilanor.android.utils.AppContextProvider
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.camera.R
import com.faceunity.FURenderer
import kotlinx.android.synthetic.main.dialog_camera_prop_loading.*

@Deprecated("废弃")
class PropLoadingDialog : LocalPagerDialogBase(), PropLoadController.PropLoadStateListener, FURenderer.OnItemLoadCallback {

    override fun onDownloadSuccess(item: PropItemEntity) {


    }

    // percent is a fraction: 0.999 nearly fills the ring and is labeled "99%" after truncation.
    override fun onDownloadProgress(item: PropItemEntity, percent: Float) {
        progressBar.setProgress(percent)
        progressBar.setPercentText("${(percent * 100).toInt()}%")
    }

    // Swaps the Lottie animation for a circular progress ring once a download begins.
    override fun onDownloadStart(item: PropItemEntity) {
        progressBar.visibility = View.VISIBLE
        progressBar.setCircled(true)
        ivLoading.visibility = View.GONE
        tvHint.text = "素材加载中"
    }

    override fun onPropUpdated(item: PropItemEntity) {

    }

    // A failed download closes the page without clearing the provider's last ids.
    override fun onDownloadError(item: PropItemEntity) {
        closeDelayed()
    }

    override fun onPropAvailable(item: PropItemEntity) {
        progressBar.visibility = View.GONE
        ivLoading.visibility = View.VISIBLE
        ivLoading.playAnimation()

        tvHint.text = "道具应用中"
        PropUnlockHelper.unlock(provider?.consumer ?: EffectConsumer.CAMERA, item)
        provider?.pendingProp = item
        // The switch result is ignored here, so a non-template prop waits for onLoadPropSuccess or
        // onLoadError.
        provider?.switchProp(item, true)
        if (item.isIsTemplateResource) {
            closeDelayed()
        }
    }

    override fun onPropUnavailable(item: PropItemEntity?, reasonMsg: String) {
        releaseProvider()
        // The toast uses the application context; an empty reason shows none.
        if (reasonMsg.isNotEmpty()) AppContextProvider.showToast(appContext, reasonMsg)
        closeDelayed()
    }

    override fun onLoadStart(propId: String) {

    }

    override fun onLoadComplete(propId: String) {

    }

    override fun onPropExpired(item: PropItemEntity) {
        releaseProvider()
        closeDelayed()
    }

    override fun onLoadPropStart() {

    }

    override fun bindLayout(): Int {
        return R.layout.dialog_camera_prop_loading
    }

    // Resolved once, on first access; a throwing lookup gives null, and all provider calls below
    // are null-safe.
    private val providerDelegate = lazy {
        try {
            findCameraProvider()
        } catch (e: Exception) {
            null
        }
    }

    // Passes this page as the controller's owner and falls back to EffectConsumer.DEFAULT when no
    // provider was found.
    private val loadDelegate = lazy {
        PropLoadController(this, provider?.consumer ?: EffectConsumer.DEFAULT)
    }

    private val provider by providerDelegate

    private fun releaseProvider() {
        provider?.clearLastIds()
    }

    // Reacts only to visibility changes coming from the parent, and only while the Lottie view is
    // showing rather than the progress ring: it pauses the animation when hidden and plays it
    // again when shown.
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)

        if (fromParent) {
            if (!visible) {
                if (ivLoading.visibility == View.VISIBLE) {
                    ivLoading.pauseAnimation()
                }
            } else {
                if (ivLoading.visibility == View.VISIBLE) {
                    (ivLoading as? AnimationDrawable)?.stop()
                }
            }
        }

        if (fromParent && visible) {
            if (ivLoading.visibility == View.VISIBLE) {
                ivLoading.playAnimation()
            }
        }

    }

    // Closes the dialog after a short delay, only while it is visible
    private fun closeDelayed() {
        postVisibleDelay({ finishDefault() }, 300)
    }

    // Filled from navigation parameter "id"; as lateinit it must be set before onSetupView reads
    // it, or access throws.
    @Navigation.Params("id")
    lateinit var propId: String

    override fun onLoadError() {
        releaseProvider()
        closeDelayed()
    }

    override fun onLoadPropSuccess() {
        closeDelayed()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Both flags are off, so the page is left only through the load callbacks or the cancel
        // button.
        cancelable = false
        dismissOnTouch = false
        setGravity(Gravity.CENTER)

        // Unlike PropLoadDialog, the result of loadProp is ignored, and the callback is registered
        // only after loadProp returns.
        loadDelegate.value.loadProp(propId, this)
        provider?.addOnItemLoadCallback(this)

        // Cancels the pending download, clears the provider's last ids, then closes after the
        // usual delay.
        tvCancel.setOnClickListener {
            loadDelegate.value.cancelDownload(propId)
            releaseProvider()
            closeDelayed()
        }
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
