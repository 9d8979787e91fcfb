package com.prilanor.android.module.adapter.im

import com.prilanor.android.module.entity.MicMessageEntity

/** Clicks on a message of the live room's chat (the sender's avatar or name). */
interface ChatCallbacks {
    fun onAvatarClick(item: MicMessageEntity?, position: Int)
}
