/*
 * Shows the selected album media in a list. Each holder loads the item's uri as a rounded,
 * center-cropped cover. It shows an mm:ss duration only for videos and posts a RemoveMediaEvent
 * when the remove icon is tapped. One lazily created image loader is shared by every holder this
 * adapter creates.
 */
package com.prilanor.android.module.album

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ClickCheck
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.common.event.RemoveMediaEvent
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.utils.DensityUtils
import org.greenrobot.eventbus.EventBus

class AlbumVideoAdapter(component: ViewComponent) :
    BaseListAdapter<AlbumFileWrapper, AlbumVideoAdapter.VH>(component) {
    /**
     * The loader is obtained on the first bind and then reused for all later binds.
     */
    private val glideLoader = lazy { ImageLoader2.getInstance(component) }
    inner class VH(view: View, component: ViewComponent) : LocalRvHolderBase<AlbumFileWrapper>(view, component) {

        @BindView(R.id.clRoot)
        lateinit var clRoot: View

        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R.id.tvDuration)
        lateinit var tvDuration: TextView

        @BindView(R.id.ivRemove)
        lateinit var ivRemove: ImageView

        /**
         * This is the 2dp corner radius converted to pixels, computed once per holder.
         */
        val cornerRadius = DensityUtils.dp2px(context, 2f)

        @SuppressLint("SetTextI18n")
        override fun onUpdate(item: AlbumFileWrapper, position: Int) {
            super.onUpdate(item, position)
            val glide = glideLoader.value.load(ivCover, item.mediaFile.uri)
            // Rounding and scale type must be set on the request before start() begins the load.
            glide.round(cornerRadius)
            glide.options.scaleType = ImageView.ScaleType.CENTER_CROP
            glide.start()
            if (item.mediaFile.isVideo()) {
                tvDuration.visibility = View.VISIBLE
                // Duration is read as milliseconds, and integer division drops the remainder:
                // 125000 gives sec 125, min 2, seconds 5, shown as "02:05".
                val millisec: Int = item.mediaFile.duration.toInt()
                val sec = millisec / 1000
                val min = sec / 60
                val seconds = sec - min * 60
                // Shown as mm:ss
                tvDuration.text = buildString {
                    // Under a minute the text starts with "00:", so 9000 ms shows "00:09". Minutes
                    // are not capped at 59: 3725000 ms shows "62:05".
                    if (min == 0) {
                        append("00:")
                    } else {
                        if (min < 10) {
                            append('0')
                        }
                        append(min).append(':')
                    }
                    if (seconds < 10) {
                        append('0')
                    }
                    append(seconds)
                }
            } else {
                tvDuration.visibility = View.GONE
            }
        }


        @OnClick(R.id.ivRemove)
        @ClickCheck(condition = "LightClick")
        protected fun removeItem() {
            // The holder only announces the removal of its current item, with isAllMedia false;
            // subscribers of the event do the actual removal.
            EventBus.getDefault()
                .post(RemoveMediaEvent(isAllMedia = false, file = item))
        }
    }

    override fun onCreateHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    @LayoutRes
    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_item_album_video_selected
    }
}
