/*
 * Finishes handling a processed avatar image. It hides the loading state and closes the shared
 * input stream. On success, it re-saves the output file as an upright JPEG when its reported
 * rotation is nonzero, then passes a FileProvider content URI to the callback. On failure, the
 * callback receives null.
 */
package app.template.comment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import app.file.util.FileUtils
import app.image.BitmapUtils
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

class AvatarCompressCallback(
  private val dialog: TplUploadAvatarDialog,
  private val onComplete: Runnable?,
  private val fileStream: Ref.ObjectRef<FileInputStream?>,
  private val callback: ValueCallback<Uri?>
) : FileUtils.FileCallback {
  override fun onResult(out: String, success: Boolean) {
    ViewLoadingUtils.hideLoading(dialog.component, onComplete)
    try {
      fileStream.element?.close()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    var uri: Uri? = null
    if (success) {
      val orientation = BitmapUtils.readImageInfo(out).rotation
      if (orientation != 0) {
        val bitmap = BitmapFactory.decodeFile(out)
        BitmapUtils.saveBitmap(
          out,
          BitmapUtils.rotateBitmap(bitmap, orientation),
          Bitmap.CompressFormat.JPEG
        )
      }
      // The authority is the package name plus ".provider". FileProvider throws if no provider
      // with that authority is declared for the app.
      uri = FileProvider.getUriForFile(dialog.context, dialog.context.packageName + ".provider", File(out))
    }
    callback.onComplete(uri)
  }
}
