package com.prilanor.android.httpcore.internal;

/**
 * Kinds of transport failure. Connect and Timeout may be retried.
 */
public enum ErrorType {
    Unknown(9000, "未知错误"),
    Url(9001, "请求地址错误"),
    Params(9002, "请求参数错误"),
    Connect(9003, "网络连接失败"),
    Timeout(9004, "网络连接超时"),
    NotFound(404, "请求的资源不存在"),
    Forbidden(403, "没有访问权限"),
    Server(9005, "服务器异常");

    public final int code;
    public final String desc;

    ErrorType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
