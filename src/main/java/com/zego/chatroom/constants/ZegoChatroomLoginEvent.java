/*
 * Integer codes 0 to 9 for login and seat-fetch events, with a lookup that turns a code into a
 * short lowercase label.
 */
package com.zego.chatroom.constants;

public final class ZegoChatroomLoginEvent {
    public static final int LOGIN = 0;
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAILED = 2;
    public static final int LOGOUT = 3;
    public static final int TEMP_BROKE = 4;
    public static final int RECONNECT = 5;
    public static final int DISCONNECT = 6;
    public static final int KICK_OUT = 7;
    public static final int GET_SEATS_SUCCESS = 8;
    public static final int GET_SEATS_FAILED = 9;

    /**
     * Only codes 0 to 7 have labels; GET_SEATS_SUCCESS, GET_SEATS_FAILED and unknown values fall
     * to the default, so 8 yields "undefined-8" and -1 yields "undefined--1".
     */
    public static String getLoginEventString(int loginEvent) {
        switch (loginEvent) {
            case LOGIN:
                return "login";
            case LOGIN_SUCCESS:
                return "login success";
            case LOGIN_FAILED:
                return "login failed";
            case LOGOUT:
                return "logout";
            case TEMP_BROKE:
                return "temp broken";
            case RECONNECT:
                return "reconnect";
            case DISCONNECT:
                return "disconnect";
            case KICK_OUT:
                return "kick out";
            default:
                return ("undefined-" + loginEvent);
        }
    }

}
