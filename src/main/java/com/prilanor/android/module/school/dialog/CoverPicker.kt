package com.prilanor.android.module.school.dialog

import android.net.Uri
import app.media.capture.ImagePicker
import com.prilanor.android.app.core.ViewComponent
import java.io.File

/**
 * Camera, album and crop for a cover photo (school cover, live cover), on top of ImagePicker: results come back to the
 * component's onResult with the given request codes. photoFile is the camera's output file,
 * cropFile the file of the last crop started.
 */
class CoverPicker(component: ViewComponent, photoPath: String?) {

    private val picker = ImagePicker(component, photoPath)

    private var cameraPath: String = picker.outputPath

    /** Output size asked of the crop (0 = the crop's own default). */
    var cropWidth = 0
        private set
    var cropHeight = 0
        private set

    val photoFile: File
        get() = File(cameraPath)

    var cropFile: File = File(picker.outputPath)
        private set

    private var lastFile: File? = null

    /** The last file made: the crop's output after a crop, otherwise the camera's photo. */
    val file: File
        get() = lastFile ?: photoFile

    fun openAlbum(requestCode: Int) = picker.pickFromGallery(requestCode)

    fun openCamera(requestCode: Int) {
        cameraPath = picker.outputPath
        lastFile = photoFile
        picker.takePhoto(requestCode)
    }

    fun startCrop(uri: Uri, requestCode: Int, width: Int, height: Int) {
        cropFile = File(picker.cropImageWithSize(uri, requestCode, width, height))
        lastFile = cropFile
    }

    fun crop(uri: Uri, requestCode: Int, width: Int, height: Int) = startCrop(uri, requestCode, width, height)

    fun setCropSize(width: Int, height: Int) {
        cropWidth = width
        cropHeight = height
    }
}
