/*
 * Immutable pair of an integer code and a message, where only code 0 counts as success;
 * RESULT_CODE_SUCCESS is the shared success value the room manager passes to callbacks.
 */
package com.zego.chatroom.manager.entity;

/**
 * Result of a chatroom operation: 0 is success, anything else an error with its message.
 */
public class ResultCode {
    public static final ResultCode RESULT_CODE_SUCCESS = new ResultCode(0, "success");

    private final int code;
    private final String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same value as getMessage.
     */
    public String getMsg() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ResultCode{code=" + code + ", message='" + message + "'}";
    }
}
