/*
 * Maps chatroom reason codes and IM send error codes to ResultCode, returning the shared
 * RESULT_CODE_SUCCESS for 0 in both.
 */
package com.zego.chatroom.utils;

import com.zego.chatroom.manager.entity.ResultCode;

/** Result codes of chatroom-level errors. */
public final class ZegoChatroomErrorHelper {
    public static final int REASON_PARAM_INVALID = 1;
    public static final int ERROR_NOT_LOGIN = 10000105;

    private ZegoChatroomErrorHelper() {
    }

    /**
     * Reason 1 gives "param invalid"; any other nonzero reason, such as 7, gives "chatroom error"
     * with its own code.
     */
    public static ResultCode createResultCodeByChatroomReason(int reason) {
        switch (reason) {
            case 0:
                return ResultCode.RESULT_CODE_SUCCESS;
            case REASON_PARAM_INVALID:
                return new ResultCode(reason, "param invalid");
            default:
                return new ResultCode(reason, "chatroom error");
        }
    }

    public static ResultCode createResultCodeByIMErrorCode(int code) {
        if (code == 0) return ResultCode.RESULT_CODE_SUCCESS;
        // The same not-login number as in the room manager helper.
        if (code == ERROR_NOT_LOGIN) return new ResultCode(code, "not login");
        return new ResultCode(code, "send message error");
    }
}
