package com.prilanor.android.common.dialog

import com.prilanor.android.module.entity.LiveConfigBean
import com.prilanor.android.common.mic.LiveConfigHolder
import com.prilanor.android.view.recycler.OnItemClickListener

/** The live config's quick phrases (liveRoomTips) fill the input dialog's tips. */
class ImLoginCallback(private val dialog: MicChatInputDialog) : LiveConfigHolder.LiveConfigCallback {
    override fun onConfigLoaded(entity: LiveConfigBean) {
        dialog.tipsAdapter.addItemsClear(entity.liveRoomTips?.tips ?: emptyList())
    }
}

/** A tapped quick phrase is sent as the message. */
class TipsClickListener(private val dialog: MicChatInputDialog) : OnItemClickListener<String> {
    override fun onItemClick(item: String, position: Int) {
        dialog.sendMessage(item)
    }
}
