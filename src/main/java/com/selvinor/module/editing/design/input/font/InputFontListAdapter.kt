/*
 * Shows typefaces in a single-choice list and delivers the chosen one through selector. Clicking
 * an unchecked row checks it. A native font is delivered at once, while a downloaded font is
 * extracted through TypefaceLoadCallback. Any other font starts a download in which the row's
 * holder is the TaskListener. The holder stores progress on the TypefaceInfo and refreshes its
 * row, and at the end it extracts the font through FontLoadCallback. onBindItem chooses one of
 * four looks: native name text, downloaded preview, download in progress, or download icon.
 */
package com.selvinor.module.editing.design.input.font

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.module.editing.R

import selnelio.medialib.module.meta.TypefaceInfo

import download.listener.TaskListener
import app.download.DownloadManager
import app.glide.target.GlideRequestFactory
import app.ui.effect.ViewUtils2
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.editing.input.font.listener.FontLoadCallback
import app.editing.input.font.listener.TypefaceLoadCallback

class InputFontListAdapter(
  ctx: Context,
  @JvmField val handler: Handler,
  @JvmField val selector: ValueCallback<TypefaceInfo>
): CheckableAdapter<TypefaceInfo, InputFontListAdapter.FontViewHolder>(ctx) {

  /**
   * Must be set before non-native fonts are bound or selected, because those paths dereference it
   * with !!.
   */
  @AutoWired
  var fontApi: FontAPI? = null

  private val glideLoader by lazy {
    GlideRequestFactory.from(ctx)
  }

  init {
    // At most one font can be checked at a time.
    setCheckModeWithLimit(CheckMode.Single, 1)
  }

  override fun getLayoutRes(viewType: Int): Int =
    R.layout.media_item_input_panel_font

  override fun createViewHolder(view: View, viewType: Int): FontViewHolder =
    FontViewHolder(view)

  override fun onItemClick(
    holder: FontViewHolder,
    item: TypefaceInfo,
    position: Int
  ) {
    // Clicking the checked font again does nothing, so it never starts a second download or
    // extraction.
    if(!isPositionChecked(position)) {
      selectFont(position, item, holder)
    }
  }

  inner class FontViewHolder(itemView: View) : ItemHolder<TypefaceInfo>(itemView),
    TaskListener {
    val previewImage: ImageView = itemView.findViewById(R.id.ivPic)
    val progressContainer: FrameLayout = itemView.findViewById(R.id.flProgress)
    val progressView: ProgressView = itemView.findViewById(R.id.progressView)
    val downloadIcon: ImageView = itemView.findViewById(R.id.ivDownload)
    val nameText: TextView = itemView.findViewById(R.id.tvThumb)
    val selectedIndicator: FrameLayout = itemView.findViewById(R.id.flLayout)

    init {
      progressView.apply {
        setCircled(true)
        setTextEnable(false)
        setStrokeWidth(ViewUtils2.dpToPx(context, 3f))
        setColors(0, 0, 0x80FFFFFF.toInt(), 0xFFFA384F.toInt(), 0)
      }
    }

    /**
     * Progress is stored on the model so that the rebind triggered by notifyItemChanged draws it
     * through progressView.updateProgress.
     */
    override fun onStart(state: CacheState) {
      val font = state.tag as TypefaceInfo
      font.downloadProgress = state.progress
      notifyItemChanged(position)
    }

    override fun onTransfer(state: CacheState) {
      val font = state.tag as TypefaceInfo
      font.downloadProgress = state.progress
      notifyItemChanged(position)
    }

    /**
     * The progress is forced to 1.0 before extraction, whatever the last reported value was.
     */
    override fun onEnd(state: CacheState) {
      val font = state.tag as TypefaceInfo
      font.downloadProgress = 1.0f
      fontApi!!.extractFont(appContext, font, FontLoadCallback(
        this@InputFontListAdapter,
        this
      ))
    }
  }

  override fun onBindItem(
    holder: FontViewHolder?,
    item: TypefaceInfo?,
    position: Int
  ) {
    // Binding reads the holder's own item, not the item parameter, and does nothing for a null
    // holder.
    holder?.run {
      previewImage.alpha = 1.0f

      if (this.item.isNative) {
        downloadIcon.visibility = View.GONE
        progressContainer.visibility = View.GONE
        progressView.visibility = View.GONE
        nameText.visibility = View.VISIBLE
        previewImage.visibility = View.GONE
        nameText.text = this.item.fontName
        selectedIndicator.isSelected = isItemChecked(this.item)
      } else {
        // The three cases are ordered: an already downloaded font wins over an active download of
        // the same URL.
        fontApi!!.let { api ->
          if (api.isDownloaded(holder.appContext, this.item)) {
            previewImage.visibility = View.VISIBLE
            progressView.visibility = View.GONE
            progressContainer.visibility = View.GONE
            downloadIcon.visibility = View.GONE
            selectedIndicator.isSelected = isItemChecked(this.item)
          } else if (DownloadManager.isDownloading(this.item.fontDownloadUrl)) {
            progressView.visibility = View.VISIBLE
            downloadIcon.visibility = View.GONE
            progressContainer.visibility = View.VISIBLE
            progressView.updateProgress(this.item.downloadProgress)
            selectedIndicator.isSelected = false
            // The preview is dimmed to 0.2 while downloading; every bind first resets it to 1.0.
            previewImage.alpha = 0.2f
          } else {
            progressView.visibility = View.GONE
            progressContainer.visibility = View.GONE
            downloadIcon.visibility = View.VISIBLE
            selectedIndicator.isSelected = false
          }
        }
        nameText.visibility = View.GONE
        val request = glideLoader.loadWithUrl(
          previewImage, this.item.fontPreviewImgUrl)
        request.disableTransition()
        request.shape.scaleType = ImageView.ScaleType.CENTER_INSIDE
        request.cancel()
      }
    }
  }

  fun selectFont(position: Int, font: TypefaceInfo, holder: FontViewHolder) {
    // The row is checked before any download starts, so a downloading font already shows as
    // chosen.
    changeCheck(position, true, false)
    if (font.isNative) {
      selector.onComplete(font)
    } else {
      fontApi!!.let { api ->
        if (!api.isDownloaded(context, font)) {
          api.downloadFont(holder.appContext,
            holder.item,
            holder,
            handler)
          // Refreshes the row so it switches to the downloading look if DownloadManager now
          // reports its URL as in progress.
          notifyItemChanged(holder.position)
        } else {
          api.extractFont(context, font, TypefaceLoadCallback(this))
        }
      }
    }
  }

  /**
   * Returns true whatever the base check decides, so every check request is allowed.
   */
  override fun allowCheck(item: TypefaceInfo, position: Int, expect: Boolean): Boolean {
    super.allowCheck(item, position, expect)
    return true
  }
}
