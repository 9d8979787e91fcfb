/*
 * Lets the user pick an avatar from the camera or the gallery, then copies, compresses and uploads
 * the image. forwardCamera and forwardAlbums launch the picker with request codes and close the
 * dialog. Results come back through a callback registered on the component in onSetupView, which
 * reads the picker's outputFile and resultFile. copyUriToFile streams a content Uri into a temp
 * file asynchronously and reports through a ValueCallback.
 */
package com.selvinor.SelneLio.video.view.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.R

import app.http.banner.UserClient
import app.upload.UploadManager
import app.view.common.helper.ViewLoadingUtils
import app.dialog.ComponentCallback2
import app.media.capture.ImagePicker
import app.file.util.FileUtils
import permission.annotation.PermissionCheck
import h.d.a.d0.upload.FileEntity
import app.template.comment.AvatarOkClickListener as AlbumClickListener
import app.template.comment.AvatarCancelClickListener
import app.template.comment.AvatarCompressCallback
import app.template.comment.AvatarSubmitter
import app.template.comment.AvatarUploadCallback
import app.template.comment.AvatarClickListener as CameraClickListener
import app.template.comment.AvatarSelectCallback as CameraImageCallback
import app.util.AppUtils

import kotlin.jvm.internal.Ref

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * 模板内选择头像弹窗
 */
class TplUploadAvatarDialog(viewComponent: ViewComponent) : LocalDialogBase(viewComponent) {

    /**
     * Created lazily on first access and then reused, so the outputFile and resultFile it exposes
     * are the ones the result handler reads after the picker returns.
     */
    val photoPicker: ImagePicker by lazy { ImagePicker(component, null) }

    val httpClient: UserClient by lazy { UserClient(viewComponent) }

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    /**
     * Starts the camera with request code ACTION_CAMERA and closes the dialog; the photo is
     * handled later in onActivityResult under that code.
     */
    @PermissionCheck(permissions = ["android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"])
    @SuppressLint("MissingPermission")
    fun forwardCamera() {
        postEvent("click_pick_photo_camera", "图片选择打开相机", null) // 选择相机
        photoPicker.takePhoto(ACTION_CAMERA)
        dismiss()
    }


