/*
 * Lists the integer reasons for which reconnecting stopped and turns each into a short text for
 * logs.
 */
package com.zego.chatroom.constants;

/** Why the room stopped reconnecting. */
public final class ZegoChatroomReconnectStopReason {
    public static final int LOGOUT = 0;
    public static final int TIMEOUT = 1;
    public static final int KICK_OUT = 2;
    public static final int DISCONNECT = 3;
    public static final int SEAT_SYNC_ERROR = 4;

    private ZegoChatroomReconnectStopReason() {
    }

    /**
     * Any code outside 0 to 4 still gets a text; for example, 7 gives "undefined-7".
     */
    public static String getReconnectStopReasonString(int reason) {
        switch (reason) {
            case LOGOUT:
                return "logout";
            case TIMEOUT:
                return "timeout";
            case KICK_OUT:
                return "kick out";
            case DISCONNECT:
                return "disconnect";
            case SEAT_SYNC_ERROR:
                return "seat sync error";
            default:
                return "undefined-" + reason;
        }
    }
}
