/*
 * Shows an avatar full screen and lets the viewer change it when the previewed id matches the
 * signed-in user, or save it otherwise. start puts the URL into the intent, and for the owner also
 * the user id; performSetupView compares that id with the current user to pick the mode. applyMode
 * must run before updateAvatar, because updateAvatar reads mode to decide whether tvAction and
 * ivDownload are shown. In MODIFY mode the avatar follows user changes through userInfoController;
 * in SAVE mode it is read once from the intent.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import butterknife.OnClick
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.R
import app.draft.helper.DraftPresenter
import app.draft.helper.ImageDownloadTask
import app.handler.SystemInfo
import common.extension.ui.loadImage
import app.util.AppUtils
import android.content.Intent
import com.prilanor.android.app.core.ViewComponent
import kotlinx.android.synthetic.main.act_avatar_preview.*

class AvatarPreviewActivity : LocalActivityBase(){

  @AutoWired
  private val accountApi: AccountAPI = AccountService

  @AutoWired
  private val configApi: ConfigAPI = ConfigService

  val userInfoController by lazy {
    accountApi.userInfoController(this)
  }

  enum class PreviewMode {
    MODIFY,
    SAVE
  }
  private val helper : DraftPresenter by lazy { DraftPresenter(this) }
  // Empty until updateAvatar runs; while it is empty, downloadAvatar does nothing and
  // isDefaultAvatar is false.
  private var avatarUrl: String = ""

  var mode: PreviewMode = PreviewMode.SAVE

  override fun getLayoutResId(): Int = R.layout.act_avatar_preview

  override fun performPreLoad(bundle: Bundle?) {
    super.performPreLoad(bundle)
    setColors(0xFF000000.toInt())
    setWindowFlags(512, 16)
  }

  override fun performSetupView(view: View, bundle: Bundle?) {
    super.performSetupView(view, bundle)
    ivBack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      // Places the back button below the status bar by the measured bar height.
      topMargin = SystemInfo.getStatusBarHeight(this@AvatarPreviewActivity)
    }
    kotlin.run {
      val id = arguments.bundle.getSerializable("id")
      // start only puts an id for the owner, so any other or absent id leads to SAVE mode.
      when (accountApi.user.id) {
        id -> {
          applyMode(PreviewMode.MODIFY)
          // Each user change refreshes the stored URL, the button visibility and the shown image.
          userInfoController.onUserChanged {
            updateAvatar(it.avatar)
            ivAvatar.loadImage(it.avatar,
              R.drawable.default_avatar_preview
            )
          }
          userInfoController.bindUser(accountApi.user)
        }
        else -> {
          applyMode(PreviewMode.SAVE)
          // In SAVE mode the URL comes only from the intent and falls back to empty.
          updateAvatar(getArgument("key_avatar_url", ""))

          //加载用户头像
          ivAvatar.loadImage(avatarUrl,
            R.drawable.default_avatar_preview
          )
        }
      }
    }

  }

  @OnClick
  fun downloadAvatar() {
    val presenter = helper
    val url = avatarUrl
    // An empty URL, as when none was passed, skips the permission check and the download.
    if (url.isNotEmpty()) {
      // the image is saved once storage permission is granted
      AppUtils.checkPermissions(
        presenter.component,
        ImageDownloadTask(presenter, url),
        LocalPermissionManager.Permission.StorageWrite
      )
    }
  }

  private fun isDefaultAvatar(): Boolean {
    // An empty URL never counts as the default, even if the configured default is also empty.
    return avatarUrl.isNotEmpty() && avatarUrl == configApi.config.defaultAvatar
  }

  // For example, with the configured default avatar, SAVE mode hides the save action, while MODIFY
  // mode keeps the change action and hides only ivDownload.
  private fun updateAvatar(url: String) {
    this.avatarUrl = url
    when (mode) {
      PreviewMode.MODIFY -> {
        tvAction?.visibility = View.VISIBLE
        ivDownload?.visibility = if (isDefaultAvatar()) View.GONE else View.VISIBLE
      }
      PreviewMode.SAVE -> {
        tvAction?.visibility = if (isDefaultAvatar()) View.GONE else View.VISIBLE
        ivDownload?.visibility = View.GONE
      }
    }
  }

  // Only sets the action label; visibility is settled afterwards by updateAvatar using this mode.
  private fun applyMode(mode: PreviewMode) {
    this.mode = mode
    when (mode) {
      PreviewMode.MODIFY -> {
        tvAction?.text = getAppString(R.string.personal_change_avatar)
      }
      PreviewMode.SAVE -> {
        tvAction?.text = getAppString(R.string.save_images)
      }
    }
  }

  companion object {
    const val DEFAULT_MODE = 0

    /** Opens the preview of an avatar; the owner (isSelf) may change it, others may save it. */
    @JvmStatic
    fun start(component: ViewComponent, avatarUrl: String?, isSelf: Boolean) {
      val intent = Intent(component.appContext, AvatarPreviewActivity::class.java)
      intent.putExtra("key_avatar_url", avatarUrl ?: "")
      // This id is what performSetupView matches against the current user to choose MODIFY.
      if (isSelf) intent.putExtra("id", AccountService.user.id)
      component.dispatchActivity<java.io.Serializable>(intent, null)
    }

  }

}
