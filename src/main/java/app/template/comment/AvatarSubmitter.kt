/*
 * After the avatar upload succeeds, sends a profile update that copies name, gender, birth,
 * region, sign and background URL from the account's current user and supplies bProviderUrl as the
 * new image URL. AvatarUploadCallback2 handles the reply.
 */
package app.template.comment

import com.prilanor.android.module.api.AccountAPI
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog
import app.http.banner.UserClient
import app.upload.UploadTask

class AvatarSubmitter(
  private val dialog: TplUploadAvatarDialog
) : UploadTask() {
  override fun onSuccess2(bProviderUrl: String, url: String) {
    super.onSuccess2(bProviderUrl, url)
    val avatarApi: AccountAPI = dialog.accountApi
    val currentUser = avatarApi.user
    // The !! throws if the dialog has no component at this point.
    val appString = dialog.component!!.getAppString(R.string.tpl_common_upload_avatar_success)
    dialog.httpClient.updateUserProfile(
      currentUser.name,
      bProviderUrl,
      currentUser.gender.toString(),
      currentUser.birth,
      currentUser.region,
      currentUser.sign,
      currentUser.backgroundUrl,
      AvatarUploadCallback2(dialog, appString, bProviderUrl)
    )
  }
}
