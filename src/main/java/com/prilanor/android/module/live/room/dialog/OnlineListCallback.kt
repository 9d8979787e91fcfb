package com.prilanor.android.module.live.room.dialog

import android.view.View
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.entity.LiveOnlineBean
import com.prilanor.android.module.micchat.R

/**
 * The room's viewers ranked by diamonds (live/info/users) for the online dialog: the list, and the
 * current user's own place at the bottom (rank, diamonds, distance to the place above).
 */
class OnlineListCallback(private val dialog: DialogLiveOnline) :
    HttpClientBase.PojoCallback<LiveOnlineBean>(dialog.component) {

    override fun onSuccess(data: LiveOnlineBean) {
        dialog.onlineListAdapter.addItemsClear(data.onlineList ?: emptyList())
        val self = data.selfInfo ?: return
        dialog.tvRankSelfNum.text = if (self.rank > 0) self.rank.toString() else "-"
        dialog.tvRankSelfName.text = self.name
        dialog.tvRankSelfCount.text = self.diamond.toString()
        dialog.tvRankSelfDistance.text = self.differentValue.toString()
        dialog.groupDistance.visibility = if (self.differentValue > 0) View.VISIBLE else View.GONE
        ImageLoader2.with(dialog.component).load(dialog.ivRankSelfAvatar, self.avatarUrl,
            R.drawable.ic_mic_default_avatar, R.drawable.ic_mic_default_avatar).submit()
    }
}
