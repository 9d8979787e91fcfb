/*
 * Runs the template designer scan screen: once the camera permission block runs and the device is
 * on Wi-Fi, it requests the camera provider, captures still frames on a single background thread
 * and looks for a QR code in each. A found code is decrypted and parsed into a ServiceEntity, and
 * for connection type 1 a WebSocketClient is built, given an OkHttp client and the entity's URLs,
 * and told to connect. Connection state lives in the DesignerManager singleton, which this pager
 * shares with DesignerService. After each frame a ScanStartTask is posted, and takePhoto does
 * nothing while a dialog is showing or a service entity is stored. Connection progress returns
 * through designerListener, which drives the loading overlay and the error dialogs.
 */
package com.prilanor.android.module.designer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.BaseDialog
import app.base.dialog.action.DialogDismissPolicy
import app.media.api.PlayerCallback
import app.designer.CameraBindTask
import app.designer.DesignerManager
import app.kit.core.designer.scanner.QrCodeDecoder
import app.designer.ScanRestartTask
import app.designer.ScanStartTask
import app.designer.ScannerListener
import designer.client.DesignerClient
import designer.client.socket.WebSocketClient
import designer.template.load.FileEndHandler
import designer.template.load.FileWriteHandler
import designer.template.load.TemplateInfoHandler
import h.d.a.v.crypto.CryptUtils
import h.d.a.v.json.JsonUtils
import app.handler.SystemInfo
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.designer.R
import com.prilanor.android.designer.databinding.PagerTplScannerBinding
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.designer.entity.ServiceEntity
import com.prilanor.android.module.widget.CommonAlertDialog
import app.util.AppUtils
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class TplScannerPager : LocalPagerBase() {
    
    /**
     * The same ViewBindingLazy instance that backs binding is handed to setViewProvider while the
     * property is initialised.
     */
    val binding: PagerTplScannerBinding by ViewBindingLazy(PagerTplScannerBinding::class.java).also {
        setViewProvider(it)
    }
    /**
     * Created on first use; onPerformExit reads value to shut it down, which creates it even if no
     * photo was taken. With one thread, captures and their decoding run one at a time.
     */
    private val captureExecutor = lazy {
        Executors.newSingleThreadExecutor()
    }
    
    /**
     * Must be set before takePhoto runs, which dereferences it with !!; nothing in this file
     * assigns it.
     */
    var imageCapture: ImageCapture? = null
    /**
     * Created once from the first frame's size and reused as BitmapFactory's inBitmap target for
     * every later decode.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Holds a copy of plane 0 of the latest frame; it only grows, never shrinks.
     */
    private var frameBuffer: ByteArray? = null
    /**
     * Last dialog shown by showErrorDialog; takePhoto checks isShowing so no capture happens
     * behind an open dialog.
     */
    private var dialog: BaseDialog? = null
    /**
     * Added to DesignerManager.listeners only after a QR code yields a connectable client, and
     * removed in onPerformExit.
     */
    private val designerListener: PlayerCallback = object : PlayerCallback {
        
        override fun onConnected() {
        }
        
        // Hides the overlay and shows the service-not-found message; confirming it destroys the
        // client and finishes the pager.
        override fun onPrepared() {
            hideLoading()
            showErrorDialog(R.string.tpl_designer_service_not_found_hint, ExitDialogListener(this@TplScannerPager))
        }
        
        override fun onStart() {
            showForceLoading(getAppString(R.string.downloading))
        }
        
        override fun onProgress(progress: Float) {
            
        }
        
        override fun onStop() {
            showForceLoading(getAppString(R.string.tpl_designer_connecting))
        }
        
        // With cancel true the pager closes without a dialog; otherwise a load-failure dialog
        // offers a retry, whose confirm destroys the client and captures again.
        override fun onMuted(cancel: Boolean) {
            hideLoading()
            if (cancel) {
                finish(null)
                return
            }
            showErrorDialog(R.string.load_failure_please_retry, RetryCaptureListener(this@TplScannerPager))
        }
        
        override fun onComplete() {
           
        }
    }
    
    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        // Same two values DesignerModule passes to setWindowFlags.
        pendingFeatures(16, 512)
    }
    
    /**
     * Undoes the navigation bar style set in onSetupView, stops the capture thread and detaches
     * the listener so DesignerManager no longer calls back into a closed pager.
     */
    override fun onPerformExit(cancel: Boolean) {
        super.onPerformExit(cancel)
        ViewUtils.setNavigationBarStyle(window, true, false)
        captureExecutor.value.shutdown()
        if (DesignerManager.listeners.contains(designerListener)) {
            DesignerManager.listeners.remove(designerListener)
        }
    }
    
    override fun onBackPressed(up: Boolean): Boolean {
        // Back tears down any designer connection before the default handling.
        DesignerManager.destroyClient()
        return super.onBackPressed(up)
    }
    
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        ViewUtils.setNavigationBarStyle(window, false, false)
        ViewUtils.setLightStatusBar(theActivity.window, true)
        
        // When there is no notch inset (null or a zero top), the title bar is pushed down by the
        // status bar height; with a notch its padding is left as is.
        val rect = SystemInfo.getNotchInsets(window)
        if ((rect?.top ?: 0) == 0) {
            binding.titleBar.setPadding(binding.titleBar.paddingLeft, SystemInfo.getStatusBarHeight(context), binding.titleBar.paddingRight, binding.titleBar.paddingBottom)
        }
        
        // The back text is set empty, so the back view is hidden only when the drawable cannot be
        // loaded.
        binding.titleBar.run {
            val drawable = ContextCompat.getDrawable(theActivity, R.mipmap.view_back_light)
            leftBackView.text = ""
            ViewUtils.setCompoundDrawables(leftBackView, drawable, null, null, null)
            if (drawable == null && TextUtils.isEmpty("")) {
                hideLeftBack()
            } else {
                leftBackView.visibility = View.VISIBLE
            }
        }
        
        // The block, passed together with the camera permission name, checks Wi-Fi and then
        // requests the camera provider.
        AppUtils.runWithBinder(this, arrayOf("checkPermission"), false,
            LocalPermissionManager.Permission.Camera.permissionName,
            {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.activeNetworkInfo
                
                // Scanning is only offered over a Wi-Fi connection
                if (networkInfo == null || !networkInfo.isConnected || networkInfo.type != ConnectivityManager.TYPE_WIFI) {
                    showErrorDialog(R.string.tpl_designer_no_wifi_hint, WifiHintListener(this@TplScannerPager))
                    return@runWithBinder
                }
                
                // getInstance returns a future; CameraBindTask runs on the main thread once the
                // provider is ready.
                val processCameraProvider = ProcessCameraProvider.getInstance(appContext)
                processCameraProvider.addListener(CameraBindTask(processCameraProvider, this@TplScannerPager), ContextCompat.getMainExecutor(appContext))
            }, 2)
    }
    
    /**
     * The dialog cannot be cancelled or closed by tapping outside, so the only way out is its OK
     * button, which the given policy handles; it is kept in dialog for takePhoto's check.
     */
    private fun showErrorDialog(@StringRes id: Int, listener: DialogDismissPolicy) {
        val alertDialog = CommonAlertDialog
            .createTitleMessage(this, appContext.resources.getString(id), getAppString(R.string.ok))
        alertDialog.listener = listener
        dialog = alertDialog
            .setClickOutsideHide(false)
            .setCancelable(false).apply { show() }
    }
    
    /**
     * Captures one still frame and scans it for a QR code; returns at once while a dialog is up or
     * a service entity is already stored, which stops capturing once a connection has started.
     */
    fun takePhoto() {
        if (dialog?.isShowing == true || DesignerManager.serviceEntity != null) {
            return
        }
        
        // The callbacks run on captureExecutor, not on the main thread.
        imageCapture!!.takePicture(captureExecutor.value, object : ImageCapture.OnImageCapturedCallback() {
            
            override fun onCaptureSuccess(image: ImageProxy) {
                super.onCaptureSuccess(image)
                
                try {
                    // previewBitmap is made only on the first frame, while frameBuffer is still
                    // null.
                    if (frameBuffer == null) {
                        previewBitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.RGB_565)
                    }
                    // Grown only when the plane is larger: capacities of 500000 then 480000 keep
                    // the first array, and a later 520000 replaces it.
                    if (frameBuffer == null) {
                        frameBuffer = ByteArray(image.planes[0].buffer.capacity())
                    } else if (frameBuffer!!.size < image.planes[0].buffer.capacity()) {
                        frameBuffer = ByteArray(image.planes[0].buffer.capacity())
                    }
                    
                    // We need to sync the buffer content as the image will be released automatically
                    image.planes[0].buffer.get(frameBuffer!!, 0, image.planes[0].buffer.capacity())
                    
                    val options = BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.RGB_565
                        inBitmap = previewBitmap!!
                    }
                    
                    // The copied bytes are read by BitmapFactory as encoded image data and decoded
                    // into previewBitmap's memory.
                    val bitmap = BitmapFactory.decodeByteArray(frameBuffer!!, 0, frameBuffer!!.size, options)
                    // A null result means no code was found and the frame is dropped.
                    val result = QrCodeDecoder.decode(bitmap)
                    if (result != null) {
                        // API 26 and up use a single 30 ms pulse; older versions use a pattern of
                        // 20 ms wait then 20 ms vibration, where -1 means no repeat.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            (appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                                VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE)
                            )
                        } else {
                            (appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(longArrayOf(20, 20), -1)
                        }
                        // Handled on the capture thread, before the image is closed.
                        handleScanResult(this@TplScannerPager, result.text)
                    }
                } finally {
                    // Closing frees the image for the next capture whether or not decoding threw.
                    image.close()
                }
                // The next scan is posted 300 ms after each processed frame, whether a code was
                // found or not.
                postDelay({ postVisible(ScanStartTask(this@TplScannerPager)) }, 300)
            }
            
            override fun onError(exception: ImageCaptureException) {
                super.onError(exception)
                logcat.error("onError: ${exception.imageCaptureError}")
                // A failed capture retries sooner, after 100 ms, through ScanRestartTask.
                postDelay({ postVisible(ScanRestartTask(this@TplScannerPager)) }, 100)
            }
        })
    }
    
    companion object {
        /**
         * Runs on the capture thread. connectable ends true only if the text decrypts, parses into
         * a ServiceEntity and its type is 1; any other outcome shows the QR error dialog and
         * returns.
         */
        private fun handleScanResult(pager: TplScannerPager, content: String?) {
            val decryptedString = CryptUtils.decrypt(content)
            var connectable = false
            if (decryptedString != null) {
                DesignerManager.logger.info("decryptedString = $decryptedString")
                val serviceEntity = JsonUtils.parseJson(decryptedString, ServiceEntity::class.java)
                if (serviceEntity != null) {
                    DesignerManager.serviceEntity = serviceEntity
                    // Relies on DesignerManager.component having been set by DesignerService.open;
                    // !! throws if it is null.
                    val component = DesignerManager.component!!
                    // Only connection type 1 has a client implementation
                    val client: DesignerClient? = if (serviceEntity.type != 1) {
                        null
                    } else {
                        WebSocketClient(component, serviceEntity)
                    }
                    // For type 2, say, a toast names the type, the client is stored as null and
                    // serviceEntity is cleared so takePhoto accepts the next scan.
                    if (client == null) {
                        DesignerManager.component!!.showToast("不支持的连接类型: ${serviceEntity.type}")
                    }
                    
                    DesignerManager.designerClient = client
                    if (client == null) {
                        DesignerManager.serviceEntity = null
                    }
                    // Client events go to DesignerManager.
                    client?.listener = DesignerManager
                    connectable = client != null
                }
            }
            if (!connectable) {
                pager.showErrorDialog(R.string.tpl_designer_qr_code_error, ScannerListener(pager))
                return
            }
            
            // Added once, even when several codes are scanned in a row.
            if (!DesignerManager.listeners.contains(pager.designerListener)) {
                DesignerManager.listeners.add(pager.designerListener)
            }
            val designerClient = DesignerManager.designerClient
            if (designerClient != null) {
                // The cast to WebSocketClient holds because that is the only client type this
                // method stores.
                val serviceEntity = (designerClient as DesignerClient).entity
                val socketClient = designerClient as WebSocketClient
                // The three handlers are built with the socket's context and client; their
                // instances are not kept here.
                TemplateInfoHandler(socketClient.context, socketClient)
                FileWriteHandler(socketClient.context, socketClient)
                FileEndHandler(socketClient.context, socketClient)
                // connectNext is called once, after the URL queue and the HTTP client are in
                // place.
                socketClient.urlQueue.addAll(serviceEntity.url)
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // Timeouts are 30 s for connect, read and write; OkHttp sends a WebSocket ping
                // every 29 s, just under the read timeout.
                builder.connectTimeout(30L, unit)
                builder.readTimeout(30L, unit)
                builder.writeTimeout(30L, unit)
                builder.pingInterval(29L, unit)
                socketClient.httpClient = builder.build()
                socketClient.connectNext()
            }
        }
    }
    
    /**
     * Confirm tears down the client and captures again straight away; takePhoto still returns
     * early if a service entity remains.
     */
    private class RetryCaptureListener(private val pager: TplScannerPager) : DialogDismissPolicy() {
        override fun onConfirm(dialog: BaseDialog) {
            dialog.dismiss()
            DesignerManager.destroyClient()
            pager.takePhoto()
        }
    }
    
    /**
     * Public, unlike the other two listeners; confirm tears down the client and closes the pager.
     */
    class ExitDialogListener(private val pager: TplScannerPager) : DialogDismissPolicy() {
        
        override fun onConfirm(dialog: BaseDialog) {
            dialog.dismiss()
            DesignerManager.destroyClient()
            pager.finish(null)
        }
    }
    
    /**
     * Only closes the pager; unlike the other listeners it does not call destroyClient.
     */
    private class WifiHintListener(private val pager: TplScannerPager) : DialogDismissPolicy() {
        override fun onConfirm(dialog: BaseDialog) {
            dialog.dismiss()
            pager.finish(null)
        }
    }
}
