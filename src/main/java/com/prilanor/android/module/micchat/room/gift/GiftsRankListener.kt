package com.prilanor.android.module.micchat.room.gift

import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.entity.GiftsRankBean
import com.prilanor.android.module.micchat.R

/**
 * Gift ranking of the room for the rank dialog: places 1 to 3 go to the header slots, the rest to
 * the list, and the current user's own entry to the footer.
 */
class GiftsRankListener(private val dialog: MicGiftsRankDialog) :
    HttpClientBase.PojoCallback<GiftsRankBean>(dialog.component) {

    override fun onSuccess(data: GiftsRankBean) {
        val results = data.results ?: emptyList()
        results.getOrNull(0)?.let { dialog.bindFirstRank(it) }
        results.getOrNull(1)?.let { dialog.bindSecondRank(it) }
        results.getOrNull(2)?.let { dialog.bindThirdRank(it) }
        dialog.adapter.addItemsClear(if (results.size > 3) results.subList(3, results.size) else emptyList())
        data.selfInfo?.let {
            dialog.tvRankSelfNum.text = if (it.rank > 0) it.rank.toString() else "-"
            dialog.tvRankSelfName.text = it.name
            dialog.tvRankSelfCount.text = dialog.component.getAppString(R.string.mic_gifts_rank_coin, it.coin.toString())
            ImageLoader2.with(dialog.component).loadWithPlaceholder(dialog.ivRankSelfAvatar, it.avatarUrl,
                R.drawable.ic_mic_avatar_gifts_def, R.drawable.ic_mic_avatar_gifts_def).submit()
        }
    }
}
