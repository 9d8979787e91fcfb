/*
 * Reports the outcome of the profile update to the dialog's avatar callback. On success it shows
 * the given toast and passes avatarUrl on. On error it passes null and then returns whatever the
 * base error handling returns.
 */
package app.template.comment

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog

class AvatarUploadCallback2(
  private val dialog: TplUploadAvatarDialog,
  private val successMessage: String, private val avatarUrl: String?
) : HttpClientBase.PojoCallback<Muser>() {
  override fun onError(error: ClientError?): Boolean {
    val avatarCallback: TplUploadAvatarDialog.AvatarPickCallback? = dialog.avatarCallback
    if (avatarCallback != null) {
      avatarCallback.onResult(null)
    }
    return super.onError(error)
  }

  override fun onSuccess(pojo: Muser) {
    dialog.component!!.showToast(successMessage)
    val avatarCallback: TplUploadAvatarDialog.AvatarPickCallback? = dialog.avatarCallback
    if (avatarCallback != null) {
      avatarCallback.onResult(avatarUrl)
    }
  }
}
