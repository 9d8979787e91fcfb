/*
 * Turns a list of share entries into cells for a share dialog, spaces them with a computed left
 * margin and reports taps. onItemUpdate fills the title and icon, colours the title by the entry's
 * type and applies the margin. onItemClick forwards the tapped entry's type to the optional
 * listener.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import com.prilanor.android.utils.ScreenUtils
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.prilanor.android.view.recycler.BaseListAdapter
import app.recycler.adapter.ItemHolder

internal class VideoShareAdapter(val component: ViewComponent, private val listener: ShareTypeListener?) :
    BaseListAdapter<VideoShareDialog.CommonShareEntity, VideoShareAdapter.VH>(component) {
    /**
     * Gives an equal gap for four 73 dp cells across the screen, with five gaps sharing the
     * leftover width. For example, a width of 1080 px and 219 px per cell give (1080 - 876) / 5 =
     * 40.8, truncated to 40 px.
     */
    private val margin by lazy {
        val width = ScreenUtils.getScreenSize(context).width
        val itemW = dpToPx(73)
        ((width - (itemW * 4f)) / 5).toInt()
    }

    override fun onCreateHolder(view: View, i: Int): VH {
        return VH(view, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_square_share_dialog
    }

    override fun onItemUpdate(holder: VH?, item: VideoShareDialog.CommonShareEntity?, i: Int) {
        super.onItemUpdate(holder, item, i)
        holder?.let {
            item?.let { entity ->
                it.tvTitle.text = entity.name
                it.ivPic.setImageResource(entity.icon)
                // These are written as Long because 0xff... exceeds the Int range. The later toInt
                // keeps the same 32 bits as a colour int.
                val colorSelect = 0x80_30_30_30.toLong()
                val colorUnSelect = 0xff_68_69_6A.toLong()
                // Types 4096 and 16384 get colorSelect, and every other type gets colorUnSelect.
                val titleTextColor = if (entity.type == 4096
                    || entity.type == 16384
                ) colorSelect else colorUnSelect
                it.tvTitle.setTextColor(titleTextColor.toInt())
            }
            val view = it.view
            val layoutParams = view.layoutParams
            // Only the left margin is set, so the gap at the right edge comes from the leftover
            // width. The cast throws if the params are not RecyclerView.LayoutParams.
            val marginLayoutParams = layoutParams as RecyclerView.LayoutParams
            marginLayoutParams.leftMargin = margin
            view.layoutParams = marginLayoutParams
        }
    }

    override fun onItemClick(holder: VH?, item: VideoShareDialog.CommonShareEntity?, i: Int) {
        super.onItemClick(holder, item, i)
        item?.apply {
            // Null items are ignored, and a null listener leaves the tap with only the base
            // handling.
            listener?.onShareTypeSelected(this.type)
        }
    }

    internal inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<VideoShareDialog.CommonShareEntity>(itemView, component) {
        @BindView(R.id.tv_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.iv_pic)
        lateinit var ivPic: ImageView

        @BindView(R.id.ll_layout)
        lateinit var llLayout: LinearLayout
    }

    interface ShareTypeListener {
        fun onShareTypeSelected(type: Int)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
