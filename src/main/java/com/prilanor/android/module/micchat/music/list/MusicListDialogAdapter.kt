/*
 * Binds MMusicDetail items into item_live_music_dialog rows for the music list dialog.
 * onItemUpdate fills each row's number, name and duration, then styles the row by the item's
 * selected and playing flags. A selected row gets the highlight colour and, while playing, a
 * looping Lottie animation; other rows get grey colours and a hidden, stopped animation. VH
 * declares the four row views as @BindView fields.
 */
package com.prilanor.android.module.micchat.music.list

import android.view.View
import com.prilanor.android.common.widget.dataPosition
import com.prilanor.android.common.widget.component
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MMusicDetail
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2

import com.prilanor.android.utils.ViewUtils

import app.recycler.adapter.ItemHolder
import com.prilanor.android.view.recycler.BaseListAdapter


class MusicListDialogAdapter(component: ViewComponent) : BaseListAdapter<MMusicDetail, MusicListDialogAdapter.VH>(component) {

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_music_dialog
    }

    override fun onCreateHolder(view: View, viewType: Int): VH {
        return VH(view)
    }

    override fun onItemUpdate(holder: VH?, item: MMusicDetail?, position: Int) {
        // A null holder or item makes these casts throw, so only non-null pairs get bound; the
        // code below reads the item back from the holder.
        holder as VH
        super.onItemUpdate(holder, item as MMusicDetail, position)
        val item = holder.item

        // Row numbers start at 1: dataPosition 0 shows 1.
        holder.tvNumber.text = "${holder.dataPosition + 1}"
        holder.tvName.text = "${item.name} - ${item.author}"
        // The duration is multiplied by 1000 before formatting, so 185 is passed as 185000.
        holder.tvDuration.text = ViewUtils.formatDuration((item.duration * 1000).toLong(), 0)

        if (item.isZegoPlaySelected) {
            val colorR = 0xFFFF344A.toInt()
            holder.tvNumber.setTextColor(colorR)
            holder.tvName.setTextColor(colorR)

            holder.tvName.isSelected = true
            if (item.isZegoPlayPlaying) {
                holder.lavPlay.visibility = View.VISIBLE
                // A repeat count of -1 makes Lottie loop the animation until cancelAnimation() is called.
                holder.lavPlay.repeatCount = -1
                // The animation start is posted to the view's message queue rather than run
                // immediately.
                holder.lavPlay.post(PlayAnimationRunnable(holder))
            } else {
                holder.lavPlay.cancelAnimation()
            }
        } else {
            val colorW = 0xFF666666.toInt()
            holder.tvNumber.setTextColor(colorW)

            val colorB = 0xFF2A2A2A.toInt()
            holder.tvName.setTextColor(colorB)
            holder.tvName.isSelected = false

            holder.lavPlay.visibility = View.GONE
            holder.lavPlay.cancelAnimation()
        }
    }

    inner class VH(itemView: View) : LocalRvHolderBase<MMusicDetail>(itemView, component) {
        @BindView(R2.id.tvNumber)
        lateinit var tvNumber: TextView

        @BindView(R2.id.tvName)
        lateinit var tvName: TextView

        @BindView(R2.id.tvDuration)
        lateinit var tvDuration: TextView

        @BindView(R2.id.lavPlay)
        lateinit var lavPlay: LocalLottieAnimationView
    }
}
