/*
 * Backs a recycler list of selected video library items, each row showing a rounded cover image, a
 * mm:ss duration and a remove button. Binding builds one image request per row from the adapter's
 * shared, lazily created GlideRequestFactory. Tapping remove does not touch the adapter's list; it
 * posts a VideoLibEvent carrying false and the row's item on the default EventBus.
 */
package com.selvinor.module.editing.material.old.videolib

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.glide.target.GlideRequestFactory
import app.ui.effect.ViewUtils2
import app.login.state.BaseRecyclerAdapter
import app.editing.material.ui.video.VideoLibEvent
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.R2
import selnelio.medialib.module.editv2.videolib.MVideoLib
import org.greenrobot.eventbus.EventBus

class SelectedVideoAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<MVideoLib, SelectedVideoAdapter.VH>(component) {

    /**
     * Created on first access, then shared by every holder because VH is an inner class.
     */
    val glideLoader: Lazy<GlideRequestFactory> = lazy { GlideRequestFactory.from(component) }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.media_item_video_lib_selected
    }

    override fun createViewHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    // Formats a duration in milliseconds as mm:ss
    private fun formatDuration(durationMs: Int): String {
        // Integer division drops partial seconds: 125500 ms gives 125 s, then 2 min and 5 s,
        // formatted as "02:05".
        val totalSeconds = durationMs / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds - minutes * 60
        // Minutes are zero-padded to two digits and never rolled into hours, so 100 minutes print
        // as "100:".
        val minutePart = if (minutes == 0) "00:" else "${if (minutes < 10) "0" else ""}$minutes:"
        return minutePart + if (seconds < 10) "0$seconds" else seconds.toString()
    }

    inner class VH(view: View, component: ViewComponent) :
        LocalRvHolderBase<MVideoLib>(view, component) {

        val cornerRadius = ViewUtils2.dpToPx(appContext, 2f)

        @BindView(R2.id.clRoot)
        lateinit var clRoot: View

        @BindView(R2.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R2.id.tvDuration)
        lateinit var tvDuration: TextView

        @BindView(R2.id.ivRemove)
        lateinit var ivRemove: ImageView

        @OnClick(R2.id.ivRemove)
        fun removeItem() {
            EventBus.getDefault().post(VideoLibEvent(false, item as MVideoLib))
        }

        override fun bindItem(item: MVideoLib, position: Int) {
            val videoLib = item as MVideoLib
            val request = glideLoader
                .value
                .buildRequest(
                    ivCover!!,
                    videoLib.imageUrl,
                    R.drawable.media_ic_edit_v2_holder,
                    R.drawable.media_ic_edit_v2_holder
                )

            // Every option is applied before load() starts the request.
            request.disableTransition()
            request.roundCorners(cornerRadius)
            request.shape.scaleType = ImageView.ScaleType.CENTER_CROP
            request.load()

            // The duration is scaled by 1000 before formatting, so 65.4 becomes 65400 ms and shows
            // "01:05".
            tvDuration!!.text = formatDuration((videoLib.duration * 1000).toInt())
        }
    }
}
