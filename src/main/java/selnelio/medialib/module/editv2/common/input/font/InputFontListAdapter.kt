/*
 * Shows fonts as a single-choice list and reports the chosen TypefaceInfo through selectCallback.
 * A native font is reported at once. A remote font that isn't downloaded yet is downloaded with
 * the row's holder as listener, and a downloaded one is extracted and then reported on the
 * handler. Each VH is also a DownloadListener. It copies progress onto the font and redraws its
 * row, and when the download ends it extracts the font and reports it only if that font is still
 * the checked item. onItemUpdate draws each row from three checks: isNative, isDownloaded and
 * DownloadManager.isDownloading.
 */
package selnelio.medialib.module.editv2.common.input.font

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import common.lib.core.download.DownloadListener
import common.lib.core.download.task.DownloadManager
import com.prilanor.android.glide.ImageLoader2
import app.recycler.adapter.ItemHolder
import common.lib.core.view.recycler.MessageListEditor
import com.prilanor.android.utils.DensityUtils
import selnelio.medialib.R
import selnelio.medialib.module.meta.TypefaceInfo

class InputFontListAdapter constructor(
    context: Context,
    private val handler: Handler,
    private val selectCallback: ValueCallback<TypefaceInfo>
) : MessageListEditor<TypefaceInfo, InputFontListAdapter.VH>(context) {

    @Transient
    @AutoWired
    private val fontApi: FontAPI = Componentization.get(FontAPI::class.java)

    private val glideLoader by lazy {
        ImageLoader2.get(context)
    }

    /**
     * Single check mode. selectFont marks the tapped row through check(position), and the rows
     * draw their highlight from isItemChecked.
     */
    init {
        setCheckMode(CheckMode.Single, 1)
    }

    /**
     * Tapping the row that is already checked does nothing more, so it neither restarts a download
     * nor reports the font again.
     */
    override fun onItemClick(holder: VH, item: TypefaceInfo, position: Int) {
        super.onItemClick(holder, item, position)
        if (!isItemChecked(position)) {
            selectFont(position, item, holder)
        }
    }

    /**
     * The row is checked before any download starts. That lets onEnd later tell whether the user
     * still wants this font.
     */
    private fun selectFont(position: Int, item: TypefaceInfo, holder: VH) {
        check(position)
        if (item.isNative) {
            selectCallback.onComplete(item)
        } else {
            if (!fontApi.isDownloaded(context, item)) {
                // The holder is the download listener. The row is redrawn right away so it
                // switches to the progress ring instead of the download icon.
                fontApi.downloadFont(holder.context, holder.item, holder, handler)
                notifyItemChanged(holder.dataPosition)
            } else {
                // The extracted font is reported through handler.post, so selectCallback runs on
                // the handler's thread and not inside the extract callback.
                fontApi.extractFont(context, item, object : ValueCallback<TypefaceInfo> {

                    override fun onComplete(font: TypefaceInfo?) {
                        handler.post(
                            object : Runnable {
                                override fun run() {
                                    selectCallback.onComplete(font)
                                }
                            }
                        )
                    }
                })
            }
        }
    }

    /**
     * Row states: a native font shows its name as text. A downloaded font shows its preview and
     * selection. A font still downloading shows the ring, its stored progress and a 0.2-alpha
     * preview, and is never shown as selected. Any other font shows the download icon.
     */
    override fun onItemUpdate(holder: VH?, item: TypefaceInfo, position: Int) {
        super.onItemUpdate(holder, item, position)
        holder?.apply {
            // Reset on every bind because a recycled holder may still carry the 0.2 alpha from a
            // downloading row.
            previewView.alpha = 1F
            if (this.item.isNative) {
                downloadIcon.visibility = View.GONE
                progressContainer.visibility = View.GONE
                progressView.visibility = View.GONE
                thumbText.visibility = View.VISIBLE
                previewView.visibility = View.GONE

                thumbText.text = this.item.fontName
                selectedView.isSelected = isItemChecked(this.item)
            } else {
                if (fontApi.isDownloaded(holder.context, this.item)) {
                    previewView.visibility = View.VISIBLE
                    progressView.visibility = View.GONE
                    progressContainer.visibility = View.GONE
                    downloadIcon.visibility = View.GONE
                    selectedView.isSelected = isItemChecked(this.item)
                }else {
                    if (DownloadManager.isDownloading(this.item.fontDownloadUrl)) {
                        progressView.visibility = View.VISIBLE
                        downloadIcon.visibility = View.GONE
                        progressContainer.visibility = View.VISIBLE
                        progressView.setProgress(this.item.downloadProgress)
                        selectedView.isSelected = false
                        previewView.alpha = 0.2F
                    } else {
                        progressView.visibility = View.GONE
                        progressContainer.visibility = View.GONE
                        downloadIcon.visibility = View.VISIBLE
                        selectedView.isSelected = false
                    }
                }
                thumbText.visibility = View.GONE
                // The preview image is loaded for every non-native row whatever its download
                // state, scaled with CENTER_INSIDE.
                glideLoader.load(previewView, this.item.fontPreviewImgUrl).apply {
                    prepare()
                    options.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    submit()
                }
            }
        }
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_item_input_panel_font
    }

    override fun onCreateHolder(itemView: View, viewType: Int): VH {
        return VH(itemView)
    }

    /**
     * Returns true whatever the base class returns.
     */
    override fun onItemCheckChange(item: TypefaceInfo?, position: Int, checked: Boolean): Boolean {
        super.onItemCheckChange(item, position, checked)
        return true
    }

    inner class VH constructor(itemView: View) : ItemHolder<TypefaceInfo>(itemView), DownloadListener {

        val previewView = itemView.findViewById<ImageView>(R.id.ivPic)
        val progressContainer = itemView.findViewById<FrameLayout>(R.id.flProgress)
        /**
         * Set up once per holder as a circular ring without text and with a 3dp stroke.
         */
        val progressView = itemView.findViewById<ProgressView>(R.id.progressView).apply {
            setCircled(true)
            setTextEnable(false)
            setStrokeWidth(DensityUtils.dpToPx(context, 3f))
            setColors(0, 0, 0x80FFFFFF.toInt(), 0xFFFA384F.toInt(), 0)
        }
        val downloadIcon = itemView.findViewById<ImageView>(R.id.ivDownload)
        val thumbText = itemView.findViewById<TextView>(R.id.tvThumb)
        val selectedView = itemView.findViewById<FrameLayout>(R.id.flLayout)


        /**
         * The download's tag is cast to TypefaceInfo, and a tag of another type throws here.
         * Progress is stored on the font itself so onItemUpdate can draw it after the refresh.
         */
        override fun onStart(state: CacheState) {
            val font = state.tag as TypefaceInfo
            font.downloadProgress = state.progress
            notifyItemChanged(dataPosition)
        }

        override fun onTransfer(state: CacheState) {
            val font = state.tag as TypefaceInfo
            font.downloadProgress = state.progress
            notifyItemChanged(dataPosition)
        }

        /**
         * Progress is forced to 1 and the font is extracted. On the handler the row is redrawn,
         * and the font is reported only if it is still checked, so a font the user moved away from
         * during the download is not applied.
         */
        override fun onEnd(state: CacheState) {
            val font = state.tag as TypefaceInfo
            font.downloadProgress = 1f
            fontApi.extractFont(context, font, object : ValueCallback<TypefaceInfo> {
                override fun onComplete(newFont: TypefaceInfo?) {
                    handler.post(object : Runnable {
                        override fun run() {
                            notifyItemChanged(dataPosition)
                            if (this@InputFontListAdapter.isItemChecked(newFont)) {
                                selectCallback.onComplete(newFont)
                            }
                        }
                    })
                }
            })
        }

    }
}
