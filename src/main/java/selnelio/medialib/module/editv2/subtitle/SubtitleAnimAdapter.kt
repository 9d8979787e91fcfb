/*
 * Lists the subtitle animations of one category with single selection, and coordinates selection
 * and downloads between adapters through AnimEvent broadcasts on EventBus. A click posts an
 * AnimEvent, then either checks the empty animation directly or runs a PendingClick, after a VIP
 * purchase when one is needed. DownloadCallback keeps each item's isDownloading flag and any bound
 * progress view up to date, and on success it stores the local path and checks the item. Every
 * newly checked item is reported through callback. The adapter subscribes at construction and
 * unsubscribes when the component exits.
 */
package selnelio.medialib.module.editv2.subtitle

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.module.api.PayTempAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.common.CustomBorderView
import com.prilanor.android.view.recycler.CheckMode
import selnelio.medialib.R
import selnelio.medialib.R2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.media.edit.subtitle.anim.AnimEvent
import app.media.edit.subtitle.anim.PendingClick
import com.prilanor.android.app.core.ActivityCallback
import lib.android.base.download.DownloadListener2
import lib.android.base.download.manager.DownloadManager
import com.prilanor.android.utils.DensityUtils
import app.recycler.adapter.ItemHolder
import framework.core.lib.io.FileStore
import com.prilanor.android.glide.ImageLoader2
import lib.android.base.image.ImageRequest2
import com.prilanor.android.view.recycler.BaseListAdapter
import framework.core.lib.media.storage.EffectStorage
import widget.click.ClickGuard
import support.common.ext.registerSubscriber
import support.common.ext.unregisterSubscriber