    /**
     * Same as forwardCamera, but opens the gallery under ACTION_ALBUMS so the result takes the
     * album branch.
     */
    @PermissionCheck(permissions = ["android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"])
    @SuppressLint("MissingPermission")
    fun forwardAlbums() {
        postEvent("click_pick_photo_album", "照片选择打开相册", null) // 选择相册
        photoPicker.pickFromGallery(ACTION_ALBUMS)
        dismiss()
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_tpl_upload_avatar
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        setWindowAnimator(R.style.FadeAnim)
        setSize(AppUtils.dpToPx(283), -2)
        // Activity results reach this dialog through this callback, added on the component under
        // the name "TplUploadAvatarDialog".
        component!!.addCallback("TplUploadAvatarDialog", object : ComponentCallback2() {

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                when (requestCode) {
                    // Camera result: proceeds only if the picker's output file exists; the photo
                    // is copied into a fresh temp file, and any exception, such as
                    // FileNotFoundException from copyUriToFile, shows the failure toast.
                    ACTION_CAMERA ->
                        if (photoPicker.outputFile.exists()) {
                            val imageFile: File = photoPicker.outputFile
                            val failureHint = component!!.getAppString(R.string.photo_pick_loading_failure)
                            try {
                                copyUriToFile(Uri.fromFile(imageFile), photoPicker.createTempFile(), CameraImageCallback(this@TplUploadAvatarDialog, failureHint))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showToast(failureHint)
                            }
                        }
                    // Gallery result: a null Intent does nothing, while a null data Uri or a
                    // failed copy shows the failure toast; otherwise the picked image is copied
                    // into a temp file for AvatarUploadCallback.
                    ACTION_ALBUMS -> if (data != null) {
                        val failureHint = component!!.getAppString(R.string.photo_pick_loading_failure)
                        val imageUri: Uri? = data.data
                        try {
                            if (imageUri != null) {
                                val dest = photoPicker.createTempFile()
                                copyUriToFile(imageUri, dest, AvatarUploadCallback(this@TplUploadAvatarDialog, failureHint));
                            } else {
                                showToast(failureHint)
                            }
                        } catch (e: java.lang.Exception) {
                            showToast(failureHint)
                        }
                    }

                    // Crop result: null data reports onResult(null) to avatarCallback; otherwise
                    // the crop output is compressed and, if the result file exists, uploaded with
                    // the tags "image" and "avatar", with AvatarSubmitter passed to the upload.
                    ACTION_CLIPPING ->
                        //裁剪完成后回调处理
                        if (data == null) {
                            avatarCallback?.onResult(null)
                        } else {
                            //压缩裁剪后的图片
                            photoPicker.compressImage(photoPicker.outputFile, 720, 50)
                            if (photoPicker.resultFile.exists()) {
                                val resultPath = photoPicker.resultFile.absolutePath
                                val entity = FileEntity(resultPath, "image", "avatar")
                                //上传
                                val uploadManager = UploadManager.getInstance(component!!.appContext)
                                uploadManager.startUpload(component!!.handler, entity, AvatarSubmitter(this@TplUploadAvatarDialog))
                            } else {
                                showToast(component!!.getAppString(R.string.tpl_common_clip_image_failure))
                            }
                        }
                }
                // Runs after every request code, including unknown ones, so the dialog closes once
                // any result arrives.
                dismiss()
            }
        })
        contentView.findViewById<View>(R.id.tvCamera).setOnClickListener(CameraClickListener(this))
        contentView.findViewById<View>(R.id.tvAlbum).setOnClickListener(AlbumClickListener(this))
        contentView.findViewById<View>(R.id.tvClose).setOnClickListener(AvatarCancelClickListener(this))
    }

    /**
     * Opens the Uri read-only; a missing file throws FileNotFoundException to the caller. The
     * stream goes to FileUtils.writeStreamAsync, which writes it to dest, and
     * AvatarCompressCallback receives the loading tag, the stream holder and callback, so
     * completion handling lives there.
     */
    @Throws(FileNotFoundException::class)
    fun copyUriToFile(uri: Uri, dest: File, callback: ValueCallback<Uri?>) {
        val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
        // A null descriptor reports null to callback at once, before any loading indicator is
        // shown.
        if (descriptor == null) {
            callback.onComplete(null)
            return
        }
        val loadingTag = ViewLoadingUtils.showLoadingDelayedWithDefault(component)
        val fileDescriptor = descriptor.fileDescriptor
        val fis = Ref.ObjectRef<FileInputStream?>()
        try {
            // AutoCloseInputStream closes the descriptor when the stream is closed, so from here
            // on the stream owns it.
            val stream: FileInputStream = ParcelFileDescriptor.AutoCloseInputStream(descriptor)
            fis.element = stream
            FileUtils.writeStreamAsync(stream, dest.absolutePath, true, AvatarCompressCallback(this@TplUploadAvatarDialog, loadingTag, fis, callback))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ViewLoadingUtils.hideLoading(component, loadingTag)
            // If the stream exists, closing it also releases the descriptor and callback gets
            // null; if it was never created, only the descriptor is closed and callback is not
            // called.
            val stream = fis.element
            if (stream != null) {
                try {
                    stream.close()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                callback.onComplete(null)
            } else {
                try {
                    descriptor.close()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }
    }


    /**
     * Set by the caller; the crop branch calls it with null when no data comes back.
     */
    var avatarCallback: AvatarPickCallback? = null

    companion object {
        private const val ACTION_CAMERA = 1//启动相机
        private const val ACTION_ALBUMS = 2//启动相册
        private const val ACTION_CLIPPING = 3//启动剪切
    }


    interface AvatarPickCallback {
        fun onCancel()
        fun onResult(imagePath: String?)
    }

}
