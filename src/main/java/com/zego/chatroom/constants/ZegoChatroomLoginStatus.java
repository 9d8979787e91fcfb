/*
 * Integer codes 0 to 4 for login status, with a lookup that maps them to lowercase labels.
 */
package com.zego.chatroom.constants;

public final class ZegoChatroomLoginStatus {
    public static final int LOGOUT = 0;
    public static final int START_LOGIN = 1;
    public static final int LOGIN = 2;
    /**
     * TEMP_BROKE is 3 here but 4 among the login event codes, so the two sets of constants are not
     * interchangeable.
     */
    public static final int TEMP_BROKE = 3;
    public static final int GET_SEAT = 4;

    /**
     * GET_SEAT has no label and returns "undefined-4", as does any unknown value with its own
     * number.
     */
    public static String getLoginStatusString(int loginStatus) {
        switch (loginStatus) {
            case LOGOUT:
                return "logout";
            case START_LOGIN:
                return "start login";
            case LOGIN:
                return "login";
            case TEMP_BROKE:
                return "temp broken";
            default:
                return ("undefined-" + loginStatus);
        }
    }
}
