/*
 * Builds ResultCode values for room, command, publish and play events from engine codes. The
 * shared create path turns code 0 into success and ERROR_NOT_LOGIN into "not login". The
 * reason-based factories keep the code they get, except that a room temp-broken reason of 0
 * becomes ERROR_ROOM_TEMP_BROKEN.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;

/** Result codes of room, command, publish and play errors. */
public final class ZegoRoomManagerErrorHelper {
    public static final int ERROR_NOT_LOGIN = 10000105;
    public static final int ERROR_LIVE_TEMP_BROKEN = 1005;
    public static final int ERROR_ROOM_TEMP_BROKEN = 1006;

    private ZegoRoomManagerErrorHelper() {
    }

    /**
     * Zero is checked first. Any other code keeps its number and only the message changes: for
     * example, 10000105 from publish gives "not login" and 3 gives "publish stream error".
     */
    private static ResultCode create(int code, String successMessage, String errorMessage) {
        if (code == 0) return new ResultCode(0, successMessage);
        if (code == ERROR_NOT_LOGIN) return new ResultCode(code, "not login");
        return new ResultCode(code, errorMessage);
    }

    public static ResultCode createResultCodeByLoginErrorCode(int code) {
        return create(code, "success", "login room error");
    }

    public static ResultCode createResultCodeBySendCmdErrorCode(int code) {
        return create(code, "success", "send custom command error");
    }

    public static ResultCode createResultCodeByRoomTempBrokenReason(int code) {
        // A 0 reason would read as success, so it is replaced: 0 gives code 1006, while 42 stays
        // 42.
        return new ResultCode(code == 0 ? ERROR_ROOM_TEMP_BROKEN : code, "room temp broken");
    }

    public static ResultCode createResultCodeByRoomDisconnectReason(int code) {
        return new ResultCode(code, "room disconnect");
    }

    public static ResultCode createResultCodeByKickOutReason(int code) {
        return new ResultCode(code, "kick out");
    }

    public static ResultCode createResultCodeByLiveEventTempBrokenReason() {
        return new ResultCode(ERROR_LIVE_TEMP_BROKEN, "live temp broken");
    }

    public static ResultCode createResultCodeByPublishState(int stateCode) {
        return create(stateCode, "success", "publish stream error");
    }

    public static ResultCode createResultCodeByPlayState(int stateCode) {
        return create(stateCode, "success", "play stream error");
    }
}
