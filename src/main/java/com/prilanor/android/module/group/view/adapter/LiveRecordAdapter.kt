/*
 * Lists a group's live-stream records. Each row is inflated from item_live_record_list and shows
 * the title, duration, start time and a cover with rounded corners. VH.clickMore opens
 * LiveRecordOptionDialog with the creator flag, the live id and the group id. It expects back a
 * pair of result kind and outcome. Remove and share outcomes go to separate listeners, and a
 * success also passes the row's dataPosition.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import com.prilanor.android.common.widget.dataPosition
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.utils.DensityUtils
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.model.MLiveRecord
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.group.view.dialog.LiveRecordOptionDialog
import com.prilanor.android.utils.ViewUtils

class LiveRecordAdapter(component: ViewComponent, val groupId: String, val isCreator: Boolean) : BaseListAdapter<MLiveRecord, LiveRecordAdapter.VH>(component) {

    private val glideLoader by lazy { ImageLoader2.with(component) }

    /**
     * When null, remove outcomes are ignored; the same holds for shareListener below.
     */
    var removeListener: RemoveResultListener? = null

    var shareListener: ShareResultListener? = null

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_live_record_list
    }

    override fun onCreateHolder(view: View, viewType: Int): VH {
        return VH(view, component)
    }

    override fun onItemUpdate(holder: VH?, data: MLiveRecord?, position: Int) {
        super.onItemUpdate(holder, data, position)
        if (holder != null) {
            holder.item?.let {
                holder.tvTitleName.text = it.title
                // A null duration shows as zero; otherwise seconds become milliseconds, for
                // example 90 becomes 90000. The hour flag is always true here.
                holder.tvDuration.text = ViewUtils.formatDuration(it.duration?.let { duration -> duration * 1000 }
                        ?: 0L, true, 0)
                // startedAt is shown exactly as the model holds it.
                holder.tvLiveTime.text = it.startedAt
                // The 6 dp radius is converted to pixels with the row's context, so the corner
                // size follows screen density.
                glideLoader.load(holder.ivCover, it.imageUrl).roundCorners(DensityUtils.dpToPx(holder.itemView.context, 6f))
            }
        }
    }

    inner class VH(view: View, component: ViewComponent) : LocalRvHolderBase<MLiveRecord>(view, component) {

        @BindView(R2.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R2.id.tvDuration)
        lateinit var tvDuration: TextView

        @BindView(R2.id.tvTitleName)
        lateinit var tvTitleName: TextView

        @BindView(R2.id.tvLiveTime)
        lateinit var tvLiveTime: TextView

        // Opens the record options and reports remove/share results to the listeners.
        fun clickMore() {
            component.showDialog<Pair<String, String>>(LiveRecordOptionDialog::class.java, hashMapOf<String, java.io.Serializable>(
                    Pair("KEY_IS_CREATOR", isCreator),
                    Pair("KEY_LIVE_ID", item.liveId),
                    Pair("KEY_GROUP_ID", groupId))).then {
                // A null result, or a first value other than the two kinds below, does nothing.
                // The same applies to any second value other than success or fail.
                when (it?.first) {
                    "RESULT_TO_REMOVE" -> {
                        when (it.second) {
                            "success" -> {
                                // dataPosition is read when the dialog answers, so it reflects the
                                // holder's position at that moment.
                                removeListener?.onSuccess(dataPosition)
                            }
                            "fail" -> {
                                removeListener?.onFailure()
                            }
                        }
                    }
                    "RESULT_TO_SHARE" -> {
                        when (it.second) {
                            "success" -> {
                                shareListener?.onSuccess(dataPosition)
                            }
                            "fail" -> {
                                shareListener?.onFailure()
                            }
                        }
                    }
                }
            }
        }
    }
}
