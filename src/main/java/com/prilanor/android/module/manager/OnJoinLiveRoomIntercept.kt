/*
 * A Serializable check run with a room's details that returns true to stop joining that live room.
 */
package com.prilanor.android.module.manager

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.MicRoomDetailInfo
import java.io.Serializable

interface OnJoinLiveRoomIntercept : Serializable {
    /**
     * 进入直播间拦截器
     *
     * @return 是否拦截
     */
    fun onIntercept(component: ViewComponent, infoData: MicRoomDetailInfo): Boolean
}
