/*
 * Gets a photo for the caller from a camera capture or a gallery pick, crops it and passes a file
 * path to callback. The activity-result callback registered in init acts on the request code. Code
 * 1 corrects the captured file's orientation and starts a crop, code 2 crops the picked URI, and
 * code 3 delivers the final path. The dialog is dismissed after any result, including codes it
 * does not handle. Crops are started with request code 3, so their results come back to the same
 * callback.
 */
package com.prilanor.android.module.school.dialog

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.school.R
import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.media.bitmap.BitmapKits

class CommonPhotoPickerDialog(
        component: ViewComponent,
        private val cropSize: Size2D,
        private val width: Int,
        private val height: Int,
        val callback: ValueCallback<String>) : LocalDialogBase(component) {

    /**
     * Built lazily with a null second argument; it supplies photoFile and cropFile.
     */
    val photoPicker: CoverPicker by lazy {
        CoverPicker(component, null)
    }

    init {
        setDim(0.5f)
        component.addCallback(object : ActivityCallback() {
            override fun onResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
            ) {
                super.onResult(requestCode, resultCode, data)
                when (requestCode) {
                    // captured photo
                    1 -> {
                        realPatchPhoto()
                    }
                    // picked image
                    2 -> data?.also {
                        it.data?.also {
                            realCropPhoto(it, cropSize)
                        }
                    }
                    // cropped image
                    3 -> realFinalPhoto()
                }
                dismiss()
            }
        })
    }

    private fun realPatchPhoto() {
        val file = photoPicker.photoFile
        // If the capture file is missing, nothing is cropped or delivered.
        if (file.exists()) {
            val path = file.absolutePath
            val degree = BitmapKits.getExifInfo(path).degree
            // Only rotated captures are decoded, turned by their EXIF degree and rewritten in
            // place as JPEG, so the crop starts from an upright image.
            if (degree != 0) {
                val decodeFile = BitmapFactory.decodeFile(path)
                BitmapKits.saveBitmap(path, BitmapKits.rotateBitmap(decodeFile, degree), Bitmap.CompressFormat.JPEG)
            }
            realCropPhoto(Uri.fromFile(file), cropSize)
        }
    }

    fun realCropPhoto(uri: Uri, cropSize: Size2D) {
        try {
            // Request code 3 sends the crop result to realFinalPhoto. Any exception shows a
            // cannot-load toast instead.
            photoPicker.startCrop(uri, 3,
                    cropSize.width, cropSize.height)
        } catch (e: Exception) {
            showToast(R.string.live_cantloadthepic)
        }
    }

    private fun realFinalPhoto() {
        // When width or height is zero, as with the secondary constructor, photoFile's path is
        // delivered and cropFile is never checked. Otherwise cropFile must exist, or a crop-failed
        // toast is shown.
        if (width != 0 && height != 0) {
            photoPicker.setCropSize(width, height)
            if (StringUtils.isFileExist(photoPicker.cropFile.absolutePath)) {
                callback.onComplete(photoPicker.cropFile.absolutePath)
            } else {
                showToast(R.string.live_cropfail)
            }
        } else {
            callback.onComplete(photoPicker.photoFile.absolutePath)
        }
    }

    /**
     * Passes 0 for width and height, which selects the photoFile branch of realFinalPhoto.
     */
    constructor(component: ViewComponent,cropSize: Size2D, callback: ValueCallback<String>)
            : this(component, cropSize,0, 0, callback)

    override fun bindLayout(): Int {
        return R.layout.dialog_common_photo_picker
    }
}
