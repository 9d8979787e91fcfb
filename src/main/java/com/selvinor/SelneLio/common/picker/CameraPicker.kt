/*
 * Captures a photo or video with the system camera into a file in the app's external cache
 * directory and reports the outcome to a listener. The static start builds the target file and
 * launches CameraPicker with that file as an extra. It also registers a StartCallback under a
 * fixed key, replacing any earlier one. CameraPicker hands the file to the camera app as a URI,
 * then passes the camera's result code back and finishes. StartCallback turns that code into
 * onFileReady, onCancel or onError.
 */
package com.selvinor.SelneLio.common.picker

import java.io.Serializable
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalActivityBase
import permission.annotation.PermissionCheck
import app.dialog.ActivityKit
import app.dialog.ComponentCallback2

import java.io.File

class CameraPicker : LocalActivityBase() {

    /**
     * Filled from the extra of the same key that start sets. If it is null, onCreate returns the
     * error result instead of launching the camera.
     */
    @ActivityKit.BindKey("file")
    private var file: File? = null

    @ActivityKit.BindKey("video")
    private var video: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = Intent()
        if (video) {
            intent.action = "android.media.action.VIDEO_CAPTURE"
        } else {
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        }

        val file = file
        if (file == null) {
            setResult(RESULT_ERROR, Intent().putExtra("error", "目标地址错误"))
            finishSelf(null)
            return
        }

        val uri: Uri
        // From Android N on, a FileProvider URI under the authority packageName plus ".provider"
        // is used, with read and write grants so the camera app can write to it. Older versions
        // pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        ActivityKit.launchWithKey<Serializable>(this, intent, 1001, null)
    }

    override fun onPerformResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPerformResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Makes the new file known to the media scanner. file is non-null here, because
            // onCreate finishes before launching the camera when it is null.
            MediaScannerConnection.scanFile(applicationContext, arrayOf(file!!.path),
                    null,
                    null)
        }
        // Only the result code is forwarded, so StartCallback finds an error extra only on the
        // early error path from onCreate.
        setResult(resultCode)
        finishSelf(null)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super<LocalActivityBase>.getAppContext()
    }

    private class StartCallback(private val listener: OnCameraListener?, file: File) : ComponentCallback2() {
        private val file: File
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val callback = listener ?: return
            when (resultCode) {
                RESULT_ERROR -> {
                    val s: String? = data?.getStringExtra("error")
                    callback.onError(s ?: "未知错误")
                }
                // A RESULT_OK with no actual file at the target path counts as a cancel.
                Activity.RESULT_OK -> if (file.isFile) {
                    callback.onFileReady(this.file)
                } else {
                    callback.onCancel()
                }
                Activity.RESULT_CANCELED -> callback.onCancel()
                else -> callback.onCancel()
            }
        }

        init {
            this.file = file
        }
    }

    interface OnCameraListener {
        fun onFileReady(file: File)
        fun onCancel()
        fun onError(details: String)
    }

    companion object {
        /**
         * Chosen to differ from RESULT_OK (-1) and RESULT_CANCELED (0), so that StartCallback can
         * tell a missing target file apart from a normal outcome.
         */
        private const val RESULT_ERROR = -2

        @JvmStatic
        fun start(component: ViewComponent, listener: OnCameraListener?) {
            start(component, false, listener)
        }

        @PermissionCheck(permissions = [Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE])
        @JvmStatic
        fun start(component: ViewComponent, video: Boolean, listener: OnCameraListener?) {
            val appContext: Context = component.appContext
            // The name has no unique part, for example IMG_.jpg or VID_.mp4, so each capture of
            // the same kind reuses one path.
            val file = File(appContext.externalCacheDir, (if (video) "VID_" else "IMG_") + if (video) ".mp4" else ".jpg")
            val intent = Intent(component.appContext, CameraPicker::class.java)
            intent.putExtra("file", file)
            intent.putExtra("video", video)
            component.dispatchActivity<Serializable>(intent, null)
            component.removeCallback("camera_callback_key")
            component.addCallback("camera_callback_key", StartCallback(listener, file))
        }
    }
}
