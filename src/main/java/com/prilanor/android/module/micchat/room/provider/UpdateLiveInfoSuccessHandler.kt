/*
 * A success handler that takes a MicRoomDetailInfo and does nothing with it.
 */
package com.prilanor.android.module.micchat.room.provider

import com.prilanor.android.module.entity.MicRoomDetailInfo

object UpdateLiveInfoSuccessHandler : (MicRoomDetailInfo) -> Unit by {
}
