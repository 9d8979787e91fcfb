/*
 * Turns a numeric state-sync result code into a ResultCode that carries the same code and a fixed
 * English message. Zero maps to success. The local codes 1 to 4, 1000, 1001 and 1003, plus two SDK
 * codes, each have their own message; any other code gets a network or undefined message.
 */
package com.zego.chatroom.manager.state;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 可靠消息错误码辅助类
 */

public final class ZegoStateSyncErrorHelper {

    /**
     * 添加更新同一个状态
     */
    public static final int kZegoStateSyncErrorDuplicate = 1;
    /**
     * 获取不存在的状态
     */
    public static final int kZegoStateSyncErrorNoStateType = 2;
    /**
     * 初始化状态失败序号会错乱。
     */
    public static final int kZegoStateSyncErrorInitStateFailed = 3;
    /**
     * 状态异常
     */
    public static final int kZegoStateSyncErrorIllegalState = 4;
    /**
     * 操作没有效果
     */
    public static final int ERROR_CODE_HAS_NO_EFFECT = 1000;
    /**
     * 内部错误码
     */
    public static final int ERROR_CODE_OTHER = 1001;
    /**
     * 操作错误
     */
    public static final int ERROR_CODE_ILLEGAL_OPERATION = 1003;
    /**
     * 网络错误的前缀
     */
    private static final String NETWORK_ERROR_PREFIX = "512";

    /**
     * Any int is accepted and the code is passed through unchanged; only the message is chosen, so
     * callers can still compare result codes numerically.
     */
    public static ResultCode createSetStateResultCode(int code) {
        String message;

        switch (code) {
            case 0:
                message = "success";
                break;
            case kZegoStateSyncErrorDuplicate:
                message = "update state task duplication";
                break;

            case kZegoStateSyncErrorNoStateType:
                message = "get state no exist error";
                break;

            // These come back from SDK send and fetch callbacks. The manager also raises the
            // not-logged-in one itself before making any SDK call.
            case 52001009:
                message = "update state seq error";
                break;
            case 10000105:
                message = "not logged in room error";
                break;

            // The manager raises this code when a write based on sequence 0 gets the seq error, so
            // here it means the state already existed on the server side.
            case kZegoStateSyncErrorInitStateFailed:
                message = "add state already exist error";
                break;

            case kZegoStateSyncErrorIllegalState:
                message = "operation error illegal state";
                break;

            case ERROR_CODE_ILLEGAL_OPERATION:
                message = "operation error illegal operation";
                break;

            case ERROR_CODE_HAS_NO_EFFECT:
                message = "operation has no effect";
                break;

            case ERROR_CODE_OTHER:
                message = "operation error other";
                break;

            default:
                // The prefix test runs on decimal text, so 5125 and 512 both match. A negative
                // code never matches because its text starts with a minus sign.
                if (String.valueOf(code).startsWith(NETWORK_ERROR_PREFIX)) {
                    message = "network error, please retry";
                } else {
                    message = "undefined error";
                }
        }

        return new ResultCode(code, message);
    }

}
