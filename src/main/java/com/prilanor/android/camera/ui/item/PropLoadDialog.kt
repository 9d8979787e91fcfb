/*
 * Shows a non-cancelable dialog while one prop, given by id, is fetched and then applied through
 * the camera effect provider. On setup the dialog registers itself as an item-load callback on the
 * provider and asks a PropLoadController to load the prop. Download callbacks drive a progress
 * ring, and once the prop is available it is unlocked, stored as the provider's pending prop and
 * switched in. The dialog closes when the switch needs no load, on the provider's load success or
 * error, or on download failure, expiry, unavailability or the cancel button; the unavailable,
 * expired, load-error and cancel paths also clear the provider's last ids.
 */
package com.prilanor.android.camera.ui.item

import app.common.core.camera.log.EffectLogger
import com.prilanor.android.camera.provider.findCameraProvider

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.log2.Logger
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.camera.R2
import com.prilanor.android.progressive.progress.ProgressView
import com.faceunity.FURenderer

class PropLoadDialog(component: ViewComponent,private val propsId:String):LocalDialogBase(component),PropLoadController.PropLoadStateListener, FURenderer.OnItemLoadCallback{

    @BindView(R2.id.ivLoading)
    lateinit var ivLoading: LocalLottieAnimationView

    @BindView(R2.id.tvHint)
    lateinit var tvHint: TextView

    @BindView(R2.id.progressBar)
    lateinit var progressBar: ProgressView

    @BindView(R2.id.tvCancel)
    lateinit var tvCancel: View


    /**
     * Looks the provider up once, on first access; a lookup that throws yields null, so every
     * provider use below is null-safe.
     */
    private val providerDelegate = lazy {
        try {
            findCameraProvider(component)
        } catch ( e :Exception){
            null
        }
    }

    /**
     * Built on first use; with no provider the controller gets EffectConsumer.DEFAULT.
     */
    private val loadDelegate = lazy {
        PropLoadController(mComponent, provider?.consumer ?: EffectConsumer.DEFAULT)
    }

    private val provider by providerDelegate

    private fun releaseProvider() {
        provider?.clearLastIds()
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_camera_prop_loading
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        setCancelable(false)
        setClickOutsideHide(false)
        setGravity(Gravity.CENTER)
        setWindowAnimator(R.style.ExplodeAnim)
        // Registered before loadProp runs, so load callbacks fired during or after that call reach
        // this dialog; onCancel removes it again.
        provider?.addOnItemLoadCallback(this)
        tvCancel.setOnClickListener {
            loadDelegate.value.cancelDownload(propsId)
            releaseProvider()
            cancel()
        }

        // On a false result from loadProp the dialog closes at once instead of waiting for
        // listener callbacks.
        if (!loadDelegate.value.loadProp(propsId, this)) {
            close()
        }
    }

    override fun onShow() {
        super.onShow()
        ivLoading.playAnimation()
        ivLoading.resumeAnimation()
    }

    /**
     * Unregisters the item-load callback so the provider stops calling into a dismissed dialog.
     */
    override fun onCancel() {
        super.onCancel()
        provider?.let {
            EffectLogger.log("removeOnItemLoadCallback", "", it.logTag)
            it.itemLoadCallbacks.remove(this)
        }
    }
    override fun onPropAvailable(item: PropItemEntity) {
        progressBar.visibility = View.GONE
        ivLoading.visibility = View.VISIBLE
        ivLoading.playAnimation()
        tvHint.text = "道具应用中"
        // Unlocks with the provider's consumer, or EffectConsumer.CAMERA when there is no
        // provider, before the prop is marked pending and switched.
        PropUnlockHelper.unlock(provider?.consumer ?: EffectConsumer.CAMERA, item)
        provider?.pendingProp = item
        // With no provider this counts as false, so the dialog closes right away.
        val needForceLoad = provider?.switchProp(item, true) ?: false
        // A template, or a prop already applied (nothing loads), closes here. Other props wait for
        // onLoadPropSuccess or onLoadError.
        if (item.isIsTemplateResource && needForceLoad) {
            cancel()
        } else if (!needForceLoad) {
            cancel()
        }
    }

    override fun onPropUpdated(item: PropItemEntity) {

    }

    override fun onPropUnavailable(item: PropItemEntity?, reasonMsg: String) {
        releaseProvider()
        // An empty reason shows no toast; the dialog closes either way.
        if (reasonMsg.isNotEmpty()) showToast(reasonMsg)
        cancel()
    }

    override fun onDownloadStart(item: PropItemEntity) {
        progressBar.visibility = View.VISIBLE
        progressBar.setCircled(true)
        ivLoading.visibility = View.GONE
        tvHint.text = "素材加载中"
    }

    override fun onDownloadSuccess(item: PropItemEntity) {

    }

    /**
     * Closes without clearing the provider's last ids, unlike the unavailable and expired paths.
     */
    override fun onDownloadError(item: PropItemEntity) {
        cancel()
    }

    /**
     * percent is a fraction: 0.456 fills the ring to 0.456 and is labeled "45%", since toInt
     * truncates.
     */
    override fun onDownloadProgress(item: PropItemEntity, percent: Float) {
        progressBar.setProgress(percent)
        progressBar.setPercentText("${(percent * 100).toInt()}%")
    }

    override fun onPropExpired(item: PropItemEntity) {
        releaseProvider()
        cancel()
    }

    override fun onLoadStart(propId: String) {

    }

    override fun onLoadComplete(propId: String) {

    }

    override fun onLoadPropStart() {

    }

    /**
     * The provider finished loading the prop, so the dialog is done.
     */
    override fun onLoadPropSuccess() {
        cancel()
    }

    override fun onLoadError() {
        releaseProvider()
        cancel()
    }
}
