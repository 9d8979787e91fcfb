/*
 * Shows share modes as icon-and-label items in a share dialog and acts on the one the user taps.
 * onBindItem fills each item from a ShareMode and spaces the items using a margin computed from
 * the screen width. onItemClick branches on the mode's type string: "saveVideo" starts a
 * permission-checked DownloadShareTask, "copy" puts a link on the clipboard, and any other type
 * goes straight to the listener. After every click except a blocked copy, the dialog is dismissed
 * and its reference cleared, so later clicks on this adapter have no dialog left to close.
 */
package com.selvinor.SelneLio.common.social

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.handler.KeyboardUtils
import app.login.state.BaseRecyclerAdapter
import app.login.state.ConditionCheck
import app.recycler.adapter.ItemHolder
import app.share.download.DownloadShareTask
import app.util.AppUtils
import app.view.common.AppResources
import butterknife.BindView
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R

@Deprecated(message = "fixme 删除")
class RvDialogShareMoreAdapter(
  var viewComponent: ViewComponent,
  var shareLongMode: ShareLongMode,
  private var dialogShare: DialogShare?,
  private var listener: ShareModeListener?
) : BaseRecyclerAdapter<ShareMode, RvDialogShareMoreAdapter.ViewHolder>(viewComponent) {

  @AutoWired
  lateinit var mediaApi: MediaAPI

  @AutoWired
  lateinit var mediaKitApi: MediaKitAPI

  @AutoWired
  lateinit var statisticsApi: StatisticsAPI

  @AutoWired
  lateinit var configApi: ConfigAPI

  /**
   * Built on first access and not guarded for use from more than one thread. The JvmName keeps
   * this property's getter from clashing with the getProgressDialog() function below.
   */
  @get:JvmName("getProgressDialogLazy")
  val progressDialog: Lazy<DefaultProgressDialog> =
    lazy(LazyThreadSafetyMode.NONE) { DefaultProgressDialog.create(viewComponent) }

  companion object {
    private const val DEFAULT_FLAG = 0
  }

  /**
   * Fits four 73dp items across the screen and divides the leftover width into five equal gaps.
   * For example, with a 1080 px screen and dpToPx(73) returning 219, the result is (1080 - 876) /
   * 5f = 40.8, which truncates to 40.
   */
  private val itemMargin = ((AppResources.getScreenWidth() - AppUtils.dpToPx(
    73
  ) * 4) / 5f).toInt()

  override fun getLayoutRes(viewType: Int): Int {
    return R.layout.item_social_platform
  }

  override fun createViewHolder(view: View, viewType: Int): ViewHolder {
    return ViewHolder(view)
  }

  interface ShareModeListener {
    fun onShareModeSelected(shareMode: ShareMode)
  }

  override fun onItemClick(itemHolder: ViewHolder, item: ShareMode, position: Int) {
    val shareMode = item

    val viewComponent = viewComponent

    // The download only starts when the component implements ConditionCheck. The listener is not
    // called in this branch, but the dialog is still dismissed below.
    if (shareMode.type == "saveVideo") {
      if (viewComponent is ConditionCheck) {
        AppUtils.checkPermissions(
          viewComponent, DownloadShareTask(this, shareMode),
          LocalPermissionManager.Permission.StorageWrite
        )
      }
    } else if (shareMode.type == "copy") {
      // Returns before the dismiss at the end, so the dialog stays open and shows the hint.
      if (shareLongMode.disableShare) {
        component.showToast(shareLongMode.disableShareHint)
        return
      }
      statisticsApi.postEvent("click_share_copy_url", "分享复制链接")
      // The template's copy text takes priority. shareLongMode.webUrl is used when that text is
      // null or empty, including when dialogShare is already null.
      val linkUrl = if (dialogShare?.template?.copy.isNullOrEmpty()) {
        shareLongMode.webUrl
      } else {
        dialogShare?.template?.copy
      }
      KeyboardUtils.copyToClipboard(viewComponent.appContext.applicationContext, linkUrl)
      showStringToast(R.string.copy_success)
      listener?.onShareModeSelected(shareMode)
    } else {
      listener?.onShareModeSelected(shareMode)
    }

    // Clearing the field makes a second click skip the dismiss, because the safe call then finds
    // null.
    dialogShare?.dismiss()
    dialogShare = null
  }

  override fun onBindItem(itemHolder: ViewHolder, item: ShareMode, position: Int) {
    val holder = itemHolder
    val shareMode = item
    holder.tvAction.text = viewComponent.getAppString(shareMode.name)
    holder.ivAction.setImageResource(shareMode.image)

    holder.itemView.apply {
      // Assumes the item's parent is a RecyclerView. Every item gets a left margin and only the
      // last gets a right margin, so four items give five equal gaps, matching the divisor in
      // itemMargin.
      val layoutParams = this.layoutParams as RecyclerView.LayoutParams
      layoutParams.leftMargin = itemMargin
      layoutParams.rightMargin =
        if (position == itemCount - 1) {
          itemMargin
        } else {
          0
        }
      this.layoutParams = layoutParams
    }
  }

  /**
   * Creates the dialog on the first call and returns the same instance afterwards.
   */
  fun getProgressDialog(): DefaultProgressDialog {
    return progressDialog.value
  }

  inner class ViewHolder(itemView: View) : LocalRvHolderBase<ShareMode>(itemView, viewComponent) {
    @BindView
    lateinit var ivAction: ImageView

    @BindView
    lateinit var tvAction: TextView
  }
}
