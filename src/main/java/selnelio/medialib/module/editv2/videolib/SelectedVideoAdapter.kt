/*
 * Lists the selected videos in the fragment's strip, loading each cover with rounded corners and
 * showing its duration as mm:ss. The remove button does not change the list itself. It posts an
 * uncheck VideoLibCheckEvent, so the fragment removes the item and renumbers through the same
 * handler used when a video is unchecked in a list page.
 */
package selnelio.medialib.module.editv2.videolib

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter

import butterknife.BindView
import butterknife.OnClick

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase

import selnelio.medialib.R
import selnelio.medialib.R2

import media.lib.module.edit.videolib.VideoLibCheckEvent

import org.greenrobot.eventbus.EventBus

class SelectedVideoAdapter(component: ViewComponent) : BaseListAdapter<MVideoLib, SelectedVideoAdapter.VH>(component) {

    inner class VH(itemView: View, component: ViewComponent) : LocalRvHolderBase(itemView, component) {

        override fun onUpdate(data: Any, position: Int) {
            data as MVideoLib
            super.onUpdate(data, position)
            glideLoader.load(ivCover, data.imageUrl, R.drawable.media_ic_edit_v2_holder, R.drawable.media_ic_edit_v2_holder)
                .apply {
                    round()
                    radius(cornerRadius)
                    options.placeScaleType = ImageView.ScaleType.CENTER_CROP
                }.start()
            // Shown as mm:ss
            val totalSeconds = (data.duration * 1000).toInt() / 1000
            val min = totalSeconds / 60
            val sec = totalSeconds - min * 60
            tvDuration!!.text = StringBuilder()
                .append(if (min == 0) "00:" else StringBuilder().apply {
                    if (min < 10) append('0')
                    append(min)
                    append(':')
                }.toString())
                .append(if (sec < 10) "0" + sec else sec.toString())
                .toString()
        }

        @JvmField
        @BindView(R2.id.ivCover)
        internal var ivCover: ImageView? = null
        @JvmField
        @BindView(R2.id.tvDuration)
        internal var tvDuration: TextView? = null
        /**
         * The 2dp corner radius, converted to pixels once per holder.
         */
        private val cornerRadius = DensityUtils.dp2px(context, 2.0f)

        @OnClick(R2.id.ivRemove)
        fun removeItem() {
            // Goes through the event bus, so the strip and the checked count change only in the
            // fragment's handler.
            EventBus.getDefault().post(VideoLibCheckEvent(false, item as MVideoLib))
        }
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.media_item_video_lib_selected
    }

    override fun onCreateHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    /**
     * Created on first use and shared by every holder of this adapter, bound to the adapter's
     * component.
     */
    private val glideLoader by lazy {
        ImageLoader2.with(component)
    }
}
