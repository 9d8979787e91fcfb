/*
 * Holds the views of one background cover item in the grid list. ButterKnife binds each lateinit
 * field from an id in the item layout, so the fields can be used only after binding.
 */
package com.prilanor.android.module.micchat.room.bgcover

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MicChatBgBean
import com.prilanor.android.module.micchat.R2

class MicBgCoverHolder(itemView: View, component: ViewComponent) :
    LocalRvHolderBase<MicChatBgBean>(itemView, component) {
    @BindView(R2.id.ivCover)
    lateinit var ivCover: ImageView

    @BindView(R2.id.flSelect)
    lateinit var flSelect: FrameLayout

    @BindView(R2.id.rlLoading)
    lateinit var rlLoading: RelativeLayout

    @BindView(R2.id.ivDownload)
    lateinit var ivDownload: ImageView
}