class SubtitleAnimAdapter(
  component: ViewComponent,
  private val categoryId: String,
  private val callback: ValueCallback<MSubtitleAnim>
) : BaseListAdapter<MSubtitleAnim, SubtitleAnimAdapter.VH>(component.getTheActivity()) {

  /**
   * Taken from Componentization when the adapter is built; used for the purchase flow on VIP
   * items.
   */
  @AutoWired
  @Transient
  var payTempAPI: PayTempAPI = Componentization.get(PayTempAPI::class.java)

  /**
   * Read on each click, so the purchase step only happens for accounts that are not VIP.
   */
  @AutoWired
  @Transient
  var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

  private val downloader: DownloadManager by lazy { DownloadManager.get(context) }
  private val downloadListener: DownloadCallback by lazy { DownloadCallback() }
  private val glideLoader: ImageLoader2 by lazy { ImageLoader2.with(component) }
  /**
   * Directory where onEventReceived looks up an animation's download state by item id and material
   * URL.
   */
  private val mAnimDirPath: String by lazy { FileStore.of(EffectStorage::class.java).getDir("editSubtitleAnim").absolutePath }

  init {
    // Only one animation can be checked at a time.
    checkMode = CheckMode.Single

    // Paired with the unregister in onExit, so events arrive for as long as the host component
    // lives.
    EventBus.getDefault().registerSubscriber(this)

    component.addCallback(object : ActivityCallback {
      override fun onExit(immediate: Boolean) {
        EventBus.getDefault().unregisterSubscriber(this@SubtitleAnimAdapter)
      }
    })
  }

  override fun onBindLayout(viewType: Int): Int {
    return R.layout.media_item_subtitle_anim
  }

  override fun onCreateHolder(view: View, viewType: Int): ItemHolder {
    return VH(view, component)
  }

  /**
   * Each subscribed adapter gets every event, and the steps run in order: clear checks, cancel
   * other downloads, then auto-check. For example, with items a and b both downloading and
   * selectedId "b", a's download is cancelled and its flag cleared while b continues.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventReceived(event: AnimEvent) {
    // 空动画 or 非空动画，取消其他选择
    if(event.uncheckAll) {clearCheck()}
    // 取消非选择动画的其他动画的下载
    if (!TextUtils.isEmpty(event.selectedId)) {
      getItems(false).forEach {
        if (it.isDownloading) {
          if (it.id != event.selectedId) {
            downloader.cancel(it.materialUrl)
            it.isDownloading = false
          }
        }
      }
    }
    // 当前动画已下载，自动选择状态
    if (!TextUtils.isEmpty(event.autoCheckId) && categoryId == event.categoryId) {
      for (it in getItems(false)) {
        if (it.id == event.autoCheckId) {
          // The empty animation has no file, so it is checked without looking up any download
          // state.
          if (it == MSubtitleAnim.EMPTY_SUBTITLE_ANIM) {
            check(it)
            break
          }
          val state = downloader.getState(mAnimDirPath, it.id, it.materialUrl)
          // An item whose file is not yet complete is left unchecked.
          if (state.isComplete) {
            it.localPath = state.fullAbsolutePath
            check(it)
          }
          // Stops at the first matching id whether or not that item was checked.
          break
        }
      }
    }
  }

  override fun onItemCheckChange(item: MSubtitleAnim, position: Int, checked: Boolean): Boolean {
    super.onItemCheckChange(item, position, checked)
    // Always returns true, whatever the superclass returned.
    return true
  }

  override fun onItemCheckChanged(item: MSubtitleAnim, position: Int, checked: Boolean) {
    super.onItemCheckChanged(item, position, checked)
    // Only a newly checked item is reported; unchecking is not forwarded.
    if (checked) {
      callback.onComplete(item)
    }
  }

  override fun onItemClick(holder: VH, item: MSubtitleAnim, position: Int) {
    super.onItemClick(holder, item, position)

    if (ClickGuard.isValidClick()) {
      // Posted before the isDownloading return, so a click on an item that is mid-download still
      // reaches every adapter.
      EventBus.getDefault().post(AnimEvent(true, item.id))
      if (item.isDownloading) return

      if (item.isNullAnim) {
        check(position)
      } else {
        val clickAction = PendingClick(this, item, position)

        // A VIP item clicked by a non-VIP account runs its action only when the purchase callback
        // reports true, after the rows are refreshed.
        if (item.isVip && !accountApi.isVip) {
          payTempAPI.buy(component, {
            if (it) {
              notifyDataSetChanged()
              clickAction.run()
            }
          }, FromVipType.TYPE_FROM_DEFAULT)
        } else {
          clickAction.run()
        }
      }
    }
  }

  inner class VH(
    view: View,
    component: ViewComponent
  ) : LocalRvHolderBase(view, component) {

    @BindView(R2.id.ivPic) lateinit var ivPic: ImageView

    @BindView(R2.id.tvName) lateinit var tvName: TextView

    @BindView(R2.id.ivVip) lateinit var ivVip: ImageView

    @BindView(R2.id.progressView) lateinit var progressView: ProgressView

    @BindView(R2.id.borderView) lateinit var borderView: CustomBorderView

    /**
     * Thumbnail corner radius in pixels, computed once per holder.
     */
    private val cornerPx = DensityUtils.dp2px(context, 6.5f)

    init {
      // The circular progress indicator is styled once per holder, with its text turned off.
      progressView.setColors(Color.BLACK, 0, 0xFF78787A.toInt(), Color.WHITE, 0)
      progressView.setTextEnable(false)
      progressView.setCircled(true)
      progressView.setTextSize(DensityUtils.dp2px(context, 8f))
      progressView.setStrokeWidth(DensityUtils.dp2px(context, 2f))
    }

    override fun onUpdate(item: MSubtitleAnim, position: Int) {
      super.onUpdate(item, position)

      val request: ImageRequest2
      // The empty animation shows a fixed drawable, and the others load imageUrl with the holder
      // drawable for both fallback images.
      if (item.isNullAnim) {
        request = glideLoader.into(ivPic)
        request.resource(R.drawable.media_ic_edit_v2_null)
      } else {
        request = glideLoader.load(ivPic, item.imageUrl,
          R.drawable.media_ic_edit_v2_holder,
          R.drawable.media_ic_edit_v2_holder
        )
      }
      request.radius(cornerPx)
      request.start()

      tvName.text = item.name

      ivVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

      progressView.visibility = if (item.isDownloading) View.VISIBLE else View.GONE

      // checked 边框
      borderView.visibility = if (isItemChecked(dataPosition)) View.VISIBLE else View.GONE
    }
  }

  /**
   * Each callback recovers the item from state.tag and touches its row only if a holder is bound
   * at that position. isDownloading is kept on the item itself, so a row bound later shows it
   * through onUpdate.
   */
  private inner class DownloadCallback : DownloadListener2 {

    override fun onStart(state: CacheState) {
      val item = state.tag as MSubtitleAnim
      item.isDownloading = true
      val holder = findHolderByPosition(findPosition(item)) as VH?
      if (null != holder) {
        holder.progressView.visibility = View.VISIBLE
        holder.progressView.updateProgress(0f)
      }
    }

    override fun onTransfer(state: CacheState) {
      val item = state.tag as MSubtitleAnim
      val holder = findHolderByPosition(findPosition(item)) as VH?
      if (null != holder) {
        // Progress is only drawn on a bound holder and is not stored on the item.
        holder.progressView.updateProgress(state.progress)
      }
    }

    override fun onEnd(state: CacheState) {
      val item = state.tag as MSubtitleAnim
      item.isDownloading = false
      val holder = findHolderByPosition(findPosition(item)) as VH?

      // localPath and the check are applied whether or not the item's holder is on screen.
      holder?.progressView?.visibility = View.GONE
      // On success, check(item) also reports the item through onItemCheckChanged. On failure,
      // loading is hidden and a download-failure toast is shown.
      if (state.isComplete) {
        item.localPath = state.fullAbsolutePath
        check(item)
      } else {
        component.hideLoading()
        showToast("下载失败")
      }
    }
  }

  companion object {
    const val ZERO_INDEX = 0
  }
}
