/*
 * Checked exception for media playback errors carrying an optional numeric code and message. The
 * message-only constructor leaves errorCode at -1, while the other prefixes the message as
 * "code:msg" and keeps the cause; both set isPlayerError to true.
 */
package com.prilanor.android.player;

public class MediaException extends Exception {

    private int errorCode = -1;
    private String msg = "";
    private boolean isPlayerError = false;

    public MediaException(String msg) {
        super(msg);
        this.msg = msg;
        this.isPlayerError = true;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public MediaException(int errorCode, String msg, Throwable cause) {
        super(errorCode + ":" + msg, cause);
        this.errorCode = errorCode;
        this.msg = msg;
        this.isPlayerError = true;
    }

    public boolean isPlayerError() {
        return isPlayerError;
    }

    /**
     * Prints the stored msg, not the code-prefixed message passed to super.
     */
    @Override
    public String toString() {
        return new StringBuilder("MediaException{")
                .append("errorCode=").append(errorCode)
                .append(", msg='").append(msg).append('\'').append('}').toString();
    }
}
