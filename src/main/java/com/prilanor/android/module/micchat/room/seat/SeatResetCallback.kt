/*
 * On a successful seat request, resets seat 0 through the owner's seat manager.
 */
package com.prilanor.android.module.micchat.room.seat

import com.prilanor.android.httpcommon.HttpClientBase

class SeatResetCallback(val owner: RoomSeatFragment) : HttpClientBase.VoidCallback() {

    override fun onSuccess() {
        owner.seatManager.resetSeatAt(0, SeatResetCompletion(this))
    }
}
