package com.prilanor.android.httpcore;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * An error a request ends with: a server answer whose code is not a success, a transport failure,
 * a parse failure or a cancel. type tells where it came from (TYPE_CLIENT, TYPE_SERVER,
 * TYPE_NETWORK); code is the server's code, the HTTP status, or one of the local codes (-1 cancel,
 * 60000 bad data, 90000 client fault). Once handled (closed or aborted) the global handler no
 * longer shows it.
 */
public class ClientError extends Exception {
    public static final int TYPE_CLIENT = 0;
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_NETWORK = 2;

    public static final int CODE_CANCEL = -1;

    private final int type;
    private final int code;
    private final String msg;
    private boolean handled;
    private boolean aborted;

    public ClientError(int type, int code, String msg) {
        super(msg);
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    public ClientError(Throwable cause, int type, int code, String msg) {
        super(msg, cause);
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The message to show a user: the server's or the local message, or a plain sentence for its
     * kind when there is none.
     */
    @NonNull
    public String getPrettyMsg() {
        if (!TextUtils.isEmpty(msg) && type != TYPE_NETWORK) return msg;
        if (isCancel()) return "请求已取消";
        if (type == TYPE_NETWORK) return "网络不给力，请稍后重试";
        if (type == TYPE_SERVER) return "服务器开小差了(" + code + ")";
        return "出错了(" + code + ")";
    }

    public boolean isServer() {
        return type == TYPE_SERVER;
    }

    public boolean isNetwork() {
        return type == TYPE_NETWORK;
    }

    public boolean isCancel() {
        return code == CODE_CANCEL;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Marks the error handled by its callback, so no global message is shown for it.
     */
    public void closed() {
        handled = true;
    }

    /**
     * Ends the error here: handled, and nothing more reported for it.
     */
    public void abort() {
        aborted = true;
        handled = true;
    }

    public boolean isAborted() {
        return aborted;
    }

    @NonNull
    @Override
    public String toString() {
        return "ClientError{type=" + type + ", code=" + code + ", msg='" + msg + "', handled=" + handled + '}';
    }
}
