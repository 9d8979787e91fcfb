/*
 * A room callback that adds no behavior to RoomCallbackBase; it is passed when joining public
 * rooms.
 */
package com.selvinor.SelneLio.common.helper

import common.platform.core.widget.room.RoomCallbackBase

class JoinRoomCallback : RoomCallbackBase() {

}
