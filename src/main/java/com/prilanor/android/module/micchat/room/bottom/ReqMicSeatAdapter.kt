/*
 * Binds mic-seat applicants to the rows of the request list and reports approve taps to an
 * OnSeatActionListener, which LiveReqMicSeatListDialog implements. Each row shows a 1-based rank,
 * the name, a line formatted from mic_seat_apply_desc with concernCount and fansCount as strings,
 * and the avatar, using one default drawable as both placeholder and error image. The holder's
 * views are injected through its BindView fields.
 */
package com.prilanor.android.module.micchat.room.bottom

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MicApplySeatBean
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class ReqMicSeatAdapter(component: ViewComponent, private val listener: OnSeatActionListener)
    : BaseListAdapter<MicApplySeatBean, ReqMicSeatAdapter.ReqMicSeatListHolder>(component) {
    /**
     * Created once per adapter, from the component it was given.
     */
    private val imageLoader = ImageLoader2.with(component)

    override fun onBindLayout(viewType: Int) = R.layout.item_req_mic_seat_list

    override fun onCreateHolder(view: View, viewType: Int): ReqMicSeatListHolder
            = ReqMicSeatListHolder(view, component)

    override fun onItemUpdate(holder: ReqMicSeatListHolder?, data: MicApplySeatBean, pos: Int) {
        super.onItemUpdate(holder, data, pos)
        holder?.let {
            // Position 0 shows "1"; the rank reflects the row's position at the time it is bound.
            it.tvNum.text = (pos + 1).toString()
            it.tvName.text = data.name
            it.tvDesc.text = String.format(
                component.getAppString(R.string.mic_seat_apply_desc),
                data.concernCount.toString(), data.fansCount.toString()
            )
            imageLoader.load(it.ivAvatar, data.avatarUrl,
                R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def)
                .submit()
            // The click captures this bind's data and pos; the dialog finds the item again by
            // value, so a stale pos cannot remove the wrong row.
            it.tvPass.setOnClickListener { listener.onSeatPass(data, pos) }
        }
    }

    class ReqMicSeatListHolder(view: View, component: ViewComponent)
        : LocalRvHolderBase<MicApplySeatBean>(view, component) {
        @BindView(R2.id.ivAvatar)
        lateinit var ivAvatar: ImageView
        @BindView(R2.id.tvNum)
        lateinit var tvNum: TextView
        @BindView(R2.id.tvName)
        lateinit var tvName: TextView
        @BindView(R2.id.tvDesc)
        lateinit var tvDesc: TextView
        @BindView(R2.id.tvPass)
        lateinit var tvPass: TextView
    }

    /**
     * Only approval is reported; the listener must make the server call and remove the row itself.
     */
    interface OnSeatActionListener {
        fun onSeatPass(item: MicApplySeatBean, position: Int)
    }
}
